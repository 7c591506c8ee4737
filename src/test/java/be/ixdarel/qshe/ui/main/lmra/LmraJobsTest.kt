/*
 * Drives the last-minute risk analysis flow end to end through Robolectric as a user would: log
 * in, pick a project and an LMRA in their picker screens, answer every question, then check where
 * navigation ends and what the fake API received. openQuestions, answer and storedAnswers are
 * called in that order. answer needs the question fragment on screen, and storedAnswers waits for
 * the upload that pressing continue sets off. Two tests go below the UI, to the Realm DAO and the
 * request model. The top-level helpers pick, layOut, rowWith and texts are shared with the notice
 * tests and find list rows by the text they show.
 */
package be.ixdarel.qshe.ui.main.lmra

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import be.ixdarel.qshe.AppTest
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.dao.LmraDao
import be.ixdarel.qshe.data.models.AnswerRequest
import be.ixdarel.qshe.data.models.Lmra
import be.ixdarel.qshe.ui.main.lmra.question.QuestionLMRAFragment
import be.ixdarel.qshe.ui.picklmra.PickLMRAActivity
import be.ixdarel.qshe.ui.pickproject.PickProjectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonParser
import io.realm.Realm
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl

class LmraJobsTest : AppTest() {

    /** R1 up to the questions: dashboard, project "Residentie Zonneveld" (division 1), LMRA "Start werkdag". */
    private fun openQuestions(): LMRAActivity {
        val main = loginAs(ADMIN)
        main.click(R.id.cvLMRA)
        // The dashboard card only records the start intent, so the LMRA screen is launched by hand
        // from the intent the main activity recorded.
        val lmra = launch(LMRAActivity::class.java, shadowOf(main).nextStartedActivity).get()
        // Before a project is chosen the LMRA picker is hidden and start is disabled; choosing the
        // project alone does not enable start, it still waits for an LMRA.
        assertFalse(lmra.visible(R.id.pabLmra))
        assertFalse(lmra.findViewById<View>(R.id.btnStartLmra).isEnabled)

        lmra.click(R.id.pabProject)
        pick(lmra, PickProjectActivity::class.java, R.id.rvProjects, "Residentie Zonneveld")
        // The subtitle shows the chosen project's code, P-2101 for this one.
        assertEquals("P-2101", lmra.text(R.id.tvSubtitle))
        assertFalse(lmra.findViewById<View>(R.id.btnStartLmra).isEnabled)

        lmra.click(R.id.pabLmra)
        pick(lmra, PickLMRAActivity::class.java, R.id.rvLRMA, "Start werkdag")
        lmra.click(R.id.btnStartLmra)
        // Start navigates the container's graph to the question fragment, which answer and the
        // location test rely on.
        assertEquals(R.id.questionLMRAFragment, lmra.destination(R.id.container))
        return lmra
    }

    /** Taps yes or no on every question row, in order. */
    private fun answer(lmra: LMRAActivity, vararg yes: Boolean) {
        val list = lmra.findViewById<RecyclerView>(R.id.rvLmraQuestions)
        // Rows only exist as child views after a layout pass, so getChildAt(i) here means question
        // i.
        layOut(list)
        // The number of answers given must equal the number of questions, three in every test
        // here.
        assertEquals(yes.size, list.adapter!!.itemCount)
        yes.forEachIndexed { i, y ->
            assertFalse(lmra.findViewById<View>(R.id.btnContinue).isEnabled)
            list.getChildAt(i).findViewById<View>(if (y) R.id.clickYes else R.id.clickNo).performClick()
            // Running the main looper lets the click's posted updates land before the list is laid
            // out again and the segment is read.
            shadowOf(Looper.getMainLooper()).idle()
            layOut(list)
            // Yes selects segment 0 and no segment 1; answer(lmra, true, false, true) expects 0,
            // then 1, then 0.
            assertEquals(if (y) 0 else 1, list.getChildAt(i).findViewById<SegmentedControl>(R.id.segmentedAnswer).selectedSegment)
        }
        assertTrue(lmra.findViewById<View>(R.id.btnContinue).isEnabled)
        lmra.click(R.id.btnContinue)
    }

    /**
     * Checks the header of the single uploaded LMRA and returns its answers keyed by question id;
     * latitude defaults to 0.0, what goes out when there is no fix.
     */
    private fun storedAnswers(latitude: Double = 0.0): Map<Int, String> {
        waitUntil("the LMRA at the API") { api.state().lmrasDone.size == 1 }
        val done = api.state().lmrasDone[0]
        assertEquals(1, done["project_id"].asInt)
        assertEquals(1, done["lmra_id"].asInt)
        val now = System.currentTimeMillis() / 1000
        // Times are in seconds: the start must lie in the last minute and not after the finish.
        // With now = 1000, started_at may run from 940 up to finished_at.
        assertTrue(done["started_at"].asLong in now - 60..done["finished_at"].asLong)
        assertTrue(done["finished_at"].asLong <= now)
        assertEquals(latitude, done["latitude"].asDouble, 0.0)
        // associate keeps the last answer when a question id repeats, so a duplicate would shrink
        // the map and fail the equality checks.
        return done.getAsJsonArray("answers").associate {
            it.asJsonObject["question_id"].asInt to it.asJsonObject["answer"].asString
        }
    }

    @Test
    fun lmraAllYesEndsOnTheOkayScreenAndIsStored() {
        // Location allowed, but there is no fix: the LMRA goes with 0.0 coordinates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lmra = openQuestions()
        answer(lmra, true, true, true)

        assertEquals(R.id.okayLMRAFragment, lmra.destination(R.id.container))
        assertEquals(mapOf(1 to "true", 2 to "true", 3 to "true"), storedAnswers())
        lmra.click(R.id.btnOkay)
        // The okay button closes the LMRA screen.
        assertTrue(lmra.isFinishing)
    }

    @Test
    fun lmraWithANoListsThatQuestionWithItsFeedbackOnARedScreen() {
        val lmra = openQuestions()
        answer(lmra, true, false, true)

        assertEquals(R.id.notOkayLMRAFragment, lmra.destination(R.id.container))
        // A failed LMRA paints the toolbar red; its background is read as a plain colour drawable.
        val toolbar = lmra.findViewById<Toolbar>(R.id.toolbar).background as ColorDrawable
        assertEquals(ContextCompat.getColor(lmra, R.color.colorRed_500), toolbar.color)
        val bad = lmra.findViewById<RecyclerView>(R.id.rvLmraBadQuestions)
        layOut(bad)
        // Only the one question answered no is listed, with no shown as segment 1 and that
        // question's feedback beneath it.
        assertEquals(1, bad.adapter!!.itemCount)
        val row = bad.getChildAt(0)
        assertEquals("Is de werkzone afgebakend?", row.findViewById<TextView>(R.id.tvQuestion).text)
        assertEquals(1, row.findViewById<SegmentedControl>(R.id.segmentedAnswer).selectedSegment)
        assertEquals("Baken de zone af met linten of hekken.", row.findViewById<TextView>(R.id.tvFeedback).text)
        assertEquals(mapOf(1 to "true", 2 to "false", 3 to "true"), storedAnswers())
    }

    @Test
    fun lmraAsksForTheLocationAndOnceGrantedSendsIt() {
        val lmra = openQuestions()
        // Opening the questions asks for fine location; the request is kept so it can be answered
        // below.
        val request = shadowOf(lmra).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // There is no location device here: the screen's location client is given one that has a fix.
        val questions = lmra.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.fragments[0]
        // The question fragment is the nav host's first child. Its private location client is
        // swapped by reflection for one whose last location is an already finished task at 51.2,
        // 4.4. The swap comes before the grant is delivered, so any location read after the grant
        // gets the stub.
        QuestionLMRAFragment::class.java.getDeclaredField("fusedLocationClient").apply { isAccessible = true }
                .set(questions, object : FusedLocationProviderClient(lmra.applicationContext) {
                    override fun getLastLocation(): Task<Location> =
                            Tasks.forResult(Location("gps").apply { latitude = 51.2; longitude = 4.4 })
                })

        shadowOf(lmra.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Granting in the shadow and then delivering the result mimics the user accepting the
        // system dialog.
        lmra.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        answer(lmra, true, true, true)
        assertEquals(mapOf(1 to "true", 2 to "true", 3 to "true"), storedAnswers(latitude = 51.2))
        // Longitude is read straight from the API record, since storedAnswers only checks
        // latitude.
        assertEquals(4.4, api.state().lmrasDone[0]["longitude"].asDouble, 0.0)
    }

    @Test
    fun lmraPickerListsOnlyTheLmrasOfTheProjectsDivision() {
        val main = loginAs(ADMIN)
        main.click(R.id.cvLMRA)
        val lmra = launch(LMRAActivity::class.java, shadowOf(main).nextStartedActivity).get()
        lmra.click(R.id.pabProject)
        // This project is in division 2, unlike the one openQuestions picks.
        pick(lmra, PickProjectActivity::class.java, R.id.rvProjects, "Brug over de Schelde")
        lmra.click(R.id.pabLmra)

        // pick is not used here because the picker has to stay open so its rows can be read.
        val started = shadowOf(lmra).nextStartedActivityForResult
        val picker = launch(PickLMRAActivity::class.java, started.intent).get()
        val list = picker.findViewById<RecyclerView>(R.id.rvLRMA)
        // Rows arrive asynchronously, so the count is polled before layout; the first text of each
        // row is its name, expected in this order.
        waitUntil("the LMRAs of division 2") { list.adapter!!.itemCount == 2 }
        layOut(list)
        assertEquals(listOf("Start werkdag", "Werken op hoogte"),
                (0 until list.childCount).map { texts(list.getChildAt(it))[0] })
    }

    @Test
    fun lmrasTheServerNoLongerSendsLeaveTheDivisionsList() {
        // Each LMRA belongs to divisions through a nested list; LMRA 3 is only in division 2, so
        // division 1 yields 1 and 2.
        val dao = LmraDao(Realm.getDefaultInstance())
        val division = """"divisions": [{"id": 1}]"""
        dao.saveAll(JsonParser.parseString("""[{"id": 1, $division}, {"id": 2, $division}, {"id": 3, "divisions": [{"id": 2}]}]""").asJsonArray)
        assertEquals(listOf(1, 2), dao.findAllByDivision(1).map { it.id })

        // A short pause separates the two saves before the second list, which lacks LMRA 1, is
        // stored.
        Thread.sleep(5)
        dao.saveAll(JsonParser.parseString("""[{"id": 2, $division}]""").asJsonArray)
        // After that save LMRA 1 is gone, both from division 1 and when looked up by id.
        assertEquals(listOf(2), dao.findAllByDivision(1).map { it.id })
        assertEquals(null, dao.findFirstById(1))
    }

    @Test
    fun lmraRequestCarriesTheAnswersAndTimesInSeconds() {
        val answers = listOf(AnswerRequest(6, "true"), AnswerRequest(7, "false"))
        // Times go in as milliseconds and come out as whole seconds with the remainder dropped:
        // 1_700_000_000_999 becomes 1_700_000_000 and 1_700_000_090_500 becomes 1_700_000_090. A
        // null latitude stays null.
        val request = Lmra(id = 3).getRequest(2, 1_700_000_000_999, 1_700_000_090_500, null, 4.4, "nl", answers)

        assertEquals(2, request.project_id)
        assertEquals(3, request.lmra_id)
        assertEquals(1_700_000_000, request.started_at)
        assertEquals(1_700_000_090, request.finished_at)
        assertEquals(null, request.latitude)
        assertEquals(4.4, request.longitude!!, 0.0)
        assertEquals("nl", request.language)
        assertEquals(answers, request.answers)
    }
}

// Shared with NoticeJobsTest: picking from the pickers as a user, finding list rows by their text.

/** Opens the picker the caller started, taps the row showing [row] and hands the result back. */
fun AppTest.pick(caller: Activity, picker: Class<out Activity>, list: Int, row: String): Activity {
    // Takes the activity the caller started for a result and launches it from that intent. It
    // polls until the row is shown, taps it and expects the picker to finish.
    val started = shadowOf(caller).nextStartedActivityForResult
    val activity = launch(picker, started.intent).get()
    waitUntil("row $row") { rowWith(activity.findViewById(list), row) != null }
    rowWith(activity.findViewById(list), row)!!.performClick()
    assertTrue(activity.isFinishing)
    // The picker's result code and intent go back to the caller, and the looper is run so the
    // caller has handled them before this returns.
    shadowOf(caller).receiveResult(started.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

/** Lays the list out on a tall screen, so that every row exists as a child view. */
fun layOut(list: RecyclerView) {
    // Both specs are EXACTLY, so the list takes the whole 1080 by 5000 area whatever its content.
    // Layout binds rows from position 0 downward, so child i is row i.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 5000)
}

/**
 * Lays the list out again on each call, because waitUntil polls it while rows are still arriving.
 * Returns the first row with a TextView whose text equals text exactly, or null if none does.
 */
fun rowWith(list: RecyclerView, text: String): View? {
    layOut(list)
    return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row ->
        texts(row).contains(text)
    }
}

/**
 * Collects the text of every TextView under view, depth first in child order; a row with a number
 * and a label gives listOf(number, label). Subclasses of TextView, buttons among them, count too,
 * and their children are not searched.
 */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
