/*
 * Robolectric tests of the inspection flow: starting an inspection, resuming or discarding the
 * active one, adding, editing and deleting observations with their proposed action points, and
 * sending the finished inspection. Each sub-screen (project, reporter, co-reporters, types,
 * status, action point, assignee) is an activity started for a result. pick launches it with the
 * intent the caller recorded, lets a lambda act in it, waits for it to finish, tears it down and
 * hands its result back to the caller. Rows are found by collecting every TextView text under each
 * row view. Outcomes are checked in the Realm store, in api.state(), and in the snackbars shown.
 */
package be.ixdarel.qshe.ui.main.inspection

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import be.ixdarel.qshe.AppTest
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.ActionPointLocal
import be.ixdarel.qshe.data.models.Inspection
import be.ixdarel.qshe.data.models.Observation
import be.ixdarel.qshe.ui.main.MainActivity
import be.ixdarel.qshe.ui.main.inspection.addobservation.AddOrEditObservationActivity
import be.ixdarel.qshe.ui.main.inspection.addobservation.addoreditactionpoint.AddOrEditActionPointActivity
import be.ixdarel.qshe.ui.pickassignedto.PickAssignedToActivity
import be.ixdarel.qshe.ui.pickcoreporters.PickCoreportersActivity
import be.ixdarel.qshe.ui.pickproject.PickProjectActivity
import be.ixdarel.qshe.ui.pickreporter.PickReporterActivity
import be.ixdarel.qshe.ui.pickstate.PickStateActivity
import be.ixdarel.qshe.ui.picktypes.PickTypesActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.snackbar.SnackbarContentLayout
import io.realm.Realm
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.time.Duration

/** Jobs I1-I6: the inspection from the dashboard, its observations and their action points. */
class InspectionJobsTest : AppTest() {

    @Test
    fun startAnInspectionWithAllItsDetails() {
        val main = loginAs(ADMIN)
        main.click(R.id.cvNewInspection)
        // The tap leads straight to the inspection overview, and a reporter is already filled in.
        assertEquals(R.id.inspectionOverviewFragment, main.destination(R.id.container))
        assertEquals("Anna Peeters", main.text(R.id.tvReporter))
        main.click(R.id.btnStartInspection)
        // Starting without a project shows a snackbar asking for one and leaves the screen as it
        // is.
        assertEquals("Kies een project", snackbar(main))

        main.click(R.id.llPickProject)
        // The project picker is given no save tap: tapping a row is enough to finish it.
        pick(main, PickProjectActivity::class.java) { it.clickRow(R.id.rvProjects, "Kantoor Meir") }
        assertEquals(listOf("Kantoor Meir", "Bouw", "P-2103"), listOf(main.text(R.id.tvName), main.text(R.id.tvDivision), main.text(R.id.tvCode)))
        // The first segment of the control sets external to true, as checked at the end.
        main.findViewById<ViewGroup>(R.id.segmentedExternal).getChildAt(0).performClick()
        main.click(R.id.llPickReporter)
        pick(main, PickReporterActivity::class.java) { it.clickRow(R.id.rvPersonnel, "Dirk"); it.click(R.id.btnSave) }
        main.click(R.id.llPickCoreporters)
        pick(main, PickCoreportersActivity::class.java) {
            it.clickRow(R.id.rvPersonnel, "Els"); it.clickRow(R.id.rvPersonnel, "Fien"); it.click(R.id.btnSave)
        }
        assertEquals("Dirk Wouters", main.text(R.id.tvReporter))
        assertEquals("Els Maes, Fien Janssens", main.text(R.id.tvCoReporters))
        main.type(R.id.etAttendees, "Jan Smet")
        main.click(R.id.llPickDateTime)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(2021, 2, 4); tap(getButton(DialogInterface.BUTTON_POSITIVE)) }
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run { updateTime(9, 30); tap(getButton(DialogInterface.BUTTON_POSITIVE)) }
        main.click(R.id.btnStartInspection)

        assertEquals(R.id.inspectionObservationsFragment, main.destination(R.id.container))
        val inspection = Realm.getDefaultInstance().where(Inspection::class.java).findFirst()!!
        // Expected in order: project id 3, external, reporter id 4, co-reporter ids 5 and 6, the
        // attendees, the start time and the active flag.
        assertEquals(listOf(3, true, 4, listOf(5, 6), "Jan Smet", "2021-03-04 09:30", true),
                listOf(inspection.project?.id, inspection.external, inspection.reporter?.id, inspection.coreporters.map { it.id },
                        inspection.attendees, DateTime(inspection.started_at).toString("yyyy-MM-dd HH:mm"), inspection.active))
    }

    @Test
    fun resumeTheActiveInspectionOrStartANewOne() {
        val main = loginAs(ADMIN)
        main.click(R.id.cvNewInspection)
        main.click(R.id.llPickProject)
        pick(main, PickProjectActivity::class.java) { it.clickRow(R.id.rvProjects, "Kantoor Meir") }
        main.findViewById<ViewGroup>(R.id.segmentedExternal).getChildAt(0).performClick()
        main.click(R.id.llPickCoreporters)
        pick(main, PickCoreportersActivity::class.java) {
            it.clickRow(R.id.rvPersonnel, "Els"); it.clickRow(R.id.rvPersonnel, "Fien"); it.click(R.id.btnSave)
        }
        main.click(R.id.llPickDateTime)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(2022, 10, 17); tap(getButton(DialogInterface.BUTTON_POSITIVE)) }
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run { updateTime(14, 45); tap(getButton(DialogInterface.BUTTON_POSITIVE)) }
        // Leaving before starting keeps the filled-in inspection as a draft.
        main.onBackPressed()

        main.click(R.id.cvNewInspection)
        // Reopening asks whether to continue the draft. The positive button resumes it with the
        // button labelled to continue and the earlier choices restored.
        dialogButton(WhichButton.POSITIVE)
        assertEquals("Verdergaan", main.text(R.id.btnStartInspection))
        assertEquals(listOf("Kantoor Meir", "Els Maes, Fien Janssens"), listOf(main.text(R.id.tvName), main.text(R.id.tvCoReporters)))
        main.type(R.id.etAttendees, "Jan Smet")
        main.click(R.id.btnStartInspection)
        // In the resumed draft, starting is refused until a reporter is picked.
        assertEquals("Kies een rapporteur", snackbar(main))
        main.onBackPressed()
        // Advances the main looper clock by one second before the dashboard tile is tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        main.click(R.id.cvNewInspection)
        dialogButton(WhichButton.POSITIVE)
        main.click(R.id.llPickReporter)
        pick(main, PickReporterActivity::class.java) { it.clickRow(R.id.rvPersonnel, "Dirk"); it.click(R.id.btnSave) }
        main.click(R.id.btnStartInspection)
        main.onBackPressed()
        // After starting once, going back and tapping start again leads straight to the
        // observations. Only one inspection exists, and it kept its data.
        main.click(R.id.btnStartInspection)
        assertEquals(R.id.inspectionObservationsFragment, main.destination(R.id.container))
        val resumed = Realm.getDefaultInstance().where(Inspection::class.java).findFirst()!!
        // Month index 10 in updateDate(2022, 10, 17) is November, hence "2022-11-17 14:45".
        assertEquals(listOf(listOf(5, 6), "Jan Smet", "2022-11-17 14:45"),
                listOf(resumed.coreporters.map { it.id }, resumed.attendees, DateTime(resumed.started_at).toString("yyyy-MM-dd HH:mm")))
        main.onBackPressed()
        main.onBackPressed()

        main.click(R.id.cvNewInspection)
        // The negative button drops the draft. A blank inspection takes its place: one inspection
        // remains, and it has no project.
        dialogButton(WhichButton.NEGATIVE)
        assertEquals("Kies een project", main.text(R.id.tvName))
        val inspections = Realm.getDefaultInstance().where(Inspection::class.java).findAll()
        assertEquals(1, inspections.size)
        assertEquals(null, inspections[0]!!.project)
    }

    @Test
    fun observationsListShowsTheEmptyStateThenTheObservations() {
        val main = startInspection()
        assertTrue(main.visible(R.id.llEmpty))
        // With no observations, only the empty-state add button is offered and sending is
        // disabled.
        assertFalse(main.visible(R.id.btnAddObservation))
        assertFalse(main.findViewById<View>(R.id.btnSubmit).isEnabled)

        addObservation(main, R.id.btnEmptyAddObservation, "Geen helm", "Dringend", "Ploeg zonder helm")
        assertFalse(main.visible(R.id.llEmpty))
        assertTrue(main.findViewById<View>(R.id.btnSubmit).isEnabled)
        addObservation(main, R.id.btnAddObservation, "Leuning ontbreekt", "Aandacht", "Trap zonder leuning")
        val rows = rowTexts(main.findViewById(R.id.rvObservations))
        // containsAll is used because the rows also carry other texts. Each row shows the type,
        // the remarks and the picture and action point counters.
        assertTrue(rows.toString(), rows.containsAll(listOf("Geen helm", "Ploeg zonder helm", "Leuning ontbreekt", "Trap zonder leuning", "0 foto's", "0 actiepunten")))
    }

    @Test
    fun addAnObservationThenEditIt() {
        val main = startInspection()
        val screen = openObservation(main, R.id.btnEmptyAddObservation)
        screen.click(R.id.btnSave)
        // Saving checks the type first and then the status, each with its own snackbar.
        assertEquals("Kies een type", snackbar(screen))
        letSnackbarTimeOut()
        pickType(screen, "Geen helm")
        screen.click(R.id.btnSave)
        assertEquals("Kies een status", snackbar(screen))
        pickStatus(screen, "Aandacht")
        screen.type(R.id.etRemarks, "Helm vergeten")
        val picture = addPicture(screen)
        screen.click(R.id.btnSave)
        assertTrue(screen.isFinishing)

        val observation = Realm.getDefaultInstance().where(Inspection::class.java).findFirst()!!.observations.single()
        // The picked type is stored with id 121 and the status label as "attention". The picture
        // is stored under the path the editor returned.
        assertEquals(listOf(listOf(121), "attention", listOf(picture), "Helm vergeten"),
                listOf(observation.types.map { it.id }, observation.status?.value, observation.pictures.toList(), observation.remarks))

        val edit = openObservationRow(main, "Helm vergeten")
        assertEquals(listOf("Aandacht", "Helm vergeten"), listOf(edit.text(R.id.tvStatus), edit.text(R.id.etRemarks)))
        edit.type(R.id.etRemarks, "Helm en schoenen vergeten")
        edit.click(R.id.btnSave)
        // single() also proves that saving an edit updates the observation and does not add a
        // second one.
        val edited = Realm.getDefaultInstance().where(Observation::class.java).findAll().single()
        assertEquals(listOf(listOf(121), listOf(picture), "Helm en schoenen vergeten"), listOf(edited.types.map { it.id }, edited.pictures.toList(), edited.remarks))
    }

    @Test
    fun deleteAnObservation() {
        val main = startInspection()
        addObservation(main, R.id.btnEmptyAddObservation, "Geen helm", "Dringend", "Ploeg zonder helm")
        val edit = openObservationRow(main, "Ploeg zonder helm")
        edit.click(R.id.btnDeleteObservation)
        assertTrue(edit.isFinishing)
        // The list updates asynchronously after the delete, so the test waits for the empty state
        // before checking the store.
        waitUntil("the empty state") { main.visible(R.id.llEmpty) }
        assertEquals(0, Realm.getDefaultInstance().where(Observation::class.java).findAll().size)
    }

    @Test
    fun addEditAndDeleteAProposedActionPoint() {
        val main = startInspection()
        val screen = openObservation(main, R.id.btnEmptyAddObservation)
        pickType(screen, "Geen helm")
        pickStatus(screen, "Dringend")
        screen.click(R.id.btnAddActionpoint)
        // The action point screen is itself a caller: the nested pick takes it as the caller for
        // the assignee picker.
        pick(screen, AddOrEditActionPointActivity::class.java) { ap ->
            assertFalse(ap.visible(R.id.btnDelete))
            ap.click(R.id.btnSave)
            assertEquals("Voeg een beschrijving toe", snackbar(ap))
            letSnackbarTimeOut()
            ap.type(R.id.etDescription, "Helmen uitdelen")
            ap.click(R.id.btnSave)
            // Validation comes in order: first the description, then the assignee.
            assertEquals("Wijs het actiepunt toe aan een medewerker", snackbar(ap))
            ap.click(R.id.llAssigneTo)
            pick(ap, PickAssignedToActivity::class.java) { it.clickRow(R.id.rvPersonnel, "Dirk"); it.click(R.id.btnSave) }
            assertEquals("Dirk Wouters", ap.text(R.id.tvAssignedTo))
            ap.click(R.id.btnSave)
        }
        // Each local action point row shows the assignee and then the description.
        assertEquals(listOf("Dirk Wouters", "Helmen uitdelen"), rowTexts(screen.findViewById(R.id.rvActionPointsLocal)))

        screen.clickRow(R.id.rvActionPointsLocal, "Helmen uitdelen")
        pick(screen, AddOrEditActionPointActivity::class.java) { ap ->
            assertTrue(ap.visible(R.id.btnDelete))
            ap.type(R.id.etDescription, "Helmen en schoenen uitdelen")
            ap.click(R.id.btnSave)
        }
        assertEquals(listOf("Dirk Wouters", "Helmen en schoenen uitdelen"), rowTexts(screen.findViewById(R.id.rvActionPointsLocal)))
        screen.click(R.id.btnSave)
        val observation = Realm.getDefaultInstance().where(Observation::class.java).findFirst()!!
        // The local action point reaches the store only when the observation is saved.
        assertEquals(listOf("Helmen en schoenen uitdelen"), observation.actionPointsLocal.map { it.description })

        // An observation row shows a singular counter for one action point.
        val edit = openObservationRow(main, "1 actiepunt")
        edit.clickRow(R.id.rvActionPointsLocal, "Helmen en schoenen uitdelen")
        pick(edit, AddOrEditActionPointActivity::class.java) { it.click(R.id.btnDelete) }
        assertEquals(emptyList<String>(), rowTexts(edit.findViewById(R.id.rvActionPointsLocal)))
        edit.click(R.id.btnSave)
        assertEquals(0, observation.actionPointsLocal.size)
        // observation is a live Realm object, so it shows the removal. The second check proves the
        // action point was deleted from the store, not just unlinked.
        assertEquals(0, Realm.getDefaultInstance().where(ActionPointLocal::class.java).findAll().size)
    }

    @Test
    fun sendTheFinishedInspectionAfterConfirmation() {
        val main = startInspection()
        addObservation(main, R.id.btnEmptyAddObservation, "Geen helm", "Dringend", "Ploeg zonder helm")
        addObservation(main, R.id.btnAddObservation, "Leuning ontbreekt", "Aandacht", "Trap zonder leuning")
        main.click(R.id.btnSubmit)
        // Cancelling the confirmation keeps the user on the observations.
        dialogButton(WhichButton.NEGATIVE)
        assertEquals(R.id.inspectionObservationsFragment, main.destination(R.id.container))
        main.click(R.id.btnSubmit)
        dialogButton(WhichButton.POSITIVE)

        assertEquals(R.id.dashboardFragment, main.destination(R.id.container))
        val inspection = Realm.getDefaultInstance().where(Inspection::class.java).findFirst()!!
        assertTrue(inspection.finished && !inspection.active)
        // The upload runs asynchronously. The live Realm object shows synced once it has finished.
        waitUntil("the upload") { inspection.synced }
        waitUntil("the snackbar") { snackbar(main) == "De inspectie is verstuurd" }
        // Exactly one inspection reached the API, with project 3, reporter 1 and finished true.
        // startInspection never changes the reporter.
        assertEquals(listOf(3, 1, true), api.state().inspections.map { listOf(it["project_id"].asInt, it["reporter_id"].asInt, it["finished"].asBoolean) }.single())
        // The observations are sent in the order they were added, so the last two remarks match
        // that order.
        assertEquals(listOf("Ploeg zonder helm", "Trap zonder leuning"), api.state().observations.takeLast(2).map { it.get("remarks").asString })
        // The dashboard counter of unsent documents goes back to "0" after the upload.
        waitUntil("the counter back to 0") { main.text(R.id.tvNumberOfUnsycnedDocuments) == "0" }
    }

    // ---- helpers: the user's steps ----

    /** Logs in, opens a new inspection from the dashboard, picks a project and starts it. */
    private fun startInspection(): MainActivity {
        // Location allowed, but there is no fix here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = loginAs(ADMIN)
        main.click(R.id.cvNewInspection)
        main.click(R.id.llPickProject)
        pick(main, PickProjectActivity::class.java) { it.clickRow(R.id.rvProjects, "Kantoor Meir") }
        main.click(R.id.btnStartInspection)
        return main
    }

    private fun openObservation(main: MainActivity, button: Int): AddOrEditObservationActivity {
        main.click(button)
        // The observation screen is started without a request for a result, so it is taken from
        // nextStartedActivity and launched by hand.
        return launch(AddOrEditObservationActivity::class.java, shadowOf(main).nextStartedActivity).get()
    }

    private fun openObservationRow(main: MainActivity, text: String): AddOrEditObservationActivity {
        main.clickRow(R.id.rvObservations, text)
        return launch(AddOrEditObservationActivity::class.java, shadowOf(main).nextStartedActivity).get()
    }

    private fun addObservation(main: MainActivity, button: Int, type: String, status: String, remarks: String) {
        val screen = openObservation(main, button)
        pickType(screen, type)
        pickStatus(screen, status)
        screen.type(R.id.etRemarks, remarks)
        screen.click(R.id.btnSave)
        // Saving must close the screen. Idling afterwards lets the observations list take in the
        // new observation.
        assertTrue(screen.isFinishing)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pickType(screen: Activity, name: String) {
        screen.click(R.id.llPickTypes)
        pick(screen, PickTypesActivity::class.java) {
            // Types the first six characters of the name into the search, for example "Geen h" for
            // "Geen helm", then taps the result showing the full name and saves.
            it.type(R.id.etSearch, name.take(6)); it.clickRow(R.id.rvSearchResults, name); it.click(R.id.btnSave)
        }
    }

    private fun pickStatus(screen: Activity, name: String) {
        screen.click(R.id.llPickStatus)
        pick(screen, PickStateActivity::class.java) { it.clickRow(R.id.rvStates, name); it.click(R.id.btnSave) }
    }

    /** Taps the add tile, picks a gallery picture and hands back the editor's path (as the editor would). */
    private fun addPicture(screen: Activity): String {
        val tiles = screen.findViewById<RecyclerView>(R.id.rvImages)
        // measure(0, 0) gives unspecified specs, and the layout at 1000×5000 creates the tiles.
        // The last tile is the add tile.
        tiles.measure(0, 0); tiles.layout(0, 0, 1000, 5000)
        tiles.getChildAt(tiles.childCount - 1).performClick()
        val chooser = shadowOf(screen).nextStartedActivityForResult
        val uri = Uri.parse("content://media/external/images/1")
        // Registers three bytes behind the content URI, so the app can read the picked picture.
        shadowOf(screen.contentResolver).registerInputStream(uri, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(uri))
        val editor = shadowOf(screen).nextStartedActivityForResult
        assertEquals(AddOrEditObservationActivity.EDIT_IMAGE_REQUEST, editor.requestCode)
        val path = editor.intent.getStringExtra("IMAGE_PATH")!!
        // The editor is not run. Its result returns the path it was given.
        shadowOf(screen).receiveResult(editor.intent, Activity.RESULT_OK, Intent().putExtra(AddOrEditObservationActivity.EXTRA_IMAGE_PATH, path))
        shadowOf(Looper.getMainLooper()).idle()
        return path
    }

    /** Opens the activity the screen started for a result, lets [use] act in it and hands its result back. */
    private fun <T : Activity> pick(caller: Activity, clazz: Class<T>, use: (T) -> Unit) {
        val started = shadowOf(caller).nextStartedActivityForResult
        // Fails when the caller started a different activity than the one the test expects.
        assertEquals(clazz.name, started.intent.component?.className)
        val controller = launch(clazz, started.intent)
        val picker = controller.get()
        use(picker)
        // Some pickers finish only after asynchronous work, so the test polls instead of checking
        // once.
        waitUntil("${clazz.simpleName} to finish") { picker.isFinishing }
        // The picker is torn down before its result reaches the caller, as happens when a real
        // picker closes.
        controller.pause().stop().destroy()
        // The result code and intent are read from the finished picker and delivered for the
        // original intent, then the looper runs the caller's handling.
        shadowOf(caller).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dialogButton(which: WhichButton) = tap((ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(which))

    private fun tap(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun Activity.clickRow(list: Int, text: String) {
        val rv = findViewById<RecyclerView>(list)
        // Lists fill asynchronously, so the test waits until a row containing the text exists.
        waitUntil("a row '$text'") { rowWith(rv, text) != null }
        rowWith(rv, text)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun rowWith(rv: RecyclerView, text: String): View? {
        rv.measure(0, 0); rv.layout(0, 0, 1000, 5000)
        // A row matches when any TextView under it, at any depth, shows exactly the text.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { texts(it).contains(text) }
    }

    private fun rowTexts(rv: RecyclerView): List<String> {
        // The layout must happen before reading, or the list has no row views yet.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 5000)
        return texts(rv)
    }

    /**
     * Depth-first, with children in order. EditText and Button are TextView subclasses, so their
     * texts are included too.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The text of the latest snackbar shown on the activity. */
    private fun snackbar(activity: Activity): String? = all(activity.window.decorView).filterIsInstance<SnackbarContentLayout>()
            .lastOrNull()?.messageView?.text?.toString()

    /**
     * The view itself comes first, then each child's subtree in order. This lets snackbar take the
     * last SnackbarContentLayout found.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
}
