/*
 * Shows five assistance steps as a numbered list and a continue button that opens the notices
 * overview with the notice type set to "incident". onViewCreated reads the steps from string
 * resources into listOfRules, gives that list to a NoticeAssistanceAdapter, and wires the button.
 * It stores the host activity last. The click handler reads mActivity only when tapped, after
 * onViewCreated has finished.
 */
package be.ixdarel.qshe.ui.main.notices.assistance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import be.ixdarel.qshe.R
import be.ixdarel.qshe.ui.main.MainActivity
import com.google.android.material.button.MaterialButton

class AssistanceFragment : Fragment() {

    private lateinit var mViewModelNotice: NoticeAssistanceViewModel
    private lateinit var mActivity: MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mViewModelNotice = ViewModelProviders.of(this)
            .get(NoticeAssistanceViewModel::class.java)

        return inflater.inflate(R.layout.fragment_notice_assistance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ruleOne = getString(R.string.assistance_step_one)
        val ruleTwo = getString(R.string.assistance_step_two)
        val ruleThree = getString(R.string.assistance_step_three)
        val ruleFour = getString(R.string.assistance_step_four)
        val ruleFive = getString(R.string.assistance_step_five)

        // The order of these adds sets the order and numbering of the steps on screen. The list
        // outlives the view, so a view made again starts it afresh.
        listOfRules.clear()
        listOfRules.add(ruleOne)
        listOfRules.add(ruleTwo)
        listOfRules.add(ruleThree)
        listOfRules.add(ruleFour)
        listOfRules.add(ruleFive)

        setUpAdapter()
        initListeners()

        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        mActivity = activity as MainActivity
    }

    private fun setUpAdapter() {
        requireView().findViewById<RecyclerView>(R.id.rvAssistance).apply {
            // The adapter keeps this same list object, so later changes to listOfRules change what
            // it holds.
            adapter = NoticeAssistanceAdapter(listOfRules)
            layoutManager = LinearLayoutManager(context)
        }
    }

    private fun initListeners() {
        btnContinue.setOnClickListener {
            // The controller is found from the activity's container view, not from this fragment.
            val controller = mActivity.findNavController(R.id.container)
            val bundle = Bundle()
            bundle.putString("NOTICE_TYPE", "incident")
            controller.navigate(R.id.action_open_noticesOverviewFragment, bundle)
        }
    }

    /**
     * Looks the button up again on each access; requireView throws if the view has not been
     * created yet.
     */
    private val btnContinue
        get() = requireView().findViewById<MaterialButton>(R.id.btnContinue)

    /**
     * Created with the fragment itself, so it exists before onViewCreated fills it.
     */
    val listOfRules = ArrayList<String>()
}
