/*
 * Checks, against the default Realm, how stored action points are filtered by the current user's
 * roles and managed projects, how distances from a location are stored and used to sort the lists,
 * and how every list adapter shows the distance. Helpers build action point JSON, save it under
 * one list type through ActionPointDao, and read back the ids a fresh DAO returns. A test stores
 * its rows, then sets the user, then queries. Each query builds its DAO or view model after the
 * user is set, so it sees that user.
 */
package be.ixdarel.qshe.data.dao

import android.location.Location
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import be.ixdarel.qshe.AppTest
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.SortActionPointsBy
import be.ixdarel.qshe.data.SortActionPointsBy.SORT_ACTIONPOINT_DISTANCE
import be.ixdarel.qshe.data.SortActionPointsBy.SORT_NONE
import be.ixdarel.qshe.data.SortActionPointsBy.SORT_PROJECT_DISTANCE
import be.ixdarel.qshe.data.SortActionPointsBy.SORT_TIME
import be.ixdarel.qshe.data.models.ActionPoint
import be.ixdarel.qshe.data.models.ActionPointType
import be.ixdarel.qshe.data.models.ActionPointType.MYACTIONPOINT
import be.ixdarel.qshe.data.models.ActionPointType.SITEACTIONPOINT
import be.ixdarel.qshe.data.models.ManagedProject.Companion.ROLE_EXTERNAL_PARTNER
import be.ixdarel.qshe.data.models.ManagedProject.Companion.ROLE_EXTERNAL_SUBCONTRACTOR
import be.ixdarel.qshe.data.models.ManagedProject.Companion.ROLE_EXTERNAL_USER
import be.ixdarel.qshe.ui.main.actionpoints.myactionpoints.MyActionPointsBySiteAdapter
import be.ixdarel.qshe.ui.main.actionpoints.myactionpoints.MyActionPointsByTimeAdapter
import be.ixdarel.qshe.ui.main.actionpoints.myactionpoints.MyActionPointsViewModel
import be.ixdarel.qshe.ui.main.actionpoints.overviewpager.ActionPointOverviewViewModel
import be.ixdarel.qshe.ui.main.actionpoints.siteactionpoints.SiteActionpointsBySiteAdapter
import be.ixdarel.qshe.ui.main.actionpoints.siteactionpoints.SiteActionpointsByTimeAdapter
import be.ixdarel.qshe.ui.main.actionpoints.siteactionpoints.SiteActionpointsViewModel
import be.ixdarel.qshe.util.HawkManager
import com.google.gson.JsonParser
import io.realm.Realm
import io.realm.RealmResults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The rules the action point lists rest on: role filters, distances, sorting, distance text. */
class ActionPointRulesTest : AppTest() {

    /**
     * One Realm instance for the whole test object, shared by every helper and DAO built below.
     */
    private val realm = Realm.getDefaultInstance()

    /** Stores the user and makes it the current one (the DAOs read it when they are built). */
    private fun currentUser(statute: String, roles: String = "", managed: Map<Int, String> = emptyMap()) {
        // Each entry becomes one object in the managed_projects array, e.g. 1 to
        // ROLE_EXTERNAL_PARTNER gives {"id":1,"type":<that role>}; an empty map gives an empty
        // array.
        val projects = managed.entries.joinToString(",") { """{"id":${it.key},"type":"${it.value}"}""" }
        UserDao(realm).saveUser(JsonParser.parseString(
                """{"id":7,"statute":"$statute","roles":[$roles],"managed_projects":[$projects]}""").asJsonObject)
        // Must equal the id in the saved JSON, or the current user would point at a user that was
        // not stored.
        HawkManager.currentUserId = 7
    }

    /**
     * seen is the observation's position and site the project address, both as "lat,lng"; with the
     * defaults of 0.0,0.0, point 3 in the distance test ends with NO_DISTANCE.
     */
    private fun ap(id: Int, project: Int, createdAt: Long = 0, seen: String = "0.0,0.0", site: String = "0.0,0.0"): String {
        // The destructuring needs exactly one comma; a string without one throws before any JSON
        // is built.
        val (lat, lng) = seen.split(","); val (siteLat, siteLng) = site.split(",")
        return """{"id":$id,"description":"Actie $id","created_at":$createdAt,
            "observation":{"id":$id,"latitude":$lat,"longitude":$lng,"types":[],"pictures":[]},
            "project":{"id":$project,"name":"Werf $project","address":{"latitude":$siteLat,"longitude":$siteLng}}}"""
    }

    /**
     * Joins the payloads into one JSON array and saves them all under the given list type.
     */
    private fun store(type: ActionPointType, vararg aps: String) =
            ActionPointDao(realm).saveAll(JsonParser.parseString(aps.joinToString(",", "[", "]")).asJsonArray, type)

    /**
     * A new DAO on each call, so the ids reflect whichever user currentUser stored last.
     */
    private fun ids(type: ActionPointType, sort: SortActionPointsBy = SORT_NONE) =
            ActionPointDao(realm).findAllByTypeAndSortMode(type, sort).map { it.id }

    /**
     * Built after currentUser, so the view model answers for the user just set.
     */
    private fun projectTab() = ActionPointOverviewViewModel().doesThisUserHavePermissionToViewProjectActionPoints()

    @Test
    fun listsAreFilteredByTheUsersRoles() {
        // The same ids go into both lists, so any difference between the two lists comes only from
        // the role filter.
        store(MYACTIONPOINT, ap(1, 1), ap(2, 2), ap(3, 3))
        store(SITEACTIONPOINT, ap(1, 1), ap(2, 2), ap(3, 3))

        // An admin sees every row of both lists.
        currentUser("internal", "\"admin\"")
        assertEquals(listOf(1, 2, 3), ids(MYACTIONPOINT).sorted())
        assertEquals(listOf(1, 2, 3), ids(SITEACTIONPOINT).sorted())

        // A werfleider keeps the whole personal list but none of the site list.
        currentUser("internal", "\"werfleider\"")
        assertEquals(listOf(1, 2, 3), ids(MYACTIONPOINT).sorted())
        assertEquals(emptyList<Int>(), ids(SITEACTIONPOINT))

        // Project 3 is managed only as ROLE_EXTERNAL_USER and appears in neither list;
        // subcontractor project 2 appears only in the personal list; partner project 1 appears in
        // both.
        currentUser("external", managed = mapOf(1 to ROLE_EXTERNAL_PARTNER, 2 to ROLE_EXTERNAL_SUBCONTRACTOR, 3 to ROLE_EXTERNAL_USER))
        assertEquals(listOf(1, 2), ids(MYACTIONPOINT).sorted())
        assertEquals(listOf(1), ids(SITEACTIONPOINT))
    }

    @Test
    fun projectTabNeedsASiteRoleOrAPartnerProject() {
        // A site role such as management opens the project tab; no role at all does not.
        currentUser("internal", "\"management\"")
        assertTrue(projectTab())
        currentUser("internal")
        assertFalse(projectTab())
        // For an external user only a partner project opens the tab; subcontractor and user
        // projects together still do not.
        currentUser("external", managed = mapOf(2 to ROLE_EXTERNAL_PARTNER))
        assertTrue(projectTab())
        currentUser("external", managed = mapOf(2 to ROLE_EXTERNAL_SUBCONTRACTOR, 3 to ROLE_EXTERNAL_USER))
        assertFalse(projectTab())
    }

    @Test
    fun distancesComeFromTheObservationElseTheProjectAndSortTheLists() {
        currentUser("internal", "\"admin\"")
        val far = "51.2213,4.3997"
        // Creation times 300, 100 and 200 give the time order 2, 3, 1 before any distance exists.
        store(MYACTIONPOINT, ap(1, 1, 300, seen = "51.05,3.72", site = far), ap(2, 2, 100, site = far), ap(3, 3, 200))
        store(SITEACTIONPOINT, ap(11, 2, 100, site = far), ap(12, 3, 200), ap(13, 1, 300, seen = "51.05,3.72", site = far))
        // Without a fix there are no distances: the time list is in order of creation.
        assertEquals(listOf(2, 3, 1), ids(MYACTIONPOINT, SORT_TIME))

        // Point 1's observation at 51.05,3.72 lies a few hundred metres from here; the far site
        // lies roughly 50 km away.
        val here = Location("test").apply { latitude = 51.0543; longitude = 3.7174 }
        MyActionPointsViewModel().addDistanceToActionPoints(here)
        SiteActionpointsViewModel().addDistanceToActionPoints(here)

        // Point 1 uses its own observation (under 1 km), point 2 falls back to its project (over
        // 40 km), and point 3 has neither, gets NO_DISTANCE and sorts last.
        assertEquals(listOf(1, 2, 3), ids(MYACTIONPOINT, SORT_ACTIONPOINT_DISTANCE))
        // 13, whose observation is close by, comes before 11, which has only the far site; 12 has
        // no position and comes last.
        assertEquals(listOf(13, 11, 12), ids(SITEACTIONPOINT, SORT_PROJECT_DISTANCE))
        val dao = ActionPointDao(realm)
        // Both asserts read the stored value back through a new lookup, so they check what the
        // view models wrote to Realm.
        assertTrue(dao.findFirstById(1)!!.distanceToCurrentLocationInMeter!! < 1000)
        assertTrue(dao.findFirstById(2)!!.distanceToCurrentLocationInMeter!! > 40000)
        // A delta of 0.0 demands the exact NO_DISTANCE constant, for the action point and, on the
        // next line, for the project.
        assertEquals(ActionPointDao.NO_DISTANCE, dao.findFirstById(3)!!.distanceToCurrentLocationInMeter!!, 0.0)
        assertEquals(ActionPointDao.NO_DISTANCE, dao.findFirstById(12)!!.project!!.distanceToCurrentLocationInMeter!!, 0.0)
    }

    @Test
    fun everyListShowsTheDistanceInKilometresRoundedUpAndNothingWhenUnknown() {
        currentUser("internal", "\"admin\"")
        // Four points on one project; the fourth never gets a distance written.
        store(MYACTIONPOINT, ap(1, 1), ap(2, 1), ap(3, 1), ap(4, 1))
        val dao = ActionPointDao(realm)
        // Only three of the four points are written; point 3 gets NO_DISTANCE explicitly.
        dao.addDistanceToProjectInBulk(hashMapOf(dao.findFirstById(1)!! to 2450.0,
                dao.findFirstById(2)!! to 12000.0, dao.findFirstById(3)!! to ActionPointDao.NO_DISTANCE))
        // SORT_NONE keeps the stored order, which the expected texts of points 1 to 4 rely on.
        val data = dao.findAllByTypeAndSortMode(MYACTIONPOINT, SORT_NONE)

        // One factory per list adapter, each given an empty click handler, so the same data runs
        // through all four.
        val adapters = listOf<(RealmResults<ActionPoint>) -> RecyclerView.Adapter<*>>(
                { MyActionPointsByTimeAdapter(it) {} }, { MyActionPointsBySiteAdapter(it) {} },
                { SiteActionpointsByTimeAdapter(it) {} }, { SiteActionpointsBySiteAdapter(it) {} })
        for (adapter in adapters) {
            // Under Robolectric a RecyclerView creates rows only once it has a parent, a measure
            // and a layout; 4000 px tall leaves room for all four rows.
            val list = RecyclerView(RuntimeEnvironment.getApplication())
            list.layoutManager = LinearLayoutManager(list.context)
            list.adapter = adapter(data)
            FrameLayout(list.context).addView(list)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            val texts = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvDistance).text.toString() }
            // 2450 m shows as "2.5 km" and 12000 m as "12.0 km"; NO_DISTANCE and a missing
            // distance both show an empty text.
            assertEquals(listOf("2.5 km", "12.0 km", "", ""), texts)
        }
    }
}
