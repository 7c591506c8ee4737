/*
 * Drives each picker screen under Robolectric. A test logs in, opens the screen that starts a
 * picker, runs the picker from the recorded start intent, acts on its lists and hands its result
 * back to the caller, then checks what the caller shows. Helpers turn RecyclerView rows into text
 * after a forced measure and layout, tap rows by their text, fake a pull to refresh, and pause or
 * recreate a picker between picking and saving. Some tests change the fake API state before a
 * refresh, so the lists must follow the API rather than what was stored earlier.
 */
package be.ixdarel.qshe.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import be.ixdarel.qshe.AppTest
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Type
import be.ixdarel.qshe.ui.main.MainActivity
import be.ixdarel.qshe.ui.main.inspection.addobservation.AddOrEditObservationActivity
import be.ixdarel.qshe.ui.main.inspection.addobservation.addoreditactionpoint.AddOrEditActionPointActivity
import be.ixdarel.qshe.ui.pickassignedto.PickAssignedToActivity
import be.ixdarel.qshe.ui.pickattendees.PickAttendeesActivity
import be.ixdarel.qshe.ui.pickcoreporters.PickCoreportersActivity
import be.ixdarel.qshe.ui.pickproject.PickProjectActivity
import be.ixdarel.qshe.ui.pickreporter.PickReporterActivity
import be.ixdarel.qshe.ui.pickstate.PickStateActivity
import be.ixdarel.qshe.ui.picktypes.PickTypesActivity
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import io.realm.Realm
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl

/** P1-P7: each picker reached from the screen that opens it, used, and its result shown there. */
class PickerJobsTest : AppTest() {

    /**
     * Runs every task queued on the main looper, so posted UI work is done before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Collects the text of every TextView under the view, depth first, in child order.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * A RecyclerView lays out children only after a measure and a layout; 1080 by 4000 px fits
     * every list used here.
     */
    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        // Only rows that fit in these 4000 px exist as children after the layout.
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /**
     * Empty texts are dropped, so a row reads e.g. "Brug over de Schelde P-2102 Infrastructuur".
     */
    private fun View.line() = texts().filter(String::isNotEmpty).joinToString(" ")

    /** The texts of the rows the list shows, one string a row. */
    private fun RecyclerView.shown(): List<String> = rows().map { it.line() }

    /** The rows whose check mark shows. */
    private fun RecyclerView.checked(): List<String> = rows().filter { it.findViewById<View>(R.id.ivCheck).isShown }.map { it.line() }

    /**
     * The text must equal a whole TextView's text, so "Dirk" finds the row whose first name sits
     * in its own view.
     */
    private fun RecyclerView.tap(text: String) {
        // Waits first, since lists fill after the API answers.
        waitUntil("a row with $text") { rows().any { text in it.texts() } }
        rows().first { text in it.texts() }.performClick()
        idle()
    }

    /** What a pull on the list does: the spinner shows and the layout tells its listener. */
    private fun SwipeRefreshLayout.pull() {
        isRefreshing = true
        // Setting isRefreshing only shows the spinner; the private mListener field is read by
        // reflection so that onRefresh runs as a real pull would call it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Runs the picker [caller] started, as Android would, and hands its result back. */
    private fun <T : Activity> pick(caller: Activity, picker: Class<T>, use: T.() -> Unit) {
        // Takes the intent the caller last started for a result, so the picker starts with the
        // caller's extras.
        val started = shadowOf(caller).nextStartedActivityForResult
        // Fails when the caller started any other activity.
        assertEquals(picker.name, started.intent.component?.className)
        val controller = launch(picker, started.intent)
        controller.get().use()
        val result = shadowOf(controller.get())
        // The picker is destroyed before its result reaches the caller, as when it finishes.
        controller.pause().stop().destroy()
        // Delivers the picker's result code and data to the caller's result handling.
        shadowOf(caller).receiveResult(started.intent, result.resultCode, result.resultIntent)
        idle()
    }

    /** Starts [picker] with [extras], lets [use] pick, then [meanwhile] (a pause, a turn of the screen), saves; the result's extras. */
    private fun <T : Activity> pickAndSave(picker: Class<T>, extras: Intent, meanwhile: ActivityController<T>.() -> Unit,
                                           use: T.() -> Unit): Bundle {
        val controller = launch(picker, extras)
        controller.get().use()
        // The pause or turn comes between picking and saving, so the picks must survive it.
        controller.meanwhile()
        idle()
        controller.get().click(R.id.btnSave)
        // A save must put extras in the result intent; the !! fails the test otherwise.
        val result = shadowOf(controller.get()).resultIntent.extras!!
        controller.pause().stop().destroy()
        return result
    }

    /** The screen turns off and on again, or another app comes forward for a moment. */
    private val briefPause: ActivityController<out Activity>.() -> Unit = { pause().resume() }

    /**
     * The personnel list shared by the personnel pickers.
     */
    private fun Activity.personnel() = findViewById<RecyclerView>(R.id.rvPersonnel)

    /**
     * Waits until exactly found rows show and each contains text; rows are lowercased, so text
     * must be given in lower case.
     */
    private fun Activity.searchTypes(text: String, found: Int = 1) {
        type(R.id.etSearch, text)
        waitUntil("$found types with $text") {
            // Shown rows include their breadcrumbs, so a match may come from the breadcrumb text.
            findViewById<RecyclerView>(R.id.rvSearchResults).shown().let { it.size == found && it.all { type -> text in type.lowercase() } }
        }
    }

    /**
     * Starting a new inspection opens the overview inside the container's navigation host.
     */
    private fun inspectionOverview(email: String = ADMIN): Pair<MainActivity, Fragment> {
        val main = loginAs(email)
        main.click(R.id.cvNewInspection)
        waitUntil("the inspection overview") { main.destination(R.id.container) == R.id.inspectionOverviewFragment }
        val host = main.supportFragmentManager.findFragmentById(R.id.container)!!
        // The overview is the host's primary navigation fragment, which the tests read the project
        // name from.
        return main to host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun observationScreen(): AddOrEditObservationActivity {
        loginAs(ADMIN)
        // Opens the observation screen directly after logging in as admin.
        return launch(AddOrEditObservationActivity::class.java,
                Intent().putExtra(AddOrEditObservationActivity.INSPECTION_ID, -1)).get()
    }

    @Test
    fun p1AnExternalUserPicksOneOfHisProjectsByNameOrCode() {
        val (main, overview) = inspectionOverview(EXTERNAL)
        // Location access is granted before the picker opens.
        shadowOf(main.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        main.click(R.id.llPickProject)
        pick(main, PickProjectActivity::class.java) {
            val list = findViewById<RecyclerView>(R.id.rvProjects)
            val brug = "Brug over de Schelde P-2102 Infrastructuur"
            waitUntil("the projects") { list.shown().size == 4 }
            // The external user's one project shows under recent projects and again under all
            // projects.
            assertEquals(listOf(getString(R.string.recent_projects), brug, getString(R.string.all_projects), brug),
                    list.shown())
            type(R.id.etSearch, "meir")
            idle()
            // No name or code contains "meir", so the list is empty and the empty text shows.
            assertEquals(listOf<String>(), list.shown())
            assertTrue(visible(R.id.tvEmpty))
            // The code matches in any case; while searching, only the all projects section shows.
            type(R.id.etSearch, "p-2102")
            idle()
            assertEquals(listOf(getString(R.string.all_projects), brug), list.shown())
            list.tap("Brug over de Schelde")
        }
        // The name is shown in the overview fragment, the code and division in the main activity.
        assertEquals("Brug over de Schelde", overview.requireView().findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("P-2102", main.text(R.id.tvCode))
        assertEquals("Infrastructuur", main.text(R.id.tvDivision))
    }

    @Test
    fun p2PickAnotherReporterForAnExternalInspection() {
        val (main, _) = inspectionOverview()
        // The first segment marks the inspection as external, which lets a reporter be picked.
        main.findViewById<SegmentedControl>(R.id.segmentedExternal).getChildAt(0).performClick()
        main.click(R.id.llPickReporter)
        pick(main, PickReporterActivity::class.java) {
            val list = findViewById<RecyclerView>(R.id.rvPersonnel)
            waitUntil("the personnel") { list.shown().size == 6 }
            // The current reporter comes checked.
            assertEquals(listOf("Anna Peeters"), list.checked())
            type(R.id.etSearch, "wout")
            waitUntil("the search") { list.shown() == listOf("Dirk Wouters") }
            // Picking Dirk unchecks Anna: one reporter at a time.
            list.tap("Dirk")
            type(R.id.etSearch, "")
            waitUntil("all personnel") { list.shown().size == 6 }
            // The check survives clearing the search.
            assertEquals(listOf("Dirk Wouters"), list.checked())
            click(R.id.btnSave)
        }
        assertEquals("Dirk Wouters", main.text(R.id.tvReporter))
    }

    @Test
    fun p3PickCoReporters() {
        val (main, _) = inspectionOverview()
        main.click(R.id.llPickCoreporters)
        pick(main, PickCoreportersActivity::class.java) {
            val list = findViewById<RecyclerView>(R.id.rvPersonnel)
            waitUntil("the personnel") { list.shown().size == 6 }
            // Four taps: Els, Fien, Chris, then Fien again.
            list.tap("Els")
            list.tap("Fien")
            list.tap("Chris")
            // A second tap on Fien takes her off again.
            list.tap("Fien")
            click(R.id.btnSave)
        }
        // The names show in alphabetical order, not in the order they were tapped.
        assertEquals("Chris Jacobs, Els Maes", main.text(R.id.tvCoReporters))
    }

    @Test
    fun pullingThePersonnelListShowsWhoTheApiListsNowOrANetworkError() {
        loginAs(ADMIN)
        val picker = launch(PickReporterActivity::class.java, Intent()).get()
        val list = picker.findViewById<RecyclerView>(R.id.rvPersonnel)
        val refresh = picker.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        // The API now drops id 6 and adds Gert with id 7.
        api.state().personnel.removeIf { it["id"].asInt == 6 }
        api.state().personnel.add(JsonParser.parseString(
                """{"id": 7, "first_name": "Gert", "last_name": "Aerts", "model_type": "personnel"}""").asJsonObject)
        refresh.pull()
        waitUntil("the new list") { !refresh.isRefreshing }
        // After the pull the list holds the API's current people, sorted by last name.
        assertEquals(listOf("Gert Aerts", "Bart Claes", "Chris Jacobs", "Els Maes", "Anna Peeters", "Dirk Wouters"),
                list.shown())
        // With the API stopped the refresh fails: the six rows stay and a snackbar shows the
        // network error.
        api.stop()
        refresh.pull()
        waitUntil("the network error") { !refresh.isRefreshing }
        assertEquals(6, list.shown().size)
        // The snackbar text is looked up through the material library's id.
        assertEquals(picker.getString(R.string.network_error),
                picker.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString())
    }

    @Test
    fun p4PickTheAssigneeOfANewActionPoint() {
        val observation = observationScreen()
        observation.click(R.id.btnAddActionpoint)
        // The action point screen is started from the intent the observation screen recorded.
        val started = shadowOf(observation).nextStartedActivityForResult
        val actionPoint = launch(AddOrEditActionPointActivity::class.java, started.intent).get()
        actionPoint.click(R.id.llAssigneTo)
        pick(actionPoint, PickAssignedToActivity::class.java) {
            findViewById<RecyclerView>(R.id.rvPersonnel).tap("Maes")
            click(R.id.btnSave)
        }
        assertEquals("Els Maes", actionPoint.text(R.id.tvAssignedTo))
    }

    @Test
    fun p5PickAttendeesWhenStartedWithItsExtras() {
        loginAs(ADMIN)
        // Dirk, id 4, comes already selected.
        val controller = launch(PickAttendeesActivity::class.java,
                Intent().putExtra(PickAttendeesActivity.ALREADY_SELECTED_PERSONNEL, intArrayOf(4)))
        val picker = controller.get()
        val list = picker.findViewById<RecyclerView>(R.id.rvPersonnel)
        // Tapping Anna and Bart adds ids 1 and 2; tapping Dirk removes 4.
        list.tap("Anna")
        list.tap("Dirk")
        list.tap("Bart")
        picker.click(R.id.btnSave)
        val result = shadowOf(picker).resultIntent.getIntArrayExtra(PickAttendeesActivity.EXTRA_PERSONNEL_INT_ARRAY)!!
        // Sorted, because the order of the array is not asserted.
        assertArrayEquals(intArrayOf(1, 2), result.sortedArray())
    }

    @Test
    fun p6PickTheObservationStatusThenReopenAndGoBack() {
        val observation = observationScreen()
        val urgent = observation.getString(R.string.urgent)
        observation.click(R.id.llPickStatus)
        pick(observation, PickStateActivity::class.java) {
            val list = findViewById<RecyclerView>(R.id.rvStates)
            // Four states, in this order.
            assertEquals(listOf(R.string.good, R.string.attention, R.string.not_good, R.string.urgent).map(::getString),
                    list.shown())
            list.tap(getString(R.string.attention))
            // Picking urgent unchecks attention: one state at a time.
            list.tap(urgent)
            assertEquals(listOf(urgent), list.checked())
            click(R.id.btnSave)
        }
        assertEquals(urgent, observation.text(R.id.tvStatus))
        observation.click(R.id.llPickStatus)
        pick(observation, PickStateActivity::class.java) {
            assertEquals(listOf(urgent), findViewById<RecyclerView>(R.id.rvStates).checked())
            // Going back without saving leaves the status shown on the observation unchanged.
            onBackPressed()
        }
        assertEquals(urgent, observation.text(R.id.tvStatus))
    }

    @Test
    fun p7PickTypesFromTheTreeAndBySearch() {
        val observation = observationScreen()
        observation.click(R.id.llPickTypes)
        pick(observation, PickTypesActivity::class.java) {
            // Fetched anew each time, since each level of the tree is its own page.
            val tree = { supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager
                    .primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.rvTypes) }
            waitUntil("the root types") { tree().shown().size == 3 }
            tree().tap("Veiligheid")
            tree().tap("Valgevaar")
            // Tapping a leaf selects it; back then climbs one level.
            tree().tap("Leuning ontbreekt")
            onBackPressed()
            idle()
            // The Valgevaar row now counts its one selected leaf.
            assertEquals(listOf("Valgevaar Veiligheid 1", "Persoonlijke beschermingsmiddelen Veiligheid"), tree().shown())
            type(R.id.etSearch, "helm")
            idle()
            findViewById<RecyclerView>(R.id.rvSearchResults).tap("Geen helm")
            click(R.id.btnSave)
        }
        // Each picked type shows with its breadcrumb, tree pick first and search pick second.
        assertEquals(listOf("Leuning ontbreekt Veiligheid > Valgevaar", "Geen helm Veiligheid > Persoonlijke beschermingsmiddelen"),
                observation.findViewById<RecyclerView>(R.id.rvTypes).shown())
    }

    @Test
    fun whatIsPickedStaysPickedAcrossABriefPause() {
        loginAs(ADMIN)
        val leuning = Intent().putExtra(PickTypesActivity.ALREADY_SELECTED_TYPES, intArrayOf(111))
        val dirk = Intent().putExtra(PickCoreportersActivity.ALREADY_SELECTED_PERSONNEL, intArrayOf(4))
        // Urgent has state id 3 after the pause.
        assertEquals(3, pickAndSave(PickStateActivity::class.java, Intent(), briefPause) {
            findViewById<RecyclerView>(R.id.rvStates).tap(getString(R.string.urgent)) }.get(PickStateActivity.EXTRA_STATE_ID))
        // Dirk, 4, given in the extras, plus Els, 5.
        assertArrayEquals(intArrayOf(4, 5), pickAndSave(PickCoreportersActivity::class.java, dirk, briefPause) { personnel().tap("Els") }.getIntArray(PickCoreportersActivity.EXTRA_PERSONNEL_INT_ARRAY)!!.sortedArray())
        // Type 111 given in the extras plus Geen helm, 121.
        assertArrayEquals(intArrayOf(111, 121), pickAndSave(PickTypesActivity::class.java, leuning, briefPause) {
            searchTypes("helm")
            findViewById<RecyclerView>(R.id.rvSearchResults).tap("Geen helm")
        }.getIntArray(PickTypesActivity.EXTRA_TYPES_INT_ARRAY)!!.sortedArray())
    }

    @Test
    fun whatIsPickedStaysPickedWhenTheScreenTurns() {
        loginAs(ADMIN)
        // recreate destroys and rebuilds the picker, as a turn of the screen does.
        val turn: ActivityController<out Activity>.() -> Unit = { recreate() }
        val twoTypes = Intent().putExtra(PickTypesActivity.ALREADY_SELECTED_TYPES, intArrayOf(111, 112))
        // 111 and 112 come selected; Geen helm adds 121 and tapping Vloeropening, 112, removes it
        // again.
        assertArrayEquals(intArrayOf(111, 121), pickAndSave(PickTypesActivity::class.java, twoTypes, turn) {
            searchTypes("helm")
            findViewById<RecyclerView>(R.id.rvSearchResults).tap("Geen helm")
            searchTypes("vloer")
            findViewById<RecyclerView>(R.id.rvSearchResults).tap("Vloeropening niet afgeschermd")
        }.getIntArray(PickTypesActivity.EXTRA_TYPES_INT_ARRAY)!!.sortedArray())
    }

    @Test
    fun eachProjectRowShowsItsOwnDivision() {
        // Project 2 now has a null division_id.
        api.state().projects.first { it["id"].asInt == 2 }.add("division_id", JsonNull.INSTANCE)
        shadowOf(loginAs(ADMIN).application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val picker = launch(PickProjectActivity::class.java, Intent()).get()
        val list = picker.findViewById<RecyclerView>(R.id.rvProjects)
        waitUntil("the projects") { list.shown().size == 8 }
        picker.type(R.id.etSearch, "brug")
        idle()
        // With no division, the row shows only name and code.
        assertEquals(listOf(picker.getString(R.string.all_projects), "Brug over de Schelde P-2102"), list.shown())
    }

    @Test
    fun searchedTypesShowTheirPlaceInTheTree() {
        loginAs(ADMIN)
        val picker = launch(PickTypesActivity::class.java, Intent().putExtra(PickTypesActivity.ALREADY_SELECTED_TYPES, intArrayOf())).get()
        val results = picker.findViewById<RecyclerView>(R.id.rvSearchResults)
        // Names of the result rows whose breadcrumb view is shown.
        val withPlace = { results.rows().filter { it.findViewById<View>(R.id.tvTypeBreadcrumbs).isShown }
                .map { it.findViewById<TextView>(R.id.tvTypeName).text.toString() } }
        picker.searchTypes("milieu")
        // The one type matching "milieu" shows no breadcrumb, as a root type has an empty one.
        assertEquals(listOf<String>(), withPlace())
        // Of the four types with an "m", three show a breadcrumb.
        picker.searchTypes("m", 4)
        assertEquals(listOf("Geen helm", "Materiaal slecht gestapeld", "Vloeropening niet afgeschermd"), withPlace())
    }

    @Test
    fun goingToASubtypeWhileTheTypesRefreshDoesNotCrash() {
        assertNothingThrownIn {
            // Opens and closes its own Realm on each check.
            val typeNamed = { name: String -> Realm.getDefaultInstance().use { it.where(Type::class.java).equalTo("name", name).findFirst() != null } }
            loginAs(ADMIN)
            val valgevaar = api.state().types.first { it["id"].asInt == 11 }
            // Renaming type 11 in the API lets the test see when the picker's first fetch has
            // reached Realm.
            valgevaar.addProperty("name", "Vallen")
            val picker = launch(PickTypesActivity::class.java, Intent().putExtra(PickTypesActivity.ALREADY_SELECTED_TYPES, intArrayOf())).get()
            waitUntil("the types the picker fetched") { typeNamed("Vallen") }
            val page = { picker.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment!! }
            // The root page of the tree, kept before navigating away from it.
            val root = page().requireView()
            // The name is set back, a refresh is pulled, and Veiligheid is tapped before that
            // refresh ends.
            valgevaar.addProperty("name", "Valgevaar")
            root.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).pull()
            // Navigating into a subtype while the refresh is still running.
            root.findViewById<RecyclerView>(R.id.rvTypes).rows().first { "Veiligheid" in it.texts() }.performClick()
            waitUntil("the refreshed types") { typeNamed("Valgevaar") }
            // The subtype page shows the name from the refreshed data.
            assertEquals(listOf("Valgevaar Veiligheid", "Persoonlijke beschermingsmiddelen Veiligheid"),
                    page().requireView().findViewById<RecyclerView>(R.id.rvTypes).shown())
        }
    }
}
