/*
 * Shows the questions of one LMRA in a list, records a yes or no answer for each question id, and
 * turns on Continue once every question has an answer. Continue posts all answers through the view
 * model with start and end times, the device language and the last known location, then opens
 * either the okay screen or the not-okay screen with the ids answered no. The location is read
 * after the location permission is granted through EasyPermissions. Pausing clears the answers,
 * both here and in the view model.
 */
package be.ixdarel.qshe.ui.main.lmra.question

import android.Manifest
import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.AnswerRequest
import be.ixdarel.qshe.ui.main.lmra.LMRAActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.fragment_question_lmra.view.*
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class QuestionLMRAFragment : Fragment() {
    companion object {
        private const val RC_LOCATION = 555
    }
    lateinit var mViewModel: QuestionLmraViewModel
    private var mProjectId: Int = 0
    private var mLmraId: Int = 0
    private var startedAt: Long = 0

    /**
     * Created in onActivityCreated from mActivity, which onViewCreated sets just before, so
     * updateLocation must not run any earlier.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Latitude and longitude stay null until a last known location arrives, and postLmra then
     * sends 0.0 for each.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var accuracy: Float? = null

    private lateinit var mActivity: LMRAActivity
    /**
     * Keys are question ids; null means not yet answered, and true or false is the answer given.
     */
    var answerList: HashMap<Int, Boolean?> = HashMap()

    /**
     * Without an arguments bundle, both ids stay 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mLmraId = QuestionLMRAFragmentArgs.fromBundle(it).lmraId
            mProjectId = QuestionLMRAFragmentArgs.fromBundle(it).projectId
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mViewModel = ViewModelProviders.of(this, QuestionLmraViewModel.FACTORY(mLmraId)).get(QuestionLmraViewModel::class.java)
        // The start time is taken when the view is created and is later sent as the LMRA's start.
        startedAt = System.currentTimeMillis()

        return inflater.inflate(R.layout.fragment_question_lmra, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //temp answers list generate
        mViewModel.lmra?.questions?.forEach {
            answerList[it.id] = null
        }

        setUpAdapter()
        initListeners()

        mActivity = activity as LMRAActivity
        // Continue stays off until the adapter callback finds every answer set.
        requireView().btnContinue.isEnabled = false
    }

    @SuppressLint("MissingPermission")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity)

        updateLocation()
    }

    private fun setUpAdapter() {
        val questionLmraRv = requireView().rvLmraQuestions

        Logger.d(mViewModel.lmra.toString())
        mViewModel.lmra?.questions?.let {
            questionLmraRv.adapter =
                QuestionAdapter(it) { question, answer ->
                    answerList[question.id] = answer
                    // The temporary answer is stored inverted, so a yes becomes 0 and a no becomes
                    // 1.
                    mViewModel.setTempAnswer(question, if (!answer) 1 else 0)
                    if(areAllQuestionsAnswered()) requireView().btnContinue.isEnabled = true
                }
            questionLmraRv.layoutManager = LinearLayoutManager(questionLmraRv.context)
        }
    }

    private fun initListeners() {
        requireView().btnContinue.setOnClickListener {
            // The outcome is read before the post, and navigation does not wait for the post,
            // whose callbacks only log.
            val okeyLmra = areAllAnswersPostive()
            postLmra()

            if(okeyLmra) {
                mActivity.findNavController(R.id.container).navigate(R.id.action_questionLMRAFragment_to_okayLMRAFragment)
            } else {
                val badAnswers = getBadAnswers()

                findNavController().navigate(QuestionLMRAFragmentDirections.actionQuestionLMRAFragmentToNotOkayLMRAFragment(mLmraId, badAnswers))
            }
        }
    }

    /**
     * Returns false if any answer is null or false; an empty map gives true.
     */
    private fun areAllAnswersPostive() : Boolean {
        var okeyLmra = true

        answerList.forEach {(id, answer) ->
            if (answer == null || answer == false) okeyLmra = false
        }

        return okeyLmra
    }

    /**
     * True only when no entry is null, so with no questions it is also true.
     */
    fun areAllQuestionsAnswered() : Boolean {
        var answered = true

        answerList.forEach {(id, answer) ->
            if (answer == null) answered = false
        }

        return answered
    }

    /**
     * Collects the ids answered no, in the map's iteration order rather than question order.
     */
    private fun getBadAnswers() : IntArray {
        val badanswers: MutableList<Int> = ArrayList()

        answerList.forEach {(id, answer) ->
            if (answer == false) badanswers.add(id)
        }

        return badanswers.toIntArray()
    }

    private fun postLmra() {
        // From API 24 the first locale of the system configuration is used, and on older versions
        // the single locale is used; both read the system resources rather than the app's.
        val lang: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0].language
        } else {
            Resources.getSystem().configuration.locale.language
        }

        val answersForRequest: MutableList<AnswerRequest> = ArrayList()
        answerList.forEach { (id, answer) ->
            val answerReq = AnswerRequest()
            answerReq.question_id = id
            // Each answer is sent as the text of the Boolean, so true becomes "true".
            answerReq.answer = answer.toString()
            answersForRequest.add(answerReq)
        }

        mViewModel.postLmra(
            mProjectId,
            startedAt, System.currentTimeMillis(), latitude ?: 0.0, longitude ?: 0.0, lang, answersForRequest,
            onSucces = { Logger.d("postLmra onSucces")},
            onError = { Logger.d("postLmra error $it")}
        )
    }

    /**
     * Because of this annotation, EasyPermissions calls the method again after the permission is
     * granted for RC_LOCATION.
     */
    @AfterPermissionGranted(RC_LOCATION)
    @SuppressLint("MissingPermission")
    private fun updateLocation() {
        if (EasyPermissions.hasPermissions(
                mActivity,Manifest.permission.ACCESS_FINE_LOCATION)) {
            // lastLocation can give null, and in that case the stored values are left as they
            // were.
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                location?.let {
                    latitude = it.latitude
                    longitude = it.longitude
                    accuracy = it.accuracy
                }

            }
        } else {
            // When the permission is missing, the location is not read now; the request result
            // arrives in onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this,
                getString(R.string.om_de_locatie_van_meldingen_op_te_slaan),
                RC_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    override fun onPause() {
        super.onPause()
        mViewModel.clearAllTempAnswers()
        // The answers kept here are cleared with the shown ones, so Continue waits for new answers.
        answerList.keys.forEach { answerList[it] = null }
        // With every answer reset to null, Continue is turned off until all questions are answered
        // again.
        requireView().btnContinue.isEnabled = false
        Logger.d("clear all answer")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result to EasyPermissions is what runs updateLocation again once granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
}
