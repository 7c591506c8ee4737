/*
 * Screen for adding a new local action point or editing an existing one, chosen by the id passed
 * in ACTION_POINT_ID. On start it asks for the last known location, loads the action point through
 * the view model and fills in the description and assignee. The assignee is chosen in a separate
 * picker activity and comes back through onActivityResult. Save writes through the view model,
 * while both save and delete return the id and a delete flag to the caller, then finish. Deleting
 * the record itself is left to the caller.
 */
package be.ixdarel.qshe.ui.main.inspection.addobservation.addoreditactionpoint

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Personnel
import be.ixdarel.qshe.extensions.hide
import be.ixdarel.qshe.extensions.hideKeyboard
import be.ixdarel.qshe.extensions.show
import be.ixdarel.qshe.extensions.snackBar
import be.ixdarel.qshe.ui.pickassignedto.PickAssignedToActivity

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

import kotlinx.android.synthetic.main.activity_add_or_edit_actionpoint.*

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class AddOrEditActionPointActivity : AppCompatActivity() {

    companion object {
        /**
         * Key for the incoming id; EXTRA_ACTION_POINT_ID and EXTRA_DELETE_IT carry the result
         * back.
         */
        const val ACTION_POINT_ID = "ACTION_POINT_ID"
        const val EXTRA_ACTION_POINT_ID = "EXTRA_ACTION_POINT_ID"
        const val EXTRA_DELETE_IT = "EXTRA_DELETE_IT"
        private const val ASSIGNED_TO_PICKER_REQUEST = 9
        private const val RC_LOCATION = 522
    }

    /**
     * Save refuses to continue while this is null.
     */
    private var selectedAssignedTo: Personnel? = null

    private lateinit var mViewModel: AddOrEditActionPointViewModel

    /**
     * These stay null until a location fix arrives, so a point saved before that, or without
     * permission, gets null coordinates.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var accuracy: Float? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_add_or_edit_actionpoint)

        mViewModel = ViewModelProviders.of(this).get(AddOrEditActionPointViewModel::class.java)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // The location request runs asynchronously and does not block the rest of onCreate.
        updateLocation()

        // A missing extra gives -1, which is passed to the lookup like any other id. Add mode
        // follows whenever the lookup returns null.
        val actionPointId = intent.getIntExtra(ACTION_POINT_ID, -1)

        mViewModel.setActionPoint(actionPointId)

        // Edit mode is chosen only when the lookup found a record; the delete button is shown only
        // in that mode.
        if (mViewModel.actionPointLocal != null) {
            btnDelete.show()
            toolbar.title = getString(R.string.edit_actionpoint)
            mViewModel.actionPointLocal?.let {
                etDescription.setText(it.description)
                setAssignedTo(it.assigned_to)
            }
        } else {
            btnDelete.hide()
            toolbar.title = getString(R.string.add_actionpoint)
        }

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)

        initListeners()
    }

    private fun initListeners() {
        llAssigneTo.setOnClickListener { startPickingAssignedTo() }
        btnDelete.setOnClickListener {
            // Delete returns the id with the flag set to true and nothing is removed here.
            mViewModel.actionPointLocal?.let {
                returnResult(it.id, true)
            }
        }
        btnSave.setOnClickListener {
            val description = etDescription.text.toString()
            val assignedTo = selectedAssignedTo?.id
            // Both fields are required. When both are missing, only the description message is
            // shown because that check comes first.
            if (assignedTo != null && description.isNotEmpty()) {
                // The same mode test as in onCreate picks create or update.
                if (mViewModel.actionPointLocal == null) {
                    val actionPointLocalId = mViewModel.createNewLocalActionPoint(assignedTo, description, latitude, longitude)
                    returnResult(actionPointLocalId, false)
                } else {
                    val actionPointLocalId = mViewModel.updateLocalActionPoint(assignedTo, description, latitude, longitude)
                    returnResult(actionPointLocalId, false)
                }
            } else {
                if (description.isEmpty()) {
                    snackBar(getString(R.string.add_a_description))
                } else {
                    snackBar(getString(R.string.assign_the_actionpoint_to_an_employee))
                }
            }
        }
    }

    private fun startPickingAssignedTo() {
        val i = Intent(this, PickAssignedToActivity::class.java)
        // Passes the current selection, or null when none is chosen yet.
        i.putExtra("ALREADY_SELECTED_ASSIGNED_TO", selectedAssignedTo?.id)
        startActivityForResult(i, ASSIGNED_TO_PICKER_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == ASSIGNED_TO_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            // Cleared before the result is read, so a returned id of -1 leaves no assignee
            // selected.
            selectedAssignedTo = null
            val personnelId = data?.getIntExtra("EXTRA_ASSIGNED_TO_ID", -1)
            if (personnelId == null || personnelId != -1) {
                Handler().postDelayed({
                    hideKeyboard(this)
                }, 250)
                setAssignedTo(mViewModel.findPersonnelById(personnelId!!))
            }
        }
    }

    private fun setAssignedTo(assignedTo: Personnel?) {
        selectedAssignedTo = assignedTo
        // With a null assignee the label falls back to the placeholder text.
        tvAssignedTo.text = assignedTo?.fullName ?: getString(R.string.assign_to)
    }

    private fun returnResult(actionPointLocalId: Int, deleteIt: Boolean) {
        // The keyboard is hidden after a 250 ms delay, while the result is set and the activity
        // finishes at once.
        Handler().postDelayed({
            hideKeyboard(this@AddOrEditActionPointActivity)
        }, 250)
        val returnData = Intent().apply {
            putExtra(EXTRA_ACTION_POINT_ID, actionPointLocalId)
            putExtra(EXTRA_DELETE_IT, deleteIt)
        }
        setResult(Activity.RESULT_OK, returnData)
        finish()
    }

    /**
     * EasyPermissions calls this method again with RC_LOCATION once the permission is granted, so
     * the location is fetched without a second manual call.
     */
    @AfterPermissionGranted(RC_LOCATION)
    private fun updateLocation() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
                if (location != null) {
                    latitude = location.latitude
                    longitude = location.longitude
                    accuracy = location.accuracy
                }
            }
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.om_de_locatie_van_meldingen_op_te_slaan),
                RC_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without this forwarding, updateLocation (marked @AfterPermissionGranted) would not run
        // after the user grants access.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
}
