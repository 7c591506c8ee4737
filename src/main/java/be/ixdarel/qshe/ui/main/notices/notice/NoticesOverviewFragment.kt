/*
 * Collects a remark, an optional project, pictures and the device's last known location for a
 * notice, and hands them to an activity-scoped view model. onActivityCreated wires everything up
 * in order: the view model and toolbar title from the NOTICE_TYPE argument, the location request,
 * the listeners and the picture grid. Picture paths live in pickedPictures, with one placeholder
 * entry kept last as the grid's add tile. Camera or gallery results first pass through the edit
 * screen and join the list only when it returns. Submitting asks for confirmation, strips the
 * placeholder, saves through the view model, navigates to the dashboard and publishes a sync
 * event.
 */
package be.ixdarel.qshe.ui.main.notices.notice

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager

import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.ManagedProject
import be.ixdarel.qshe.data.models.Project
import be.ixdarel.qshe.events.RxBus
import be.ixdarel.qshe.events.RxEvent
import be.ixdarel.qshe.extensions.afterTextChanged
import be.ixdarel.qshe.extensions.handlePictureResult
import be.ixdarel.qshe.extensions.hideKeyboard
import be.ixdarel.qshe.extensions.openChooser
import be.ixdarel.qshe.ui.editimage.EditImageActivity
import be.ixdarel.qshe.ui.main.MainActivity
import be.ixdarel.qshe.ui.main.inspection.addobservation.AddImageAdapter
import be.ixdarel.qshe.ui.main.inspection.addobservation.AddOrEditObservationActivity
import be.ixdarel.qshe.ui.pickproject.PickProjectActivity

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

import io.realm.RealmList

import kotlinx.android.synthetic.main.fragment_notice_overview.*

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class NoticesOverviewFragment : androidx.fragment.app.Fragment() {
    /**
     * Fetched with ViewModelProviders.of(mActivity), so its type and project live as long as the
     * hosting activity rather than this fragment.
     */
    private lateinit var mViewModel: NoticesOverviewViewModel
    private lateinit var addImageAdapter: AddImageAdapter
    private lateinit var mActivity: MainActivity

    /**
     * These three stay null until the asynchronous last-location callback delivers a non-null fix;
     * saveNotice passes whatever they hold at that moment, nulls included.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var accuracy: Float? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Image paths in display order; after updatePictureList it also ends with exactly one
     * placeholder entry, which saveNotice removes before saving.
     */
    private var pickedPictures: ArrayList<String> = arrayListOf()

    companion object {
        val TAG = NoticesOverviewFragment::class.qualifiedName!!

        // The argument value "danger" selects the dangerous-situation title and any other value
        // the incident title; without the argument neither the view model type nor the toolbar
        // title is set.
        const val NOTICE_TYPE: String = "NOTICE_TYPE"

        fun newInstance(): NoticesOverviewFragment = NoticesOverviewFragment()
        // Ties the permission request in updateLocation to the @AfterPermissionGranted annotation,
        // so a grant runs updateLocation again.
        private const val RC_LOCATION = 520
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notice_overview, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if this fragment is hosted by any activity other than MainActivity.
        mActivity = activity as MainActivity
        mViewModel = ViewModelProviders.of(mActivity).get(NoticesOverviewViewModel::class.java)

        arguments?.getString(NOTICE_TYPE)?.let { type ->
            mViewModel.type = type
            if (type == "danger") {
                mActivity.findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.dangerous_situation)
            } else {
                mActivity.findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.report_incident)
            }
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity)

        // Submit starts disabled and is re-evaluated on every text change, so clearing the remarks
        // disables it again.
        btnSubmit.isEnabled = false
        etRemarks.afterTextChanged {
            btnSubmit.isEnabled = it.isNotEmpty()
        }

        updateLocation()
        initListeners()
        initObservables()
        initListImages()
    }

    private fun initListeners() {
        llPickProject.setOnClickListener { startPickingProject() }
        // saveNotice runs only from the dialog's positive button; cancelling leaves the form
        // untouched.
        btnSubmit.setOnClickListener { showConfirmationDialog { saveNotice() } }
    }

    fun showConfirmationDialog(onConfirmation: () -> Unit = {}) {
        MaterialDialog(mActivity).apply {
            title(R.string.send)
            message(R.string.are_you_sure_you_want_to_send_this_report)
            positiveButton(R.string.send) { onConfirmation.invoke() }
            negativeButton(R.string.cancel) { }
        }.show()
    }


    private fun startPickingProject() {
        val intent = Intent(mActivity, PickProjectActivity::class.java)
        intent.putExtra(
            "ALREADY_SELECTED_PROJECT",
            mViewModel.project?.id
        )
        // The picker receives the current project id (null when none is chosen) and the
        // external-user role.
        intent.putExtra("EXTRA_ROLE", ManagedProject.ROLE_EXTERNAL_USER)
        startActivityForResult(intent, PickProjectActivity.PROJECT_PICKER_REQUEST)
    }

    private fun setProject(project: Project?) {
        mViewModel.project = project

        // A null project shows the pick-a-project prompt and clears the code line.
        tvName.text = project?.name ?: getString(R.string.pick_a_project)
        tvCode.text = project?.code
    }

    private fun initListImages() {
        addImageAdapter = AddImageAdapter().apply {
            setOnItemActionListener(object : AddImageAdapter.OnItemActionListener {
                override fun onAddImageClick() {
                    super.onAddImageClick()
                }

                override fun onAddImagePlaceHolderClick() {
                    openChooser(this@NoticesOverviewFragment)
                }

                override fun onRemoveImageClick(position: Int) {
                    super.onRemoveImageClick(position)
                    // Positions are taken to match pickedPictures because the adapter is fed from
                    // this list; e.g. ["a", "b", placeholder] with position 1 becomes ["a",
                    // placeholder].
                    pickedPictures.removeAt(position)
                    updatePictureList()
                }

                override fun onImageClick(item: String, imageView: ImageView) {
                }
            })
        }
        rvImages.adapter = addImageAdapter
        // Pictures are laid out in a two-column grid.
        rvImages.layoutManager = GridLayoutManager(mActivity, 2)
        updatePictureList()
    }

    private fun updatePictureList() {
        // keep the placeholder as the last item
        if (pickedPictures.indexOf(AddImageAdapter.PLACEHOLDER_STRING_IN_ARRAYLIST) != -1) {
            pickedPictures.remove(AddImageAdapter.PLACEHOLDER_STRING_IN_ARRAYLIST)
        }
        pickedPictures.add(AddImageAdapter.PLACEHOLDER_STRING_IN_ARRAYLIST)
        addImageAdapter.updateData(pickedPictures)
    }

    fun saveNotice() {
        // Only real paths reach the RealmList; the placeholder is not restored because the
        // fragment navigates away next.
        pickedPictures.remove(AddImageAdapter.PLACEHOLDER_STRING_IN_ARRAYLIST)
        val realmList = RealmList<String>().apply {
            addAll(pickedPictures)
        }
        mViewModel.saveNotice(
            etRemarks.text.toString(),
            realmList,
            latitude,
            longitude,
            accuracy
        )
        mActivity.findNavController(R.id.container)
            .navigate(R.id.action_noticesOverviewFragment_to_dashboardFragment)

        // The event carries the current time in whole seconds, e.g. 12345678 ms becomes 12345.
        RxBus.publish(RxEvent.GoSyncNoticeEvent(System.currentTimeMillis() / 1000))
    }

    @AfterPermissionGranted(RC_LOCATION)
    private fun updateLocation() {
        if (EasyPermissions.hasPermissions(
                mActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            // lastLocation can complete with null when no fix is cached; the fields then keep
            // their previous values.
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                location?.let {
                    latitude = it.latitude
                    longitude = it.longitude
                    accuracy = it.accuracy
                }
            }
        } else {
            // The rationale string is shown by EasyPermissions; the answer comes back through
            // onRequestPermissionsResult below.
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.om_de_locatie_van_meldingen_op_te_slaan),
                RC_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // PROJECT_PICKER_REQUEST is the project picker started in startPickingProject.
        if (requestCode == PickProjectActivity.PROJECT_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            // The chosen project is cleared first; setProject only runs when an id other than the
            // -1 default came back.
            mViewModel.project = null
            val pickedId = data?.getIntExtra("EXTRA_PROJECT_ID", -1)
            if (pickedId != null && pickedId != -1) {
                // Hiding the keyboard is delayed by 250 ms rather than done immediately.
                Handler().postDelayed({ hideKeyboard() }, 250L)
                setProject(mViewModel.findProjectById(pickedId))
            }
        }

        // A camera shot is sent to the edit screen first and only joins the list when that screen
        // returns (EDIT_IMAGE_REQUEST). An empty path is passed if no file came back.
        handlePictureResult(
            this, requestCode, resultCode, data,
            onPictures = { imageFiles ->
                val imagePath = imageFiles.firstOrNull()?.absolutePath ?: ""
                val editImageIntent = Intent(mActivity, EditImageActivity::class.java)
                editImageIntent.putExtra("IMAGE_PATH", imagePath)
                startActivityForResult(editImageIntent, AddOrEditObservationActivity.EDIT_IMAGE_REQUEST)
            })


        // EDIT_IMAGE_REQUEST is the edit screen; its returned path is added before the placeholder
        // is moved back to the end.
        if (requestCode == AddOrEditObservationActivity.EDIT_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            // A result without a path string is ignored.
            data.getStringExtra("EXTRA_IMAGE_PATH")?.let {
                pickedPictures.add(it)
                updatePictureList()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Forwarding to EasyPermissions is what lets it invoke the @AfterPermissionGranted method
        // for RC_LOCATION.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
            requestCode, permissions, grantResults, this
        )
    }

    private fun initObservables() {
    }


}
