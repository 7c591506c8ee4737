package be.ixdarel.qshe.ui.main.inspection.addobservation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.appcompat.app.AppCompatActivity

import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Status
import be.ixdarel.qshe.data.models.Type
import be.ixdarel.qshe.extensions.handlePictureResult
import be.ixdarel.qshe.extensions.hide
import be.ixdarel.qshe.extensions.hideKeyboard
import be.ixdarel.qshe.extensions.openChooser
import be.ixdarel.qshe.extensions.show
import be.ixdarel.qshe.extensions.snackBar
import be.ixdarel.qshe.ui.editimage.EditImageActivity
import be.ixdarel.qshe.ui.main.inspection.addobservation.addoreditactionpoint.AddOrEditActionPointActivity
import be.ixdarel.qshe.ui.pickstate.PickStateActivity
import be.ixdarel.qshe.ui.picktypes.PickTypesActivity

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.orhanobut.logger.Logger

import kotlinx.android.synthetic.main.activity_add_or_edit_observation.*

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class AddOrEditObservationActivity : AppCompatActivity() {

    // extra vars
    private var pickedPictures: ArrayList<String> = arrayListOf()
    private var pickedTypes: ArrayList<Type> = arrayListOf()
    private var selectedStatus: Status? = null

    // ui
    private lateinit var addTypesAdapter: AddTypesAdapter
    private var actionPointLocalAdapter: ActionPointLocalAdapter? = null
    private lateinit var addImageAdapter: AddImageAdapter
    private lateinit var mViewModel: AddOrEditObservationViewModel

    // location
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var accuracy: Float? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_or_edit_observation)

        // init toolbar
        toolbar.title = getString(R.string.observation)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)

        mViewModel = ViewModelProviders.of(this).get(AddOrEditObservationViewModel::class.java)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)


        // start all the things
        initListTypes()
        initListImages()
        initListActionPoints()

        initListeners()
        updateLocation()

        // get inspection id, always given
        val inspectionId = intent.getIntExtra(INSPECTION_ID, -1)
        mViewModel.setInspection(inspectionId)
        Logger.d("internal user? ${mViewModel.isInternalUser()}")
        btnAddActionpoint.show()

        // check if we already have an ID from an existing observation
        val observationId = intent.getIntExtra(OBSERVATION_ID, -1)
        mViewModel.setActiveObservation(observationId)

        // get existing observation if it exists and populate
        if (mViewModel.getActiveObservation() != null) {
            mViewModel.getActiveObservation()?.let { observation ->

                btnDeleteObservation.show()

                observation.types.forEach {
                    pickedTypes.add(it)
                    addTypesAdapter.updateData(pickedTypes)
                }

                setState(observation.status)

                observation.pictures.forEach {
                    pickedPictures.add(it)
                }
                updatePictureList()

                etRemarks.setText(observation.remarks)
                // actionpoints
                mViewModel.getActionPointLocalList().addAll(observation.actionPointsLocal)
            }
        } else { // just initialize empty
            btnDeleteObservation.hide()
            setState(null)
        }
    }

    private fun initListeners() {
        llPickTypes.setOnClickListener {
            startPickingTypes()
        }
        llPickStatus.setOnClickListener {
            startPickingState()
        }
        btnAddActionpoint.setOnClickListener {
            val intent = Intent(this, AddOrEditActionPointActivity::class.java)
            startActivityForResult(intent, NEW_ACTION_POINT_REQUEST)
        }
        btnSave.setOnClickListener {
            if (validate()) {
                // A new observation is created only once, on first save. Editing an existing one
                // updates it in place.
                if (mViewModel.getActiveObservation() == null) {
                    mViewModel.createNewObservation()
                }
                // The add-image placeholder is dropped before saving so it is never stored as a
                // picture. The screen finishes right after, so the list isn't shown without it.
                pickedPictures.remove("placeholder_string_in_arraylist")
                // selectedStatus is non-null here because validate() has just returned true, and
                // it rejects a null status.
                mViewModel.updateData(pickedTypes, selectedStatus!!, pickedPictures, etRemarks.text.toString(), latitude, longitude, accuracy)
                finish()
            }
        }

        btnDeleteObservation.setOnClickListener {
            mViewModel.deleteObservation()
            finish()
        }
    }

    // PICK TYPES FOR THE CURRENT OBSERVATION
    private fun startPickingTypes() {
        val intent = Intent(this, PickTypesActivity::class.java)
        // The current type ids are sent so the picker can show them as already selected.
        intent.putExtra("ALREADY_SELECTED_TYPES", pickedTypes.map {
            it.id
        }.toIntArray())
        startActivityForResult(intent, TYPES_PICKER_REQUEST)
    }

    private fun startPickingState() {
        val intent = Intent(this, PickStateActivity::class.java)
        // A missing status is passed as a null extra.
        intent.putExtra("ALREADY_SELECTED_STATE", selectedStatus?.id)
        startActivityForResult(intent, STATE_PICKER_REQUEST)
    }

    private fun initListActionPoints() {
        actionPointLocalAdapter = ActionPointLocalAdapter(mViewModel.getActionPointLocalList()) { actionPointLocal ->
            // actionpoint clicked, view or edit
            val intent = Intent(this, AddOrEditActionPointActivity::class.java)
            intent.putExtra("ACTION_POINT_ID", actionPointLocal.id)
            startActivityForResult(intent, NEW_ACTION_POINT_REQUEST) // results are handled the same as adding new ones
        }
        rvActionPointsLocal.adapter = actionPointLocalAdapter
        rvActionPointsLocal.layoutManager = LinearLayoutManager(this)
        rvActionPointsLocal.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rvActionPointsLocal.itemAnimator = null
        // populating lists
        actionPointLocalAdapter!!.updateData(mViewModel.getActionPointLocalList())
    }

    private fun initListTypes() {
        addTypesAdapter = AddTypesAdapter()
        addTypesAdapter.setOnItemActionListener(object : AddTypesAdapter.OnItemActionListener {
            // REMOVE IT FROM THE LIST OF CHOSEN ITEMS
            override fun onRemoveClick(position: Int) {
                super.onRemoveClick(position)
                // The adapter is fed pickedTypes itself, so the clicked position is also the index
                // in this list.
                pickedTypes.removeAt(position)
                addTypesAdapter.updateData(pickedTypes)
            }
        })
        rvTypes.adapter = addTypesAdapter
        rvTypes.layoutManager = LinearLayoutManager(this)
        rvTypes.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rvTypes.itemAnimator = null
        addTypesAdapter.updateData(pickedTypes)
    }

    // ADAPTER FOR THE ATTACHMENTS OF A PICKED OBSERVATION IN THE VIEWMODEL
    private fun initListImages() {
        addImageAdapter = AddImageAdapter()
        addImageAdapter.setOnItemActionListener(object : AddImageAdapter.OnItemActionListener {
            // CLICKING THE ADD-PHOTO PLACEHOLDER OPENS THE IMAGE CHOOSER
            override fun onAddImagePlaceHolderClick() {
                openChooser(this@AddOrEditObservationActivity)
            }

            // WHEN ITEM IS REMOVED FROM THE CURRENT VIEWMODEL FOR THIS OBSERVATION
            override fun onRemoveImageClick(position: Int) {
                super.onRemoveImageClick(position)
                // we need to delete it from the local copy
                pickedPictures.removeAt(position)
                updatePictureList()
            }

            // clicking an image does nothing
            override fun onImageClick(item: String, imageView: ImageView) {

            }
        })
        rvImages.adapter = addImageAdapter
        rvImages.layoutManager = GridLayoutManager(this, 2)
        // populating lists
        updatePictureList()
    }

    // refreshes the image adapter with the picked pictures, keeping the add placeholder last
    private fun updatePictureList() {
        // we need a placeholder in the list of images to be able to add an image
        // so here, we check if there is already one, before adding it again
        if (pickedPictures.indexOf("placeholder_string_in_arraylist") != -1) pickedPictures.remove("placeholder_string_in_arraylist")
        // The placeholder is always moved to the end. For example, with ["a.jpg", placeholder] and
        // "b.jpg" added, the list is ["a.jpg", placeholder, "b.jpg"] before this call and
        // ["a.jpg", "b.jpg", placeholder] after it.
        pickedPictures.add("placeholder_string_in_arraylist")
        addImageAdapter.updateData(pickedPictures)
    }

    /**
     * display the right state in the textview
     *
     * @param [status] if state is null, fill it with pick a state
     */
    private fun setState(status: Status?) {
        selectedStatus = status
        tvStatus.text = status?.name ?: getString(R.string.pick_a_status)
    }

    private fun validate(): Boolean {
        if (pickedTypes.isEmpty()) {
            snackBar(getString(R.string.pick_a_type))
            return false
        }
        if (selectedStatus == null) {
            snackBar(getString(R.string.pick_a_status))
            return false
        }
        return true
    }

    // WE COME BACK FROM AN ACTIVITY
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // if we have choosen the types
        if (requestCode == TYPES_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            // The picker result replaces the selection rather than merging with it.
            pickedTypes.clear()
            // add all the types to the list
            data?.getIntArrayExtra("EXTRA_TYPES_INT_ARRAY")?.let { types ->
                Handler().postDelayed({ hideKeyboard(this) }, 250)
                types.forEach {
                    mViewModel.findTypeById(it)?.let { typeToAdd ->
                        if (!pickedTypes.contains(typeToAdd)) {
                            pickedTypes.add(typeToAdd)
                        }
                    }
                }

                addTypesAdapter.updateData(pickedTypes)
            }
        }

        // if we have chosen the state
        if (requestCode == STATE_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            // The status is cleared before the result is read, so a -1 result leaves no status and
            // validate() will refuse to save.
            selectedStatus = null // reset the current selected status
            val stateId = data?.getIntExtra("EXTRA_STATE_ID", -1)
            // -1 means no state was chosen
            if (stateId != -1) {
                // wait and hide keyboard
                Handler().postDelayed({ hideKeyboard(this) }, 250)
                setState(mViewModel.findStateById(stateId!!))
            }
        }

        // THIS SHOULD CATCH RESULTS FROM A NEW NON-EXISTING ACTIONPOINT
        if (requestCode == NEW_ACTION_POINT_REQUEST && resultCode == Activity.RESULT_OK) {
            // if everything OK, wait then hide keyboard
            Handler().postDelayed({ hideKeyboard(this) }, 250)
            // first: get data
            val actionPointId = data?.getIntExtra("EXTRA_ACTION_POINT_ID", -1)
            val deleteIt = data?.getBooleanExtra("EXTRA_DELETE_IT", false) ?: false
            // -1 means no actionpoint was returned, so nothing is added or removed
            if (actionPointId != -1) {
                // A missing delete extra defaults to false, so the result is treated as an add.
                if (deleteIt == false) { // ADD
                    actionPointId?.let { mViewModel.addLocalActionPointToList(it) }
                } else { // DELETE
                    mViewModel.removeLocalActionPointFromListAndDeleteFromRealm(actionPointId)
                }
                // always update after something has changed
                actionPointLocalAdapter!!.updateData(mViewModel.getActionPointLocalList())
            }
        }

        // from edit image activity, an image path is returned
        if (requestCode == EDIT_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            data?.let {
                val path = it.getStringExtra(EXTRA_IMAGE_PATH)
                path?.let {
                    pickedPictures.add(path)
                    updatePictureList()
                }
            }
        }

        // RESULT OF TAKING PHOTO (CAMERA / PHOTOLIB)
        // the picked image is opened in the image editor first
        handlePictureResult(this, this, requestCode, resultCode, data) {
            // When the result holds no file, the editor is still started, with an empty path.
            val path = it.firstOrNull()?.absolutePath ?: ""

            val intent = Intent(this, EditImageActivity::class.java)
            intent.putExtra("IMAGE_PATH", path)
            startActivityForResult(intent, EDIT_IMAGE_REQUEST)
        }
    }

    companion object {
        /**
         * onActivityResult dispatches on these codes, so they must stay distinct from one another.
         */
        const val TYPES_PICKER_REQUEST = 9
        const val STATE_PICKER_REQUEST = 10
        const val NEW_ACTION_POINT_REQUEST = 11
        const val EDIT_IMAGE_REQUEST = 12
        const val EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH"
        const val INSPECTION_ID = "INSPECTION_ID"
        const val OBSERVATION_ID = "OBSERVATION_ID"
        /**
         * The request code ties the permission request below to the annotation on updateLocation.
         */
        private const val RC_LOCATION = 521
    }

    /**
     * EasyPermissions calls this again once the RC_LOCATION request is granted, so the fix is read
     * without another user action.
     */
    @AfterPermissionGranted(RC_LOCATION)
    private fun updateLocation() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The last known location arrives asynchronously. Until it does, or when the device
            // has none, latitude, longitude and accuracy stay null and are saved as null.
            fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
                location?.let {
                    latitude = it.latitude
                    longitude = it.longitude
                    accuracy = it.accuracy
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

    override fun onResume() {
        super.onResume()
        // This runs after onCreate, so it also shows the action points the saved observation added
        // to the view model's list there.
        actionPointLocalAdapter!!.updateData(mViewModel.getActionPointLocalList())
    }
}
