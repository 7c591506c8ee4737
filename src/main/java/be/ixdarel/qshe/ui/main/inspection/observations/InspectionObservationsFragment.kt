/*
 * Shows the observations of one inspection in a list and lets the user add, edit or submit them.
 * onActivityCreated reads the inspection id, gets the view model through its factory, loads the
 * observation list, then wires the buttons, the RecyclerView and a Realm change listener. Both the
 * first load and later list changes go through showOrHideList, which switches between the empty
 * state and the list and enables or disables submit. Submitting asks for confirmation, then saves
 * through the view model, navigates to the dashboard and publishes a sync event on RxBus.
 */
package be.ixdarel.qshe.ui.main.inspection.observations

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Observation
import be.ixdarel.qshe.events.RxBus
import be.ixdarel.qshe.events.RxEvent
import be.ixdarel.qshe.extensions.hide
import be.ixdarel.qshe.extensions.show
import be.ixdarel.qshe.ui.main.MainActivity
import be.ixdarel.qshe.ui.main.inspection.addobservation.AddOrEditObservationActivity
import com.afollestad.materialdialogs.MaterialDialog
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmList
import kotlinx.android.synthetic.main.fragment_inspection_observations.view.*

class InspectionObservationsFragment : Fragment() {

    companion object {
        val TAG: String = InspectionObservationsFragment::class.qualifiedName!!

        /**
         * Key used both to read this fragment's arguments and as the extra sent to
         * AddOrEditObservationActivity.
         */
        const val INSPECTION_ID = "INSPECTION_ID"

        fun newInstance() = InspectionObservationsFragment()
    }

    private lateinit var mActivity: MainActivity
    private lateinit var mViewModel: InspectionObservationsViewModel

    private var observationsAdapter: ObservationsAdapter? = null
    // Set in onActivityCreated before initList, which builds the adapter on it.
    private var observations: RealmList<Observation>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_inspection_observations, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        mActivity = activity as MainActivity

        // -1 only when there are no arguments; if arguments exist without this key, getInt returns
        // 0.
        val inspectionId = arguments?.getInt(INSPECTION_ID) ?: -1
        mViewModel = ViewModelProviders.of(this, InspectionObservationsViewModel.FACTORY(inspectionId))
            .get(InspectionObservationsViewModel::class.java)

        // Must come before initList, which force-unwraps this list and throws if no inspection was
        // found.
        observations = mViewModel.getObservationsFromDb()

        initListeners()
        initList()
        initObservables()

        // Sets the first state by hand, since the change listener runs only on later changes.
        showOrHideList(observations)
    }

    private fun initListeners() {
        view!!.btnEmptyAddObservation.setOnClickListener {
            val intent = Intent(mActivity, AddOrEditObservationActivity::class.java)
            // -1 is sent when the view model has no active inspection.
            intent.putExtra(INSPECTION_ID, mViewModel.activeInspection?.id ?: -1)
            startActivity(intent)
        }
        view!!.btnAddObservation.setOnClickListener {
            val intent = Intent(mActivity, AddOrEditObservationActivity::class.java)
            intent.putExtra(INSPECTION_ID, mViewModel.activeInspection?.id ?: -1)
            startActivity(intent)
        }
        view!!.btnSubmit.setOnClickListener {
            showConfirmationDialog {
                // The event carries the current time in whole seconds, e.g. 12345678 ms becomes
                // 12345.
                mViewModel.save()

                mActivity.findNavController(R.id.container).navigate(R.id.action_inspectionObservationsFragment_to_dashboardFragment)

                // go sync
                RxBus.publish(RxEvent.GoSyncInspectionEvent(System.currentTimeMillis() / 1000))
            }
        }
    }

    // The send button runs onConfirmation; cancel only closes the dialog, and the default callback
    // does nothing.
    fun showConfirmationDialog(
        onConfirmation: () -> Unit = { }
    ) {
        MaterialDialog(mActivity).show {
            title(R.string.send)
            message(R.string.are_you_sure_you_want_to_send_this_report)
            positiveButton(R.string.send) {
                onConfirmation()
            }
            negativeButton(R.string.cancel) {}
        }
    }

    private fun initList() {
        // Built only once per fragment instance, so a recreated view reuses the same adapter and
        // click handler.
        if (observationsAdapter == null) {
            observationsAdapter = ObservationsAdapter(observations!!) { observation ->
                val intent = Intent(mActivity, AddOrEditObservationActivity::class.java)
                intent.putExtra(INSPECTION_ID, mViewModel.activeInspection?.id ?: -1)
                // An observation id in the extras is what sends the activity into edit mode
                // instead of add mode.
                intent.putExtra("OBSERVATION_ID", observation.id)
                startActivity(intent)
            }
        }
        view!!.rvObservations.adapter = observationsAdapter
        view!!.rvObservations.layoutManager = LinearLayoutManager(mActivity)
        view!!.rvObservations.setHasFixedSize(true)
        view!!.rvObservations.addItemDecoration(DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL))
        // A null animator turns off item change animations.
        view!!.rvObservations.itemAnimator = null
    }

    private fun initObservables() {
        // Nothing is registered when there is no active inspection, so the list state is then only
        // set once.
        mViewModel.activeInspection?.observations?.addChangeListener(
            OrderedRealmCollectionChangeListener<RealmList<Observation>> { t, _ ->
                showOrHideList(t)
            })
    }

    private fun showOrHideList(observationList: RealmList<Observation>?) {
        // Only a non-null empty list shows the empty state; a null list takes the else branch and
        // enables submit.
        if(observationList != null && observationList.isEmpty()) {
            view!!.llEmpty.show()
            view!!.btnAddObservation.hide()
            view!!.btnSubmit.isEnabled = false
        } else {
            view!!.llEmpty.hide()
            view!!.btnAddObservation.show()
            view!!.btnSubmit.isEnabled = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This removes every listener on the observations list, including the one from
        // initObservables, which a new view adds again.
        mViewModel.activeInspection?.observations?.removeAllChangeListeners()
    }

}
