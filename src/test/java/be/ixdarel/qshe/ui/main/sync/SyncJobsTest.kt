/*
 * Tests the upload and download of pending inspections and notices through the sync screen, the
 * RxBus sync events and the fake API. The top-level helpers build records the way the app's
 * screens would. savePendingInspection saves a finished inspection of project 1 with one
 * observation, picture and proposed action point. savePendingNotice saves a danger notice with a
 * picture and coordinates. Tests read and change the fake API's lists inside synchronized blocks
 * on its state object while uploads may be running, forcing a failure or a new download, and check
 * that retries add no duplicates and that removed projects disappear locally.
 */
package be.ixdarel.qshe.ui.main.sync

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import be.ixdarel.qshe.AppTest
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.SortActionPointsBy
import be.ixdarel.qshe.data.dao.ActionPointDao
import be.ixdarel.qshe.data.dao.ActionPointLocalDao
import be.ixdarel.qshe.data.dao.InspectionDao
import be.ixdarel.qshe.data.dao.NoticeDao
import be.ixdarel.qshe.data.dao.ObservationDao
import be.ixdarel.qshe.data.dao.PersonnelDao
import be.ixdarel.qshe.data.dao.ProjectDao
import be.ixdarel.qshe.data.dao.StateDao
import be.ixdarel.qshe.data.dao.TypeDao
import be.ixdarel.qshe.data.models.ActionPointLocal
import be.ixdarel.qshe.data.models.ActionPointType
import be.ixdarel.qshe.data.models.Division
import be.ixdarel.qshe.data.models.Inspection
import be.ixdarel.qshe.data.models.Lmra
import be.ixdarel.qshe.data.models.Notice
import be.ixdarel.qshe.data.models.Notification
import be.ixdarel.qshe.data.models.Observation
import be.ixdarel.qshe.data.models.Personnel
import be.ixdarel.qshe.data.models.Project
import be.ixdarel.qshe.data.models.Type
import be.ixdarel.qshe.events.RxBus
import be.ixdarel.qshe.events.RxEvent
import be.ixdarel.qshe.repositories.StateRepository
import be.ixdarel.qshe.ui.main.MainActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class SyncJobsTest : AppTest() {

    @Test
    fun syncScreenListsPendingDocumentsOrSaysThereAreNone() {
        val main = openSyncScreen()
        // With nothing saved, both lists show their empty text.
        assertTrue(main.visible(R.id.tvInspectionsEmpty))
        assertTrue(main.visible(R.id.tvNoticesEmpty))

        savePendingInspection()
        savePendingNotice("Open put")
        // Running the main looper lets the screen react to the new Realm records before it is
        // checked.
        idle()

        assertFalse(main.visible(R.id.tvInspectionsEmpty))
        assertFalse(main.visible(R.id.tvNoticesEmpty))
        // Each list has exactly one row, and it names the project.
        assertTrue(rows(main, R.id.rvInspections).single().shows("Residentie Zonneveld"))
        assertTrue(rows(main, R.id.rvNotices).single().shows("Residentie Zonneveld"))
    }

    @Test
    fun syncButtonUploadsThePendingDocuments() {
        val main = openSyncScreen()
        savePendingInspection()
        savePendingNotice("Open put")
        idle()

        main.click(R.id.btnSync)

        // The upload runs off the main thread, so the test waits until both lists are empty again.
        waitUntil("both lists to be empty") { main.visible(R.id.tvInspectionsEmpty) && main.visible(R.id.tvNoticesEmpty) }
        synchronized(api.state()) {
            // The uploaded inspection is marked finished, and the notice keeps its description.
            assertEquals(true, api.state().inspections.single().get("finished").asBoolean)
            assertEquals("Open put", api.state().notices.single().get("description").asString)
        }
    }

    @Test
    fun longPressDeletesAPendingDocumentAfterConfirmation() {
        val main = openSyncScreen()
        savePendingNotice("Open put")
        idle()

        rows(main, R.id.rvNotices).single().performLongClick()
        // The negative button keeps the notice. The positive one removes the row and the Realm
        // record, and nothing reaches the API.
        confirm(WhichButton.NEGATIVE)
        assertEquals(1, rows(main, R.id.rvNotices).size)

        rows(main, R.id.rvNotices).single().performLongClick()
        confirm(WhichButton.POSITIVE)
        assertTrue(main.visible(R.id.tvNoticesEmpty))
        assertEquals(0, Realm.getDefaultInstance().where(Notice::class.java).findAll().size)
        assertTrue(api.state().notices.isEmpty())
    }

    @Test
    fun aFailedUploadShowsWhyAndTheNextSyncResumesWithoutDuplicates() {
        val main = openSyncScreen()
        val inspection = savePendingInspection()
        // The first personnel entry is taken off the API and kept to be put back; without it the
        // upload fails with the unknown-staff message.
        val anna = synchronized(api.state()) { api.state().personnel.removeAt(0) }

        main.click(R.id.btnSync)
        waitUntil("the error") { main.shows("Een actiepunt is toegewezen aan een onbekende medewerker.") }
        // The failed upload clears the inspection's syncing flag and leaves its row for a retry.
        assertFalse(inspection.isSyncing)
        assertEquals(1, rows(main, R.id.rvInspections).size)

        // With the entry back at index 0 the next sync succeeds, and the API ends with exactly one
        // inspection, so the failed attempt left no duplicate.
        synchronized(api.state()) { api.state().personnel.add(0, anna) }
        main.click(R.id.btnSync)
        waitUntil("the inspections list to be empty") { main.visible(R.id.tvInspectionsEmpty) }
        synchronized(api.state()) { assertEquals(1, api.state().inspections.size) }
    }

    @Test
    fun anUploadCancelledByClosingTheAppLeavesTheInspectionFreeToSync() {
        val main = openSyncScreen()
        val inspection = savePendingInspection()
        main.click(R.id.btnSync)
        // Leaving the app clears the view models while the upload runs.
        main.viewModelStore.clear()
        waitUntil("the cancelled upload to end") { !inspection.isSyncing }
    }

    @Test
    fun finishedInspectionAndNoticeAreUploadedByThemselves() {
        val main = loginAs(ADMIN)
        val inspection = savePendingInspection()
        val picture = File(inspection.observations[0]!!.pictures[0]!!)

        // The events carry the current time in seconds and start an upload without the sync
        // screen; success shows the synced message.
        RxBus.publish(RxEvent.GoSyncInspectionEvent(System.currentTimeMillis() / 1000))
        waitUntil("the inspection upload to be confirmed") { main.shows(main.getString(R.string.synced_inspection)) }

        synchronized(api.state()) {
            val posted = api.state().inspections.single()
            assertEquals(1, posted.get("project_id").asInt)
            assertEquals(1, posted.get("reporter_id").asInt)
            assertTrue(posted.get("finished").asBoolean)
            // The observation is matched to the inspection by inspection_id, and the action point
            // to the observation by observation_id.
            val observation = api.state().observations.single { it.get("inspection_id") == posted.get("id") }
            assertEquals("Leuning ontbreekt", observation.get("remarks").asString)
            assertEquals("bad", observation.get("state").asString)
            assertEquals(1, observation.getAsJsonArray("pictures").size())
            val proposed = api.state().actionPoints.single { it.get("observation_id").asInt == observation.get("id").asInt }
            assertEquals("Leuning plaatsen", proposed.get("description").asString)
        }
        assertTrue(inspection.synced)
        // After upload the inspection is marked synced and its local picture file is deleted.
        assertFalse(picture.exists())

        // The inspection's message is let time out before the notice is sent, so the next wait
        // looks at a fresh message.
        letSnackbarTimeOut()
        savePendingNotice("Open put")
        RxBus.publish(RxEvent.GoSyncNoticeEvent(System.currentTimeMillis() / 1000))
        waitUntil("the notice upload to be confirmed") { main.shows(main.getString(R.string.synced_notice)) }
        synchronized(api.state()) {
            val notice = api.state().notices.single()
            assertEquals("danger", notice.get("type").asString)
            assertEquals(1, notice.get("project_id").asInt)
            // 51.03 is the latitude savePendingNotice stores.
            assertEquals(51.03, notice.get("latitude").asDouble, 1e-9)
            assertEquals(1, notice.getAsJsonArray("pictures").size())
        }
    }

    @Test
    fun fullDownloadFillsTheDatabaseAfterLoginAndAfterEachUpload() {
        loginAs(ADMIN)
        val state = api.state()
        // After login each local table holds as many records as the API lists, counting only rows
        // not soft deleted.
        assertEquals(state.projects.size, count(Project::class.java))
        assertEquals(state.personnel.size, count(Personnel::class.java))
        assertEquals(state.lmras.size, count(Lmra::class.java))
        // Only user 1's notifications are expected locally.
        assertEquals(state.notifications.count { it.get("user_id").asInt == 1 }, count(Notification::class.java))
        assertEquals(state.types.size, count(Type::class.java))
        assertEquals(state.divisions.size, count(Division::class.java))
        val mine = ActionPointDao(Realm.getDefaultInstance()).findAllByTypeAndSortMode(ActionPointType.MYACTIONPOINT, SortActionPointsBy.SORT_NONE)
        // My action points are those assigned to user 1 and not yet resolved.
        assertEquals(state.actionPoints.count { it.get("assigned_to_id").asInt == 1 && it.get("resolved_at").isJsonNull }, mine.size)

        synchronized(state) {
            // Project 4 is removed and a copy of the first project is added as id 9; the download
            // that follows the next upload must reflect both changes.
            state.projects.removeIf { it.get("id").asInt == 4 }
            state.projects.add(state.projects[0].deepCopy().apply { addProperty("id", 9); addProperty("name", "Nieuwbouw Kaai") })
        }
        savePendingNotice("Open put")
        RxBus.publish(RxEvent.GoSyncNoticeEvent(System.currentTimeMillis() / 1000))

        val projects = ProjectDao(Realm.getDefaultInstance())
        // The download runs after the upload, so the new project is polled for; once it is there,
        // the removed one must be gone.
        waitUntil("the download after the upload") { projects.findFirstById(9) != null }
        assertEquals(null, projects.findFirstById(4))
        assertEquals(state.projects.size, projects.findAllByRole("").size)
    }

    private fun openSyncScreen(): MainActivity {
        val main = loginAs(ADMIN)
        main.click(R.id.llSync)
        assertEquals(R.id.syncFragment, main.destination(R.id.container))
        return main
    }

    private fun rows(main: MainActivity, list: Int): List<View> {
        val rv = main.findViewById<RecyclerView>(list)
        // measure(0, 0) passes an unspecified spec; the layout then sets the list to 1000 by 2000
        // so its rows are bound as children.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun confirm(button: WhichButton) {
        // Expects the latest dialog to be a showing MaterialDialog, presses the given button and
        // runs the looper so the choice is handled.
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        dialog.getActionButton(button).performClick()
        idle()
    }

    /**
     * Counts only rows whose softdelete field is false.
     */
    private fun count(clazz: Class<out RealmModel>) =
            Realm.getDefaultInstance().where(clazz).equalTo("softdelete", false).findAll().size

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}

/** A real JPEG file, as the camera or the image editor leaves it. */
fun pictureFile(name: String): String {
    // Writes a 64 by 48 RGB JPEG into the app's files directory; calling again with the same name
    // overwrites the file.
    val file = File(RuntimeEnvironment.getApplication().filesDir, "$name.jpg")
    ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file)
    return file.absolutePath
}

/** Saves a notice about project 1, with a picture, as the notice screen does. */
fun savePendingNotice(description: String) {
    val realm = Realm.getDefaultInstance()
    // Project 1 must already be in Realm; the notice gets one picture and coordinates 51.03, 3.71
    // with precision 5.
    NoticeDao(realm).save(ProjectDao(realm).findFirstById(1)!!, description, "danger",
            realmListOf(pictureFile("melding")), 51.03, 3.71, 5f)
}

/**
 * Saves a finished inspection of project 1 with one observation (a picture and a proposed action
 * point), as the inspection screens do.
 */
fun savePendingInspection(): Inspection {
    val realm = Realm.getDefaultInstance()
    val inspections = InspectionDao(realm)
    val observations = ObservationDao(realm)
    val actionPoints = ActionPointLocalDao(realm)
    // Staff member 1 is both the reporter and the assignee of the action point.
    val anna = PersonnelDao(realm).findFirstById(1)!!

    // The new inspection is saved, then read back by id, and the calls below are given that stored
    // record.
    val id = inspections.getNextId()
    inspections.save(Inspection(id = id, active = true))
    val inspection = inspections.findFirstById(id)!!
    inspections.saveProject(inspection, ProjectDao(realm).findFirstById(1)!!)
    inspections.saveReporter(inspection, anna)
    inspections.saveDate(inspection, System.currentTimeMillis())

    val observationId = observations.getNextId()
    observations.save(inspection, Observation(id = observationId))
    // The action point is saved on its own first and linked to the observation through updateData.
    val actionPointId = actionPoints.getNextId()
    actionPoints.save(ActionPointLocal(id = actionPointId, description = "Leuning plaatsen", assigned_to = anna))
    // The states are added before state 2 is looked up; the upload test expects that state to
    // reach the API as bad.
    StateRepository().addStates(RuntimeEnvironment.getApplication())
    observations.updateData(observations.findFirstById(observationId)!!,
            realmListOf(TypeDao(realm).findAll().first()), StateDao(realm).findFirstById(2)!!,
            realmListOf(pictureFile("observatie")), "Leuning ontbreekt", System.currentTimeMillis(),
            realmListOf(actionPoints.findFirstById(actionPointId)!!), 51.03, 3.71, 5f)
    // Marking it inactive and finished gives the pending inspection the sync tests above upload.
    inspections.setInactive(inspection)
    inspections.setFinished(inspection)
    return inspection
}

/**
 * Builds an unmanaged RealmList holding the items in order.
 */
fun <T> realmListOf(vararg items: T) = RealmList<T>().apply { addAll(items) }
