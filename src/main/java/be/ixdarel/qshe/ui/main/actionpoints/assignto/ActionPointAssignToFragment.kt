/*
 * Lets the user pick a personnel member and assign the action point given in the navigation
 * arguments to them. onActivityCreated creates the view model for that id before initListeners
 * runs, because the click handlers use both mViewModel and mActivity. Tapping the row opens a
 * picker activity for a result. onActivityResult turns the returned id into a Personnel through
 * the view model, keeps it in selectedAssignedTo and shows its name. Tapping the button sends the
 * assignment; on success it shows a message, schedules a data refresh event and navigates to the
 * overview.
 */
package be.ixdarel.qshe.ui.main.actionpoints.assignto

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs

import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Personnel
import be.ixdarel.qshe.events.RxBus
import be.ixdarel.qshe.events.RxEvent
import be.ixdarel.qshe.extensions.hideKeyboard
import be.ixdarel.qshe.extensions.snackBar
import be.ixdarel.qshe.ui.main.MainActivity
import be.ixdarel.qshe.ui.pickassignedto.PickAssignedToActivity

import com.orhanobut.logger.Logger

import kotlinx.android.synthetic.main.fragment_actionpoint_assign.*

class ActionPointAssignToFragment: Fragment() {
    // Set in onActivityCreated; the cast throws if the hosting activity is not a MainActivity.
    private lateinit var mActivity: MainActivity

    private lateinit var mViewModel: ActionPointAssignToViewModel

    // Null until a person is picked; while null, btnAssign clicks do nothing because the let block
    // is skipped.
    private var selectedAssignedTo: Personnel? = null

    val args: ActionPointAssignToFragmentArgs by navArgs()

    companion object {
        val TAG = ActionPointAssignToFragment::class.qualifiedName!!

        const val ACTIONPOINT_ID = "ACTIONPOINT_ID"

        // Matched in onActivityResult so only this picker's result is handled here.
        private const val ASSIGNED_TO_PICKER_REQUEST = 9

        fun newInstance(): ActionPointAssignToFragment {
            return ActionPointAssignToFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_actionpoint_assign, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mActivity = activity as MainActivity

        // FACTORY passes the action point id to the view model constructor; the provider keeps one
        // instance per fragment, so rotation reuses it rather than reloading.
        mViewModel = ViewModelProviders.of(this, ActionPointAssignToViewModel.FACTORY(args.actionPointId)).get(
            ActionPointAssignToViewModel::class.java)


        initListeners()
    }

    private fun initListeners() {
        llAssigneTo.setOnClickListener {
            startPickingAssignedTo()
        }
        btnAssign.setOnClickListener {
            selectedAssignedTo?.let {
                val personnelId = it.id
                // The navigation argument's id is sent when no action point was found for it.
                mViewModel.assignActionPoint(
                    mViewModel.actionpoint?.id ?: args.actionPointId,
                    personnelId,
                    onSucces = {
                        snackBar("Het actiepunt is succesvol doorverwezen")
                        Handler().postDelayed({
                            // The event carries the current time in whole seconds, for example
                            // 5500 ms since the epoch becomes 5.
                            RxBus.publish(RxEvent.FetchDataEvent(System.currentTimeMillis() / 1000))
                        }, 1000)
                        mActivity.findNavController(R.id.container).navigate(R.id.action_actionPointsAssignToFragment_to_actionPointsOverviewFragment)
                    },
                    onError = {
                        Logger.d("assignedTo onError $it")
                        snackBar(it)
                    }
                )
            }
        }
    }

    private fun startPickingAssignedTo() {
        Logger.d("start picking assigned to")
        val intent = Intent(mActivity, PickAssignedToActivity::class.java)
        // The extra is null when nothing is selected yet.
        intent.putExtra(PickAssignedToActivity.ALREADY_SELECTED_ASSIGNED_TO, selectedAssignedTo?.id)
        startActivityForResult(intent, ASSIGNED_TO_PICKER_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ASSIGNED_TO_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            Logger.d("ASSIGNEDTO PICKER")
            // The previous choice is cleared first, so a result without a usable id leaves nothing
            // selected.
            selectedAssignedTo = null
            // -1 is the fallback when the extra is missing, and it ends handling below.
            val assignedToId = data?.getIntExtra(PickAssignedToActivity.EXTRA_ASSIGNED_TO_ID, -1)
            if (assignedToId != null && assignedToId == -1) {
                return
            }

            // Hides the keyboard after 250 ms.
            Handler().postDelayed({
                hideKeyboard(this)
            }, 250)

            setAssignedTo(mViewModel.findPersonnelById(assignedToId!!));
        }
    }

    private fun setAssignedTo(assignedTo: Personnel?) {
        selectedAssignedTo = assignedTo
        // When the id matched no personnel the label falls back to the prompt text.
        tvAssignTo.text = assignedTo?.fullName ?: "Doorverwijzen aan:"
    }
}
