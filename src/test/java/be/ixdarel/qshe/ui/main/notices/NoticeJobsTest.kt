/*
 * Tests the notice flows through Robolectric: reporting a dangerous situation with a gallery
 * picture, reporting an incident after the first-aid steps, and the Realm DAO that keeps notices
 * until upload. Both UI tests end in fillInAndSend. It picks the project with the shared pick
 * helper, types the description, confirms the dialog and returns the JSON the fake API stored.
 * Each test then checks the notice type, pictures and coordinates.
 */
package be.ixdarel.qshe.ui.main.notices

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import be.ixdarel.qshe.AppTest
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.dao.NoticeDao
import be.ixdarel.qshe.data.models.Project
import be.ixdarel.qshe.ui.editimage.EditImageActivity
import be.ixdarel.qshe.ui.main.MainActivity
import be.ixdarel.qshe.ui.main.lmra.layOut
import be.ixdarel.qshe.ui.main.lmra.pick
import be.ixdarel.qshe.ui.main.lmra.texts
import be.ixdarel.qshe.ui.pickproject.PickProjectActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.gson.JsonObject
import io.realm.Realm
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream

class NoticeJobsTest : AppTest() {

    /** Picks the project, describes the situation, sends and confirms; returns the notice the API received. */
    private fun fillInAndSend(main: MainActivity, description: String): JsonObject {
        // Submit stays disabled until both a project and a description are set.
        assertFalse(main.findViewById<View>(R.id.btnSubmit).isEnabled)
        main.click(R.id.llPickProject)
        pick(main, PickProjectActivity::class.java, R.id.rvProjects, "Kantoor Meir")
        assertEquals("Kantoor Meir", main.text(R.id.tvName))
        assertEquals("P-2103", main.text(R.id.tvCode))

        main.type(R.id.etRemarks, description)
        assertTrue(main.findViewById<View>(R.id.btnSubmit).isEnabled)
        main.click(R.id.btnSubmit)
        // Submitting opens a confirmation dialog; its positive button sends the notice.
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getActionButton(WhichButton.POSITIVE).performClick()

        // Sending returns to the dashboard and the upload follows, so both are polled for.
        waitUntil("the dashboard") { main.destination(R.id.container) == R.id.dashboardFragment }
        waitUntil("the notice at the API") { api.state().notices.size == 1 }
        val notice = api.state().notices[0]
        assertEquals(description, notice["description"].asString)
        // Kantoor Meir is project 3 at the API.
        assertEquals(3, notice["project_id"].asInt)
        return notice
    }

    @Test
    fun reportADangerousSituationWithAPicture() {
        // Location allowed, but there is no fix: the notice goes without coordinates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = loginAs(EXTERNAL)
        main.click(R.id.cvNoticeDanger)
        assertEquals(R.id.noticesOverviewFragment, main.destination(R.id.container))
        assertEquals("Gevaarlijke situatie", main.findViewById<Toolbar>(R.id.toolbar).title)

        // The placeholder tile opens the chooser; a gallery picture goes through the image editor.
        val images = main.findViewById<RecyclerView>(R.id.rvImages)
        layOut(images)
        // Position 0 is the placeholder tile that starts the picture chooser.
        images.getChildAt(0).performClick()
        val chooser = shadowOf(main).nextStartedActivityForResult.intent
        val picture = Uri.parse("content://media/external/images/1")
        // The shadow content resolver serves three bytes for the picture URI, so the screen has
        // something to read from it.
        shadowOf(main.contentResolver).registerInputStream(picture, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(picture))
        // After the chooser result the app starts the image editor for a result, with a path in
        // IMAGE_PATH; the editor's reply hands that same path back under EXTRA_IMAGE_PATH.
        waitUntil("the image editor") { shadowOf(main).peekNextStartedActivityForResult() != null }
        val editor = shadowOf(main).nextStartedActivityForResult
        assertEquals(EditImageActivity::class.java.name, editor.intent.component!!.className)
        val path = editor.intent.getStringExtra("IMAGE_PATH")!!
        shadowOf(main).receiveResult(editor.intent, Activity.RESULT_OK, Intent().putExtra("EXTRA_IMAGE_PATH", path))
        // Two tiles means the placeholder plus the added picture.
        waitUntil("the picture tile") { images.adapter!!.itemCount == 2 }

        // Typing and then clearing checks that an emptied description disables submit again.
        main.type(R.id.etRemarks, "x")
        main.type(R.id.etRemarks, "")
        assertFalse(main.findViewById<View>(R.id.btnSubmit).isEnabled)

        val notice = fillInAndSend(main, "Losliggende kabels in de traphal")
        assertEquals("danger", notice["type"].asString)
        assertEquals(1, notice.getAsJsonArray("pictures").size())
        // Unlike the LMRA, which sends 0.0, a notice without a fix sends a JSON null latitude.
        assertTrue(notice["latitude"].isJsonNull)
    }

    @Test
    fun reportAnIncidentAfterTheFirstAidSteps() {
        val main = loginAs(ADMIN)
        main.click(R.id.cvNoticeAccident)
        assertEquals(R.id.assistanceFragment, main.destination(R.id.container))
        val steps = main.findViewById<RecyclerView>(R.id.rvAssistance)
        layOut(steps)
        // Each of the five step rows shows its number and then its text.
        assertEquals(5, steps.adapter!!.itemCount)
        assertEquals(listOf("1", main.getString(R.string.assistance_step_one)), texts(steps.getChildAt(0)))
        assertEquals(listOf("5", main.getString(R.string.assistance_step_five)), texts(steps.getChildAt(4)))

        main.click(R.id.btnContinue)
        assertEquals(R.id.noticesOverviewFragment, main.destination(R.id.container))
        // Back to the steps and on again: the five steps are listed once.
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val again = main.findViewById<RecyclerView>(R.id.rvAssistance)
        layOut(again)
        assertEquals(5, again.adapter!!.itemCount)
        main.click(R.id.btnContinue)
        assertEquals("Incident melden", main.findViewById<Toolbar>(R.id.toolbar).title)
        val notice = fillInAndSend(main, "Arbeider gevallen van de ladder")
        assertEquals("incident", notice["type"].asString)
        assertEquals(0, notice.getAsJsonArray("pictures").size())
    }

    @Test
    fun savedNoticesGetTheNextIdAndWaitFinishedForUpload() {
        val realm = Realm.getDefaultInstance()
        val dao = NoticeDao(realm)
        val project = Project(id = 1, name = "Residentie Zonneveld")
        // Coordinates and precision are nullable and are stored as given.
        dao.save(project, "een", "danger", RealmList(), null, null, null)
        dao.save(project, "twee", "incident", RealmList(), 51.2, 4.4, 12.5f)

        val saved = dao.findAllUnsynced()
        // Ids come from the DAO, starting at 0 and rising by one per save.
        assertEquals(listOf(0, 1), saved.map { it.id })
        assertEquals(null, saved[0]!!.latitude)
        assertEquals(12.5, saved[1]!!.precision!!, 0.0)
        // Marking the first notice synced leaves only the second one unsynced.
        dao.setSynced(saved[0]!!)
        assertEquals(listOf("twee"), dao.findAllUnsynced().map { it.description })
    }
}
