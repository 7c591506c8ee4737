/*
 * Shows the house rules as a list: the view model, shared with the hosting MainActivity, supplies
 * Realm results that HouseRulesAdapter displays, while getRules requests the rules and shows any
 * error text in a snackbar. onAttach has to run before onViewCreated, because mActivity is read
 * there.
 */
package be.ixdarel.qshe.ui.main.houserules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import be.ixdarel.qshe.R
import be.ixdarel.qshe.extensions.snackBar
import be.ixdarel.qshe.ui.main.MainActivity

/**
 * To show the house rules
 */
class HouseRulesFragment : Fragment() {

    private lateinit var mActivity: MainActivity
    private lateinit var mViewModel: HouseRuleViewModel

    companion object {

        @JvmStatic
        fun newInstance(): HouseRulesFragment {
            return HouseRulesFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_house_rules, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to the activity means every fragment instance attached to the same activity gets
        // the same view model and rules results.
        mViewModel = ViewModelProviders.of(mActivity).get(HouseRuleViewModel::class.java)
        // The adapter below is set whether or not this request fails.
        mViewModel.getRules {
            snackBar(it)
        }
        //Set house rules adapter
        setAdapter()
    }

    /**
     * Set house rules adapter
     */
    private fun setAdapter() {
        // view!! holds only because this is called from onViewCreated, after the view exists.
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.rvHouseRules)
        recyclerView.adapter = HouseRulesAdapter(mViewModel.rules)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be MainActivity, or this cast throws.
        mActivity = activity as MainActivity
    }
}
