/*
 * Shows and edits the header of an inspection (project, reporter, co-reporters, attendees, start
 * date and time, internal or external) and writes each choice through InspectionOverviewViewModel.
 * onActivityCreated activates the inspection whose id arrives in the arguments. It fills the form
 * from that inspection or with empty values, creates a new inspection when none is active, and
 * asks for the device location. Picker activities are started with request codes, and
 * onActivityResult turns the ids they return into models through the view model, then shows and
 * saves them. The fields selectedProject, selectedReporter, selectedCoreporters, startTime and the
 * location values mirror the form. saveInspection writes them all before the start button
 * navigates to the observations screen.
 */
package be.ixdarel.qshe.ui.main.inspection.overview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController

import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.ManagedProject
import be.ixdarel.qshe.data.models.Personnel
import be.ixdarel.qshe.data.models.Project
import be.ixdarel.qshe.extensions.hide
import be.ixdarel.qshe.extensions.hideKeyboard
import be.ixdarel.qshe.extensions.onTextChangeCR
import be.ixdarel.qshe.extensions.show
import be.ixdarel.qshe.extensions.showDateTimePicker
import be.ixdarel.qshe.extensions.snackBar
import be.ixdarel.qshe.ui.main.MainActivity
import be.ixdarel.qshe.ui.pickcoreporters.PickCoreportersActivity
import be.ixdarel.qshe.ui.pickproject.PickProjectActivity
import be.ixdarel.qshe.ui.pickreporter.PickReporterActivity
import be.ixdarel.qshe.util.MyUtils

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.button.MaterialButton
import com.orhanobut.logger.Logger

import io.realm.RealmList

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentSelectedListener

class InspectionOverviewFragment : Fragment() {

    /**
     * Assigned in onActivityCreated before updateLocation runs, so it must not be read before that
     * point.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    companion object {
        val TAG: String = InspectionOverviewFragment::class.qualifiedName!!

        /**
         * Request codes must stay distinct from each other, from
         * PickProjectActivity.PROJECT_PICKER_REQUEST and from RC_LOCATION.
         */
        private const val COREPORTER_PICKER_REQUEST = 6
        /**
         * Reporter picker results are matched on this code in onActivityResult.
         */
        private const val REPORTER_PICKER_REQUEST = 8

        /**
         * Key used both for the incoming argument naming the inspection to continue and for the
         * bundle passed on to the observations screen.
         */
        const val INSPECTION_ID = "INSPECTION_ID"

        fun newInstance() =
            InspectionOverviewFragment()

        private const val RC_LOCATION = 0x88
    }

    private lateinit var mActivity: MainActivity
    private lateinit var mViewModel: InspectionOverviewViewModel

    /**
     * Null until setDateHour runs. saveInspection only saves a date when this is non-null.
     */
    private var startTime: Long? = null

    /**
     * The three location values are filled asynchronously by updateLocation and are saved only
     * when all three are set.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var accuracy: Float? = null

    /**
     * Kept as one instance for the fragment's life: it is cleared and refilled, never replaced,
     * and is the list handed to saveCoreporters.
     */
    private val selectedCoreporters: RealmList<Personnel> = RealmList()
    private var selectedReporter : Personnel? = null
    private var selectedProject: Project? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_inspection_overview, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws ClassCastException if the fragment is hosted by any other activity.
        mActivity = activity as MainActivity

        mViewModel = ViewModelProviders.of(this).get(InspectionOverviewViewModel::class.java)

        // Without arguments the id is -1 and no inspection is activated. Bundle.getInt gives 0
        // when arguments exist but lack the key.
        val inspectionId = arguments?.getInt(INSPECTION_ID) ?: -1
        if (inspectionId != -1) {
            val button = requireView().findViewById<MaterialButton>(R.id.btnStartInspection)
            button.text = getString(R.string.continue_string)

            // Must happen before the getActiveInspection calls below so the form loads from this
            // inspection.
            mViewModel.setActiveInspection(inspectionId)
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity)

        // Runs after mViewModel is set because the click handlers call into it.
        initListeners()
        initObservables()

        // Position 0 of this control means external and any other position means internal, the
        // same reading saveInspection uses.
        requireView().findViewById<SegmentedControl>(R.id.segmentedExternal)
            .addOnSegmentSelectListener(object : OnSegmentSelectedListener {
                override fun onSegmentSelected(
                    segmentViewHolder: SegmentViewHolder<*>,
                    isSelected: Boolean,
                    isFromUser: Boolean
                ) {

                    // decide if the dropdown selector for the reporter should be enabled.
                    val segmentedExternal =
                        requireView().findViewById<SegmentedControl>(R.id.segmentedExternal)

                    // External: the reporter row becomes pickable again and shows whatever
                    // selectedReporter holds.
                    if (segmentedExternal.selectedAbsolutePosition == 0) {

                        // ext
                        requireView().findViewById<ImageView>(R.id.ivReporterChevron).show()
                        setReporter(selectedReporter)
                        requireView().findViewById<LinearLayout>(R.id.llPickReporter).isEnabled = true

                        // save ext
                        mViewModel.saveExternal(true)
                    } else {
                        //int
                        requireView().findViewById<ImageView>(R.id.ivReporterChevron).hide()
                        // Internal: the reporter is forced to the current user's personnel and
                        // overwrites selectedReporter. Switching internal then external therefore
                        // shows the current user, not the earlier pick, until a new reporter is
                        // chosen.
                        val defaultReporter = mViewModel.getCurrentUserFromDb()?.personnel
                        setReporter(defaultReporter)
                        requireView().findViewById<LinearLayout>(R.id.llPickReporter).isEnabled = false

                        // save int
                        mViewModel.saveExternal(false)
                    }
                }
            })

        // Shows the current time first; an in-progress inspection overwrites it below with its own
        // start time.
        setDateHour()

        val inspectionIsInProgress = mViewModel.getActiveInspection() != null

        if (inspectionIsInProgress) {

            // if the inspection is in progress, load stuff from it.
            mViewModel.getActiveInspection()?.let { inspection ->

                setProject(inspection.project)

                // load these from the inspection model.
                selectedReporter = mViewModel.getActiveInspection()?.reporter
                // A form kept on the back stack still holds its earlier selection, which may be
                // the inspection's own list since it was saved.
                val coreporters = inspection.coreporters.toList()
                // The copy is taken before clearing. If selectedCoreporters is the same list as
                // inspection.coreporters, clearing first would empty the source too.
                selectedCoreporters.clear()
                selectedCoreporters.addAll(coreporters)
                setCoReporters(inspection.coreporters)
                setAttendees(inspection.attendees ?: "")
                // An inspection without started_at shows and keeps the current time.
                setDateHour(inspection.started_at ?: System.currentTimeMillis())
            }
        } else {
            // No active inspection: every field shows its prompt or empty text.
            setProject(null)

            val emptyCoReporters = RealmList<Personnel>()
            setCoReporters(emptyCoReporters)
            setAttendees("")
        }


        // external == true selects 0. false, null or no inspection selects 1, internal.
        requireView().findViewById<SegmentedControl>(R.id.segmentedExternal).selectedSegment =
            if (mViewModel.getActiveInspection()?.external == true) 0 else 1

        updateLocation()

        // if no inspection is in progress, create a new one.
        if (mViewModel.getActiveInspection() == null) {
            // The new inspection is created after the form has been filled. The form values reach
            // it only through the later save calls.
            mViewModel.createNewInspection()
        }


        val etAttendees: EditText = requireView().findViewById(R.id.etAttendees)

        // Each change is saved through the view model with the text the callback receives.
        etAttendees.onTextChangeCR(500) {
            // 500 is passed to onTextChangeCR together with the save callback.
            mViewModel.saveAttendees(it)
        }
    }

    private fun initListeners() {

        requireView().findViewById<LinearLayout>(R.id.llPickProject).setOnClickListener {
            startPickingProject()
        }

        requireView().findViewById<LinearLayout>(R.id.llPickReporter).setOnClickListener {
            startPickingReporter()
        }

        requireView().findViewById<LinearLayout>(R.id.llPickCoreporters).setOnClickListener {
            startPickingCoReporters()
        }

        requireView().findViewById<LinearLayout>(R.id.llPickDateTime).setOnClickListener {
            // The picker always opens at the current time, not at startTime. The chosen timestamp
            // is both shown and saved at once.
            showDateTimePicker(
                mActivity,
                System.currentTimeMillis()
            ) { startTimeStamp ->
                setDateHour(startTimeStamp)
                mViewModel.saveDate(startTimeStamp)
            }
        }

        requireView().findViewById<MaterialButton>(R.id.btnStartInspection).setOnClickListener {

            // Nothing is saved or navigated when validate shows a missing project or reporter.
            if(validate()) {

                // Saved before navigating so the observations screen receives an inspection that
                // already holds the form values.
                saveInspection()

                // start the observations overview fragment.
                val navController = mActivity.findNavController(R.id.container)

                val arguments = Bundle()
                // -1 is sent when no inspection is active.
                arguments.putInt(INSPECTION_ID, mViewModel.getActiveInspection()?.id ?: -1)

                navController.navigate(R.id.action_inspectionOverviewFragment_to_inspectionObservationsFragment, arguments)

            }
        }
    }

    private fun startPickingProject() {
        Logger.d("current user ${mViewModel.getCurrentUserFromDb()}")
        // start activity that picks project
        val i = Intent(mActivity, PickProjectActivity::class.java)

        // A null id is put when no project has been selected yet.
        i.putExtra("ALREADY_SELECTED_PROJECT", selectedProject?.id)

        // Users with isInteral true get an empty role, so the picker is not limited. Everyone else
        // gets ROLE_EXTERNAL_PARTNER. The roles loop below only logs.
        if (mViewModel.getCurrentUserFromDb()?.isInteral == true) {

            Logger.d("WPI isInternal")

            i.putExtra("EXTRA_ROLE", "")
        } else {

            // external user, so we need to limit the amount of pickable projects
            Logger.d("WPI isExternal")

            mViewModel.getCurrentUserFromDb()?.roles?.forEach {
                Logger.d("role: $it")
            }

            i.putExtra("EXTRA_ROLE", ManagedProject.ROLE_EXTERNAL_PARTNER)
        }

        startActivityForResult(i, PickProjectActivity.PROJECT_PICKER_REQUEST)
    }

    private fun startPickingReporter() {
        // start activity that picks reporter
        val i = Intent(mActivity, PickReporterActivity::class.java)
        // The current reporter id, or null, lets the picker mark the existing choice.
        i.putExtra("ALREADY_SELECTED_ASSIGNED_TO", selectedReporter?.id)
        startActivityForResult(i, REPORTER_PICKER_REQUEST)
    }

    private fun startPickingCoReporters() {
        val i = Intent(mActivity, PickCoreportersActivity::class.java)
        // Ids are flattened to an IntArray so the picker can preselect the current co-reporters.
        i.putExtra(
            "ALREADY_SELECTED_PERSONNEL",
            selectedCoreporters.map { it.id }.toIntArray()
        )

        startActivityForResult(i, COREPORTER_PICKER_REQUEST)
    }

    /**
     * selects and displays the given project
     *
     * #1: set tvName
     * #2: get Division from the project, with divison_id
     * #3: with the Division title, populate the division textview
     * #4: set tvCode
     */
    private fun setProject(project: Project?) {

        // Stored even when null, so validate and saveInspection see the same value as the screen.
        selectedProject = project

        // #1: set tvName
        requireView().findViewById<TextView>(R.id.tvName).text = project?.name ?: getString(R.string.pick_a_project)

        project?.let {

            // The division label changes only when the project has a division_id; otherwise it
            // keeps its previous text.
            it.division_id?.let { divisionId ->
                //#2: get Division from the project, with divison_id
                // #3: with the Division title, populate the division textview
                requireView().findViewById<TextView>(R.id.tvDivision).text = mViewModel.findDivisionById(divisionId)?.name
            }
        }

        // #4: set tvCode
        requireView().findViewById<TextView>(R.id.tvCode).text = project?.code
    }

    private fun setReporter(reporter: Personnel?) {


        // A null reporter is stored and the label shows the pick prompt.
        selectedReporter = reporter
        // set tvReporter
        requireView().findViewById<TextView>(R.id.tvReporter).text = reporter?.fullName ?: getString(R.string.pick_another_reporter)
    }

    private fun setCoReporters(personnel: List<Personnel>) {
        // An empty list shows the pick prompt instead of an empty joined string.
        if (personnel.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tvCoReporters).text = MyUtils.convertPersonnelToString(personnel)
        } else {
            requireView().findViewById<TextView>(R.id.tvCoReporters).text = getString(R.string.pick_coreporters)
        }
    }

    private fun setAttendees(attendees: String) {
        requireView().findViewById<EditText>(R.id.etAttendees).setText(attendees)
    }

    /**
     * Passing null leaves startTime null while Joda's DateTime(null) formats the current instant.
     */
    internal fun setDateHour(timestamp: Long? = System.currentTimeMillis()) {

        startTime = timestamp

        val dateTime = DateTime(timestamp)
        // The full month name follows the default locale, for example day, month name, year, then
        // 24-hour time after a dash.
        val fmt = DateTimeFormat.forPattern("dd MMMM yyyy - HH:mm")

        requireView().findViewById<TextView>(R.id.tvDateAndHour).text = fmt.print(dateTime)
    }

    private fun validate(): Boolean {
        // The project is checked before the reporter, so only the first missing item is reported.
        if(selectedProject == null) {
            snackBar(getString(R.string.pick_a_project))
            return false
        }

        if(selectedReporter == null) {
            snackBar(getString(R.string.pick_a_reporter))
            return false
        }

        return true
    }

    private fun saveInspection() {

        // Ensures there is an inspection to write into even if none was created in
        // onActivityCreated.
        if (mViewModel.getActiveInspection() == null) {
            mViewModel.createNewInspection()
        }

        // Read from the control at save time rather than from any field.
        val isExternal =
            requireView().findViewById<SegmentedControl>(R.id.segmentedExternal).selectedAbsolutePosition == 0

        mViewModel.saveExternal(isExternal)
        // Null reporter or project is skipped, leaving the stored value unchanged.
        selectedReporter?.let { mViewModel.saveReporter(it) }
        selectedProject?.let { mViewModel.saveProject(it) }
        mViewModel.saveCoreporters(selectedCoreporters)
        mViewModel.saveAttendees(requireView().findViewById<EditText>(R.id.etAttendees).text.toString())

        startTime?.let { mViewModel.saveDate(it) }

        // A partial or missing fix saves no location at all.
        if (latitude != null && longitude != null && accuracy != null)
            mViewModel.saveLocation(latitude!!, longitude!!, accuracy!!)
    }

    private fun initObservables() {
    }

    @AfterPermissionGranted(RC_LOCATION)
    private fun updateLocation() {
        if (EasyPermissions.hasPermissions(
                mActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {

            // lastLocation is asynchronous and can yield null. If the result comes after the start
            // button is pressed, that save has no location.
            fusedLocationClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    // Got last known location. In some rare situations this can be null.
                    if (location != null) {
                        latitude = location.latitude
                        longitude = location.longitude
                        accuracy = location.accuracy
                    }
                }
        } else {
            // The rationale text is shown if needed. A grant arrives through
            // onRequestPermissionsResult, whose forwarding lets EasyPermissions call
            // updateLocation again.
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

        // PROJECT_PICKER_REQUEST must differ from the reporter (8), co-reporter (6) and location
        // (0x88) codes.
        if (requestCode == PickProjectActivity.PROJECT_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {

            // Reset before the lookup so an unknown or missing id leaves no project selected.
            selectedProject = null
            val projectId = data?.getIntExtra("EXTRA_PROJECT_ID", -1)

            if(projectId != -1) {
                // Hides the keyboard 250 ms after the picker returns.
                Handler().postDelayed({ hideKeyboard() }, 250)
                // If findProjectById returns null, setProject shows the pick prompt and nothing is
                // saved on the next line.
                setProject(mViewModel.findProjectById(projectId!!))
                selectedProject?.let { mViewModel.saveProject(it) }
            }
        }

        if (requestCode == REPORTER_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            selectedReporter = null
            val reporterId = data?.getIntExtra("EXTRA_ASSIGNED_TO_ID", -1)

            // hide keyboard after 250 milliseconds
            if(reporterId != -1) {
                Handler().postDelayed({ hideKeyboard() }, 250)
                setReporter(mViewModel.findPersonnelById(reporterId!!))
            }

            // The reporter is looked up again and saved only if found, so an id of -1 saves
            // nothing when no personnel has that id.
            val reporter = mViewModel.findPersonnelById(reporterId!!)
            if (reporter != null) {
                mViewModel.saveReporter(reporter)
            }
        }

        if (requestCode == COREPORTER_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {

            // Cleared even when the picker returns no array, in which case the empty list is saved
            // below.
            selectedCoreporters.clear()

            data?.getIntArrayExtra("EXTRA_PERSONNEL_INT_ARRAY")?.let { result ->

                // hide keyboard after 250 milliseconds
                Handler().postDelayed({ hideKeyboard() }, 250)

                // Ids with no matching personnel are skipped, and contains keeps a person from
                // being added twice.
                result.forEach { userId ->
                    mViewModel.findPersonnelById(userId)?.let { if(!selectedCoreporters.contains(it)) selectedCoreporters.add(it) }
                }

                // show the selected coreporters
                setCoReporters(selectedCoreporters)
            }

            // Saved on every OK result, whether the list was refilled or left empty.
            mViewModel.saveCoreporters(selectedCoreporters)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
}
