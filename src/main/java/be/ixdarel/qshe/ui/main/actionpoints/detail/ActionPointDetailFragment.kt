/*
 * Shows one stored action point and lets the user move on to its observation, assign-to and
 * resolve screens or open its project location. The action point id comes from the fragment
 * arguments, and the view model is built for that id in onActivityCreated. Listeners and observers
 * are set up only after that, because both read mViewModel. Each change of the live action point
 * redraws every view. A picker result that comes back with the request code looks up the chosen
 * personnel through the view model and shows their name.
 */
package be.ixdarel.qshe.ui.main.actionpoints.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController

import be.ixdarel.qshe.Constants
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.ActionPoint
import be.ixdarel.qshe.data.models.Personnel
import be.ixdarel.qshe.extensions.hide
import be.ixdarel.qshe.extensions.hideKeyboard
import be.ixdarel.qshe.extensions.load
import be.ixdarel.qshe.extensions.show
import be.ixdarel.qshe.ui.main.MainActivity
import be.ixdarel.qshe.ui.pickassignedto.PickAssignedToActivity

import com.orhanobut.logger.Logger

import kotlinx.android.synthetic.main.fragment_actionpoint_detail.*

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class ActionPointDetailFragment : Fragment() {

    /**
     * Cleared at the start of each successful picker result, then set by setAssignedTo, which can
     * set it to null when no personnel matches the id.
     */
    private var selectedAssignedTo : Personnel? = null

    companion object {
        val TAG: String = ActionPointDetailFragment::class.qualifiedName!!
        fun newInstance() : ActionPointDetailFragment { return ActionPointDetailFragment() }
        /**
         * Argument key read with getInt in onActivityCreated.
         */
        public const val ACTIONPOINT_ID: String = "ACTIONPOINT_ID"
        /**
         * Request code that onActivityResult compares against before it reads the picked id.
         */
        private const val ASSIGNED_TO_PICKER_REQUEST = 9
    }

    private lateinit var mViewModel: ActionPointDetailViewModel
    private lateinit var mActivity: MainActivity

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?,  savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_actionpoint_detail, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mActivity = activity as MainActivity

        // Bundle.getInt returns 0 when arguments exist but lack the key, so -1 results only when
        // arguments are null.
        val actionpointId = arguments?.getInt(ACTIONPOINT_ID) ?: -1
        Logger.d("detail onActivityCreated() id "+actionpointId)
        // The provider keeps the view model for this fragment across recreation, so the factory's
        // id is used only when the view model is first created.
        mViewModel = ViewModelProviders.of(this,
            ActionPointDetailViewModel.FACTORY(actionpointId)
        ).get(ActionPointDetailViewModel::class.java)

        // The listeners and the observer both read mViewModel, so they must run after it is
        // assigned.
        initListeners()
        initObservables()
    }

    private fun initListeners() {
        llObservation.setOnClickListener {
            val navController = mActivity.findNavController(R.id.container)
            // Reads the snapshot loaded in the view model's init, not the live value, and passes
            // -1 when that snapshot is null.
            navController.navigate(
                ActionPointDetailFragmentDirections.actionOpenActionpointObservation(
                    mViewModel.actionpoint?.id ?: -1
                )
            )
        }
        // location
        llOpenLocation.setOnClickListener {
            val address = mViewModel.actionpoint?.project?.address
            if (address != null) {
                Logger.d("opening location intent")
                val projectName = mViewModel.actionpoint?.project?.name ?: ""
                // For latitude 50.85, longitude 4.35 and project "X" this gives
                // "geo:50.85,4.35?q=50.85,4.35(X)". The q part asks a map app for a labelled
                // marker, and a missing name gives "()".
                val uriString = "geo:${address.latitude},${address.longitude}?q=${address.latitude},${address.longitude}(${projectName})"
                Logger.d(uriString)
                // When the fragment is detached, context is null and no activity starts.
                context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uriString)))
            }
        }
        llAssigneTo.setOnClickListener {
           Logger.d("todo: llAssigneTo")
            val navController = mActivity.findNavController(R.id.container)
            navController.navigate(
                ActionPointDetailFragmentDirections.actionOpenActionpointAssignto(
                    mViewModel.actionpoint?.id ?: -1
                )
            )
        }
        llResolve.setOnClickListener {
            val navController = mActivity.findNavController(R.id.container)
            navController.navigate(
                ActionPointDetailFragmentDirections.actionOpenActionpointResolve(
                    mViewModel.actionpoint?.id ?: -1
                )
            )
        }
    }
    
    private fun initObservables() {
        // The observer is bound to this view's lifecycle, so every change to the stored action
        // point redraws the views.
        mViewModel.actionpointLive.observe(viewLifecycleOwner, Observer { actionpoint ->
            setViewsFromModel(actionpoint)
        })
    }

    private fun setViewsFromModel(actionpoint: ActionPoint) {
        /**
         * actionpoint -> layout details
         */
        Logger.d("setViewsFromModel in detail $actionpoint")

        if (actionpoint.observation != null) {

            // Only a non-null observation id overwrites the view model's value, so otherwise it
            // stays at its previous value, which starts at -1.
            actionpoint.observation!!.id?.let { mViewModel.observationId = it }

            val observation = actionpoint.observation
            // Three types give othersCount 2 and the suffix "+ 2". One type gives 0 and no suffix.
            // An empty list gives -1, and firstOrNull then returns null, so the type text is left
            // as it was.
            val othersCount = observation!!.types.size - 1
            val others: String = if (othersCount > 0) {
                "+ $othersCount"
            } else {
                ""
            }
            val type = actionpoint.observation!!.types.firstOrNull()
            if (type != null) {
                tvObservationType.text = type.name + " " + others
            }

            val projectName: String? = actionpoint.project?.name

            /**
             * googlemaps api
             */

            val apiKey = Constants.MAPS_API_KEY
            // A missing project or address falls back to 0.0, which the check below treats as no
            // location.
            val latitude = actionpoint.project?.address?.latitude ?: 0.0
            val longitude = actionpoint.project?.address?.longitude ?: 0.0

            // Both coordinates must be non-zero. A point lying exactly on the equator or the prime
            // meridian is therefore treated like a missing location, and the label, map and
            // open-location row are hidden.
            if (latitude != 0.0 && longitude != 0.0) {
                Logger.d("there is a location")
                tvLocationLabel.show()
                ivStaticMaps.show()
                llOpenLocation.show()
                val url =
                    "http://maps.google.com/maps/api/staticmap?center=" + latitude + "," + longitude + "&zoom=15&size=800x600&sensor=false&key=" + apiKey
                // the api key is left out of the log
                Logger.d(url.substringBefore("&key="))
                ivStaticMaps.load(url)
            } else {
                Logger.d("there is no location")
                tvLocationLabel.hide()
                ivStaticMaps.hide()
                llOpenLocation.hide()
            }

            /**
             * actionpoint -> layout details
             */

            tvObservationRemarks.text = actionpoint.observation!!.remarks
            // recorded_at is taken as seconds and multiplied by 1000 because DateTime expects
            // milliseconds. The result prints as day, full month name, year, then 24-hour time.
            actionpoint.observation!!.recorded_at?.let {
                val time = DateTime(it * 1000)
                val formatter = DateTimeFormat.forPattern("dd MMMM yyyy - HH:mm")
                tvObservationDateHour.text = formatter.print(time)
            }
        }

        // Set whether or not the action point has an observation.
        tvDescription.text =
            actionpoint.description
        // buttons
        Logger.d("actionpoint resolved_at "+actionpoint.resolved_at)
        // This branch only hides the rows and nothing here shows them again, so they stay hidden
        // for the life of this view.
        if (actionpoint.resolved_at!= null) {
            tvActions.hide()
            llAssigneTo.hide()
            llResolve.hide()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both the request code and RESULT_OK must match; otherwise the previous selection is
        // kept.
        if (requestCode == ASSIGNED_TO_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            Logger.d("ASSIGNEDTO PICKER")
            selectedAssignedTo = null
            // A null data intent gives null, and a missing extra gives -1; both skip the lookup
            // below.
            val assignedToId = data?.getIntExtra(PickAssignedToActivity.EXTRA_ASSIGNED_TO_ID, -1)
            if (assignedToId != null && assignedToId != -1 ) {
                // Hiding of the keyboard is delayed 250 ms so it runs after control returns from
                // the picker.
                Handler().postDelayed({ hideKeyboard() }, 250)
                setAssignedTo(mViewModel.findPersonnelById(assignedToId))
            }
        }
    }

    private fun setAssignedTo(assignedTo: Personnel?) {
        selectedAssignedTo = assignedTo
        // A null personnel shows the placeholder prompt instead of a name.
        tvAssignedTo.text = assignedTo?.fullName ?: "Doorverwijzen aan:"
    }
}
