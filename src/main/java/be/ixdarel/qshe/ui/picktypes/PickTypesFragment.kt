/*
 * Shows one level of a tree of types as a list: the root types when the fragment has no arguments
 * bundle, otherwise the children of the parent id passed under TYPE_ID. The view model is scoped
 * to the host activity, so every level pushed onto the navigation stack shares it and its level
 * counter. Tapping a type that has subtypes pushes a new copy of this fragment for that type.
 * Tapping a leaf toggles its checked state. Pull-to-refresh asks the view model to reload types.
 * The types must be loaded before initList runs, because the adapter is built from them with a
 * non-null assertion.
 */
package be.ixdarel.qshe.ui.picktypes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Type
import be.ixdarel.qshe.extensions.snackBar
import io.realm.RealmResults

class PickTypesFragment : Fragment() {

    private lateinit var mActivity: PickTypesActivity
    lateinit var mViewModel: PickTypeViewModel
    private var types: RealmResults<Type>? = null
    private var pickTypeAdapter: PickTypeAdapter? = null

    companion object {
        const val TYPE_ID = "TYPE_ID"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pick_types, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mActivity = activity as PickTypesActivity
        // Scoping to the activity rather than the fragment gives each nested level the same view
        // model instance.
        mViewModel = ViewModelProviders.of(mActivity).get(PickTypeViewModel::class.java)
        // Bundle.getInt returns 0 for a missing key, so -1, and with it the root query, comes only
        // from a null arguments bundle.
        val typeId = arguments?.getInt(TYPE_ID) ?: -1
        types = if (typeId == -1) mViewModel.findRootTypes()
        else {
            mViewModel.findTypesByParentId(typeId)
        }

        // Both callbacks stop the spinner; only the failure path also shows the network error. A
        // callback that comes after the view is gone (the user went to a subtype) does nothing.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mViewModel.getTypesCall(
                {
                    view ?: return@getTypesCall
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                },
                {
                    view ?: return@getTypesCall
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                    snackBar(getString(R.string.network_error))
                }
            )
        }

        initObservables()
        initList()
    }

    private fun initList() {
        // The adapter is built once per fragment instance, so when the view is recreated on return
        // from a subtype, the same adapter and its results are attached to the new RecyclerView.
        if (pickTypeAdapter == null) {
            pickTypeAdapter = PickTypeAdapter(types!!) { type: Type ->
                if (type.sub_types.size > 0) {
                    // Raise the shared depth before pushing the next level, so the view model
                    // knows how deep the user has gone.
                    mViewModel.level += 1
                    val navController = mActivity.findNavController(R.id.container)
                    val bundle = Bundle()
                    bundle.putInt(TYPE_ID, type.id)
                    // The self action opens another copy of this fragment, which reads the tapped
                    // id in onActivityCreated and lists that type's children.
                    navController.navigate(R.id.action_pickTypeFragment_self, bundle)
                } else {
                    // Pass the negation of the current flag: a checked leaf becomes unchecked and
                    // an unchecked one becomes checked.
                    mViewModel.checkOrUncheckAType(type.id, !type.checked)
                }
            }

        }
        requireView().findViewById<RecyclerView>(R.id.rvTypes).adapter = pickTypeAdapter
        requireView().findViewById<RecyclerView>(R.id.rvTypes).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvTypes).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvTypes)
            .addItemDecoration(DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL))
        // With no item animator, changed rows are redrawn in place without animation.
        requireView().findViewById<RecyclerView>(R.id.rvTypes).itemAnimator = null
    }

    private fun initObservables() {
    }

}
