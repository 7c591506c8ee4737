/*
 * Robolectric tests of the action point screens: the overview with its personal and project tabs,
 * the detail, the observation, the reassignment and the resolve flow. Navigation is followed
 * through nested fragments: the container's navigation host, then its primary navigation fragment,
 * then the tab pages found by their fragment type. Rows are read after forcing a measure and a
 * layout at 1080×4000, because a RecyclerView creates row views only when it is laid out. Expected
 * descriptions are read live from api.state().actionPoints through desc, so a change to the API
 * data changes both what the app fetches and what the test expects.
 */
package be.ixdarel.qshe.ui.main.actionpoints

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import be.ixdarel.qshe.AppTest
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.dao.ActionPointDao
import be.ixdarel.qshe.ui.main.MainActivity
import be.ixdarel.qshe.ui.main.actionpoints.myactionpoints.MyActionPointsFragment
import be.ixdarel.qshe.ui.main.actionpoints.siteactionpoints.SiteActionpointsFragment
import be.ixdarel.qshe.ui.pickassignedto.PickAssignedToActivity
import be.ixdarel.qshe.util.HawkManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Jobs A1-A9: the action points, from the dashboard against the API stand-in. */
class ActionPointJobsTest : AppTest() {

    private fun openOverview(email: String): MainActivity {
        val main = loginAs(email)
        main.click(R.id.cvActionPoints)
        // The overview is reached asynchronously after the tap, so the test polls the navigation
        // destination.
        waitUntil("the action points overview") { main.destination(R.id.container) == R.id.actionPointsOverviewFragment }
        return main
    }

    /**
     * Runs the main looper tasks that are due now, without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The !! fails when the tab does not exist, for example the project tab for a role that does
     * not see it.
     */
    private fun MainActivity.selectTab(index: Int) = findViewById<TabLayout>(R.id.tlTabs).getTabAt(index)!!.select()

    private fun MainActivity.current(): Fragment =
            supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment!!

    /** The view of the overview's page of this type (both pages use the same ids). */
    private inline fun <reified T : Fragment> MainActivity.page(): View? =
            current().childFragmentManager.fragments.firstOrNull { it is T }?.view

    /** The rows of a list, laid out as the screen would. */
    private fun RecyclerView.rowViews(): List<View> {
        // Exact measure specs give the list a 1080×4000 area, so the short lists in these tests
        // can lay out all their rows at once.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    private fun View.rowText(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Gives an empty list when the page or its list is missing, so wait conditions compare false
     * instead of throwing. Each row is represented by its tvDescription text.
     */
    private fun View?.rows(list: Int): List<String> =
            this?.findViewById<RecyclerView>(list)?.rowViews()?.map { it.rowText(R.id.tvDescription) } ?: emptyList()

    private fun View.row(list: Int, description: String): View =
            findViewById<RecyclerView>(list).rowViews().first { it.rowText(R.id.tvDescription) == description }

    /** Pulls the list down as a user would: the layout calls its refresh listener. */
    private fun View.pull() {
        val layout = findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        // Same reflection on the private mListener as a real pull ending. isRefreshing is set
        // first so a test can wait for the screen to clear it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        layout.isRefreshing = true
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Returns the live JSON object from the API state, so addProperty on it changes what the API
     * serves on the next fetch.
     */
    private fun apiActionPoint(id: Int): JsonObject = api.state().actionPoints.first { it["id"].asInt == id }

    private fun desc(id: Int): String = apiActionPoint(id)["description"].asString

    private fun MainActivity.openDetail(id: Int, tab: Int = 0) {
        // tab 0 is the personal page and any other value the project page. Both lists use the id
        // rvActionPointsByTime.
        val page = if (tab == 0) page<MyActionPointsFragment>() else page<SiteActionpointsFragment>()
        page!!.row(R.id.rvActionPointsByTime, desc(id)).performClick()
        waitUntil("the detail of action point $id") { destination(R.id.container) == R.id.actionPointDetailFragment }
    }

    private fun MainActivity.waitForPersonalList(vararg ids: Int) = waitUntil("the personal list with $ids") {
        // The list must match the descriptions exactly and in the given order. For example,
        // waitForPersonalList(2) needs one row showing action point 2's description.
        destination(R.id.container) == R.id.actionPointsOverviewFragment &&
                page<MyActionPointsFragment>().rows(R.id.rvActionPointsByTime) == ids.map { desc(it) }
    }

    @Test
    fun a1_overviewShowsTheProjectTabOnlyForTheNamedRoles() {
        // For this user the overview must offer the personal tab only.
        val tabs = openOverview("werfleider@qshe.example").findViewById<TabLayout>(R.id.tlTabs)
        assertEquals(listOf("Persoonlijk"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun a2_personalActionPointsAreRefreshedOnOpenAndOnPullOrShowTheEmptyState() {
        val main = loginAs(ADMIN)
        // Action point 2 is marked resolved before the first fetch, so the personal list shows
        // only action point 1.
        apiActionPoint(2).addProperty("resolved_at", 1700000000L)
        main.click(R.id.cvActionPoints)
        main.waitForPersonalList(1)
        val page = main.page<MyActionPointsFragment>()!!
        assertTrue(page.findViewById<View>(R.id.rvActionPointsByTime).isShown)
        assertEquals("Leuning ontbreekt", page.row(R.id.rvActionPointsByTime, desc(1)).rowText(R.id.tvCategory))

        // Resolving action point 1 as well leaves nothing open, so the pull must show the empty
        // state.
        apiActionPoint(1).addProperty("resolved_at", 1700000000L)
        page.pull()
        // The spinner going off means the pull's fetch has been handled.
        waitUntil("the pull to end") { !page.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing }
        assertTrue(page.findViewById<View>(R.id.llEmpty).isShown)
        assertEquals(emptyList<String>(), page.rows(R.id.rvActionPointsByTime))
    }

    @Test
    fun a2_a3_leavingAListWhileItsPullIsUnderwayDoesNotCrash() {
        assertNothingThrownIn {
            val main = loginAs(ADMIN)
            /** Marks project action point 3 on the server; a fetch of the lists stores it last. */
            fun fetchedAfter(mark: String, step: () -> Unit) {
                apiActionPoint(3).addProperty("description", mark)
                step()
                waitUntil("a fetch to store '$mark'") { Realm.getDefaultInstance().use { ActionPointDao(it).findFirstById(3)?.description == mark } }
            }
            // Each round opens the overview, which starts a fetch, then pulls on one tab and
            // leaves at once.
            for (tab in 0..1) {
                fetchedAfter("geopend $tab") { main.click(R.id.cvActionPoints) }
                main.selectTab(tab)
                val page = if (tab == 0) main.page<MyActionPointsFragment>() else main.page<SiteActionpointsFragment>()
                fetchedAfter("vernieuwd $tab") {
                    // Going back straight after the pull means the pull's answer arrives after its
                    // page is gone.
                    page!!.pull()
                    main.onBackPressed()
                }
            }
        }
    }

    @Test
    fun a3_projectActionPointsShowOnlyThePartnersProjectsAndAreRefreshedOnPull() {
        val main = openOverview(EXTERNAL)
        main.selectTab(1)
        val page = main.page<SiteActionpointsFragment>()!!
        // Both sides are sorted because only the set of action points (2 and 4) is checked here,
        // not their order.
        waitUntil("the project list") { page.rows(R.id.rvActionPointsByTime).sorted() == listOf(desc(2), desc(4)).sorted() }

        // Dropping action point 4 from the API means the pull must remove its row, leaving only
        // action point 2.
        api.state().actionPoints.removeIf { it["id"].asInt == 4 }
        page.pull()
        waitUntil("the project list refreshed on pull") { page.rows(R.id.rvActionPointsByTime) == listOf(desc(2)) }
    }

    @Test
    fun a4_sortOrderChosenFromTheToolbarIsKeptAndAppliedAtOnce() {
        val main = openOverview(ADMIN)
        main.click(R.id.ivMenuFilter)
        // The filter icon opens a MaterialDialog list. Its second row is the sort choice stored as
        // 1.
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getRecyclerView().rowViews()[1].performClick()
        idle()

        // The choice is persisted through HawkManager.sortBy.
        assertEquals(1, HawkManager.sortBy)
        val page = main.page<MyActionPointsFragment>()!!
        // Sort choice 1 switches the page from the by-time list to the by-site list straight away.
        assertTrue(page.findViewById<View>(R.id.rvActionPointsBySite).isShown)
        assertFalse(page.findViewById<View>(R.id.rvActionPointsByTime).isShown)
        assertEquals(listOf(desc(1), desc(2)), page.rows(R.id.rvActionPointsBySite).sorted())
    }

    @Test
    fun a5_detailShowsTheActionPointAndOpensAgainAfterGoingBack() {
        assertNothingThrownIn {
            val main = openOverview(ADMIN)
            main.openDetail(1)
            assertEquals(desc(1), main.text(R.id.tvDescription))
            // The type line shows the first observation type. For action point 1, which has one
            // type, the expected text ends in a space. For action point 2 the text adds "+ 1", one
            // more type.
            assertEquals("Leuning ontbreekt ", main.text(R.id.tvObservationType))
            assertEquals("Leuning ontbreekt aan de trap naar de tweede verdieping", main.text(R.id.tvObservationRemarks))
            // An open action point offers the location, assign and resolve rows. The resolved
            // action point 5 in the next test hides assign and resolve.
            assertTrue(main.visible(R.id.llOpenLocation))
            assertTrue(main.visible(R.id.llAssigneTo))
            assertTrue(main.visible(R.id.llResolve))

            // Going back and opening a second detail checks that the detail screen can be entered
            // again without throwing.
            main.onBackPressed()
            waitUntil("the overview again") { main.page<MyActionPointsFragment>() != null }
            main.openDetail(2)
            assertEquals(desc(2), main.text(R.id.tvDescription))
            assertEquals("Geen helm + 1", main.text(R.id.tvObservationType))
        }
    }

    @Test
    fun a5_resolvedActionPointShowsNoActions() {
        val main = openOverview(ADMIN)
        main.selectTab(1)
        // Action point 5 appears only on the project tab, so that tab is selected and its list is
        // used.
        main.openDetail(5, tab = 1)
        assertEquals(desc(5), main.text(R.id.tvDescription))
        assertFalse(main.visible(R.id.llAssigneTo))
        assertFalse(main.visible(R.id.llResolve))
    }

    @Test
    fun a6_openLocationStartsAMapsAppAtTheProject() {
        val main = openOverview(ADMIN)
        main.openDetail(1)
        main.click(R.id.llOpenLocation)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // A geo URI: the project's coordinates, then the same coordinates again as the query, with
        // the project name in parentheses as the label.
        assertEquals("geo:51.0375,3.711?q=51.0375,3.711(Residentie Zonneveld)", intent.data.toString())
    }

    @Test
    fun a7_observationShowsTypesStatusPicturesAndRemarks() {
        val main = openOverview(ADMIN)
        main.openDetail(1)
        main.click(R.id.llObservation)
        waitUntil("the observation") { main.destination(R.id.container) == R.id.actionPointObservationFragment }
        assertEquals("bad", main.text(R.id.tvStatus))
        assertEquals("Leuning ontbreekt aan de trap naar de tweede verdieping", main.text(R.id.tvRemarks))
        val type = main.findViewById<RecyclerView>(R.id.rvTypes).rowViews().single()
        assertEquals("Leuning ontbreekt", type.rowText(R.id.tvTypeName))
        assertEquals("Veiligheid > Valgevaar", type.rowText(R.id.tvTypeBreadcrumbs))
        // The observation of action point 1 carries one picture, and the images header shows
        // because of it.
        assertEquals(1, main.findViewById<RecyclerView>(R.id.rvImages).adapter!!.itemCount)
        assertTrue(main.visible(R.id.tvImagesHeader))
    }

    @Test
    fun a8_reassignNeedsAPickedPersonThenTheApiHoldsTheNewAssignee() {
        val main = openOverview(ADMIN)
        main.openDetail(1)
        main.click(R.id.llAssigneTo)
        waitUntil("the assign screen") { main.destination(R.id.container) == R.id.actionPointAssignToFragment }
        // Assigning before a person is picked must not reach the API. The sleep gives any request
        // time to arrive, the assignee stays 1, and the assign screen stays open.
        main.click(R.id.btnAssign)
        Thread.sleep(300)
        idle()
        assertEquals(1, apiActionPoint(1)["assigned_to_id"].asInt)
        assertEquals(R.id.actionPointAssignToFragment, main.destination(R.id.container))

        main.click(R.id.llAssigneTo)
        // Robolectric records the picker intent but does not start it, so the test launches the
        // picker itself and hands its result back with receiveResult.
        val started = shadowOf(main).nextStartedActivityForResult
        val picker = launch(PickAssignedToActivity::class.java, started.intent).get()
        val people = picker.findViewById<RecyclerView>(R.id.rvPersonnel)
        // The personnel list loads asynchronously, so the test waits until the person to pick
        // appears.
        waitUntil("the personnel list") { people.rowViews().any { it.rowText(R.id.tvFirstname) == "Dirk" } }
        people.rowViews().first { it.rowText(R.id.tvFirstname) == "Dirk" }.performClick()
        picker.click(R.id.btnSave)
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()
        assertEquals("Dirk Wouters", main.text(R.id.tvAssignTo))

        main.click(R.id.btnAssign)
        // The picked person's id is 4 on the API. After assigning, the app returns to the
        // overview, and the personal list then holds only action point 2.
        waitUntil("the API to hold the new assignee") { apiActionPoint(1)["assigned_to_id"].asInt == 4 }
        main.waitForPersonalList(2)
    }

    @Test
    fun a9_resolveWithRemarksAndAPictureIsRecordedByTheApi() {
        val main = openOverview(ADMIN)
        main.openDetail(1)
        main.click(R.id.llResolve)
        waitUntil("the resolve screen") { main.destination(R.id.container) == R.id.actionPointResolveFragment }
        main.type(R.id.etRemarks, "Leuning geplaatst")

        // A real 40×30 JPEG is written to a file, so the app can read the picture from a file URI
        // as if it came from a gallery.
        val photo = File.createTempFile("leuning", ".jpg")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        main.click(R.id.flPicture)
        val chooser = shadowOf(main).nextStartedActivityForResult
        // Hands the chooser's result back with the file URI. The app then starts the image editor
        // for a result.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        idle()
        val editor = shadowOf(main).nextStartedActivityForResult
        // Only the low 16 bits of the request code are compared, because a request started from a
        // fragment carries extra bits above them.
        assertEquals(12, editor.requestCode and 0xffff)
        val edited = editor.intent.getStringExtra("IMAGE_PATH")
        // The editor is not run. Its result returns the same path it was given, as the editor
        // would after saving.
        shadowOf(main).receiveResult(editor.intent, Activity.RESULT_OK, Intent().putExtra("EXTRA_IMAGE_PATH", edited))
        idle()
        assertTrue(main.visible(R.id.ivPicture))
        assertFalse(main.visible(R.id.flPlaceholder))

        main.click(R.id.btnResolve)
        // The resolve is recorded once resolved_at is no longer null. The remarks and a picture
        // must arrive with it.
        waitUntil("the API to record the resolve") { !apiActionPoint(1)["resolved_at"].isJsonNull }
        assertEquals("Leuning geplaatst", apiActionPoint(1)["remarks"].asString)
        assertFalse(apiActionPoint(1)["picture"].isJsonNull)
        // Once resolved, action point 1 leaves the personal list, and only action point 2 remains.
        main.waitForPersonalList(2)
    }
}
