/*
 * Shows a list of the questions whose ids were passed in and gives a button that closes the host
 * activity. onCreate reads lmraId and questionIdArray from the navigation arguments. onCreateView
 * builds the view model for that lmraId. onViewCreated then turns the toolbar red, fills the list
 * and wires the button. setUpAdapter needs both the view model and the inflated view, so it can
 * only run after onCreateView has returned.
 */
package be.ixdarel.qshe.ui.main.lmra.notokay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import be.ixdarel.qshe.R
import be.ixdarel.qshe.ui.main.lmra.LMRAActivity

import com.google.android.material.button.MaterialButton

class LmraNotOkayFragment : Fragment() {

    /**
     * Stays -1 when no arguments were passed, and the view model is then built with -1.
     */
    private var lmraId = -1
    /**
     * Stays null without arguments, and the !! in setUpAdapter would then throw.
     */
    private var questionIdArray: IntArray? = null
    private lateinit var mActivity: LMRAActivity
    private lateinit var mViewModel : LmraNotOkayViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            lmraId = LmraNotOkayFragmentArgs.fromBundle(it).lmraId
            questionIdArray = LmraNotOkayFragmentArgs.fromBundle(it).questionIdArray
        }
    }

    /**
     * ViewModelProviders gives back the same view model for this fragment across configuration
     * changes, and the factory only uses lmraId when it first creates it.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        mViewModel = ViewModelProviders.of(this, LmraNotOkayViewModel.FACTORY(lmraId)).get(LmraNotOkayViewModel::class.java)
        return inflater.inflate(R.layout.fragment_lmra_not_okay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws ClassCastException if another activity hosts this fragment.
        mActivity = activity as LMRAActivity
        mActivity.setToolbarRed()

        setUpAdapter()

        requireView().findViewById<MaterialButton>(R.id.btnOkay).setOnClickListener { mActivity.finish() }
    }

    private fun setUpAdapter() {
        val rvLmraBadQuestions = requireView().findViewById<RecyclerView>(R.id.rvLmraBadQuestions)
        val questions = mViewModel.getQuestions(questionIdArray!!)

        // The RealmResults go straight to the adapter, which keeps watching them, so the rows
        // change when matching questions change.
        rvLmraBadQuestions.adapter = NotOkayAdapter(questions)
        rvLmraBadQuestions.layoutManager = LinearLayoutManager(rvLmraBadQuestions.context)
    }
}
