/*
 * Shows locally stored inspections and notices in two lists, with a button that asks SyncViewModel
 * to sync everything and shows any error message in a snackbar. onActivityCreated gets the view
 * model scoped to the hosting MainActivity and takes its two RealmResults. It then wires the
 * button, the empty-state observers and the two RecyclerViews, in that order. Deleting a row opens
 * a confirmation dialog and passes the item to the view model. The "empty" labels follow the view
 * model's LiveData, not the adapters.
 */
package be.ixdarel.qshe.ui.main.sync

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Inspection
import be.ixdarel.qshe.data.models.Notice
import be.ixdarel.qshe.extensions.hide
import be.ixdarel.qshe.extensions.show
import be.ixdarel.qshe.extensions.snackBar
import be.ixdarel.qshe.ui.main.MainActivity

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.button.MaterialButton
import com.orhanobut.logger.Logger

import io.realm.RealmResults

class SyncFragment : Fragment() {

    private lateinit var mViewModel: SyncViewModel
    private lateinit var mActivity: MainActivity

    /**
     * Built only while null, so if the view is recreated the same adapter is attached to the new
     * RecyclerView.
     */
    private var syncInspectionsAdapter: SyncInspectionsAdapter? = null
    /**
     * Assigned in onActivityCreated and dereferenced with !! when the adapter is first built, so
     * it must be set before initListInspections runs.
     */
    private var inspections: RealmResults<Inspection>? = null

    private var syncNoticesAdapter: SyncNoticesAdapter? = null
    private var notices: RealmResults<Notice>? = null

    companion object {
        fun newInstance(): SyncFragment {
            return SyncFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sync, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws ClassCastException if the fragment is hosted by any other activity.
        mActivity                   = activity as MainActivity
        // Scoped to the activity, so the view model and its query results survive this fragment's
        // view being destroyed.
        mViewModel                  = ViewModelProviders.of(mActivity).get(SyncViewModel::class.java)
        inspections                 = mViewModel.inspectionsFromDb
        notices                     = mViewModel.noticesFromDb

        // The order matters: inspections and notices are assigned above, before the list setup
        // dereferences them.
        initListeners()
        initObservables()
        initListInspections()
        initListNotices()
    }

    private fun initListeners() {

        requireView().findViewById<MaterialButton>(R.id.btnSync).setOnClickListener {
            // The lambda is the error callback only; its message is both logged and shown to the
            // user.
            mViewModel.syncAll { message ->
                Logger.d("syncAll() onError: $message")
                snackBar(message)
            }
        }

    }

    private fun initObservables() {

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so
        // requireView() is only reached while a view exists.
        mViewModel.inspectionsLive.observe(viewLifecycleOwner, Observer<List<Inspection>> {
            // For example, deleting the last inspection gives an empty list and brings the label
            // back.
            if (it.isEmpty()) {
                requireView().findViewById<TextView>(R.id.tvInspectionsEmpty).show()
            } else {
                requireView().findViewById<TextView>(R.id.tvInspectionsEmpty).hide()
            }
        })


        mViewModel.noticesLive.observe(viewLifecycleOwner, Observer<List<Notice>> {
            if (it.isEmpty()) {
                requireView().findViewById<TextView>(R.id.tvNoticesEmpty).show()
            } else {
                requireView().findViewById<TextView>(R.id.tvNoticesEmpty).hide()
            }
        })

    }

    private fun initListInspections() {

        if (syncInspectionsAdapter == null) {
            syncInspectionsAdapter = SyncInspectionsAdapter(
                inspections!!,
                {

                },
                { inspection: Inspection ->
                    MaterialDialog(mActivity).show {
                        title(R.string.delete)
                        message(R.string.delete_inspection)
                        positiveButton(R.string.yes) {
                            // The deletion runs only on the positive button; the negative button
                            // just closes the dialog.
                            mViewModel.deleteInspection(inspection)
                        }
                        negativeButton(R.string.no)
                    }
                }
            )
        }

        requireView().findViewById<RecyclerView>(R.id.rvInspections).adapter = syncInspectionsAdapter
        requireView().findViewById<RecyclerView>(R.id.rvInspections).layoutManager = LinearLayoutManager(mActivity)
        // Tells RecyclerView that content changes don't alter its own size, so it can skip a full
        // relayout.
        requireView().findViewById<RecyclerView>(R.id.rvInspections).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvInspections).addItemDecoration(
            DividerItemDecoration(
                mActivity,
                DividerItemDecoration.VERTICAL
            )
        )
        // With no animator, row changes are redrawn immediately, without animation.
        requireView().findViewById<RecyclerView>(R.id.rvInspections).itemAnimator = null

    }

    private fun initListNotices() {

        if (syncNoticesAdapter == null) {
            syncNoticesAdapter = SyncNoticesAdapter(
                notices!!,
                { notice ->
                    Logger.d("$notice ")
                },
                { notice: Notice ->
                    MaterialDialog(mActivity).show {
                        title(R.string.delete)
                        message(R.string.delete_notice)
                        positiveButton(R.string.yes) {
                            // As with inspections, the removal is left to the view model, and the
                            // empty label follows noticesLive.
                            mViewModel.deleteNotice(notice)
                        }
                        negativeButton(R.string.no)
                    }
                }
            )
        }

        requireView().findViewById<RecyclerView>(R.id.rvNotices).adapter = syncNoticesAdapter
        requireView().findViewById<RecyclerView>(R.id.rvNotices).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvNotices).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvNotices).addItemDecoration(
            DividerItemDecoration(
                mActivity,
                DividerItemDecoration.VERTICAL
            )
        )
        // Row changes in this list are likewise redrawn without animation.
        requireView().findViewById<RecyclerView>(R.id.rvNotices).itemAnimator = null
    }
}
