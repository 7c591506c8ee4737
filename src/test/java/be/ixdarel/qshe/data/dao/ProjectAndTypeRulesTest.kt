/*
 * Checks the rules behind the project and type pickers: which projects each role can see, that
 * projects missing from a new download are hidden and the rest sorted by distance, and the types
 * tree with its leaves, breadcrumbs and search. Projects and types come from the fake API state
 * the login fills; some tests change that state, download again through RestClientProtected and
 * save the result.
 */
package be.ixdarel.qshe.data.dao

import android.location.Location
import android.location.LocationManager
import be.ixdarel.qshe.AppTest
import be.ixdarel.qshe.data.models.ManagedProject
import be.ixdarel.qshe.data.models.Type
import be.ixdarel.qshe.networking.RestClientProtected
import be.ixdarel.qshe.ui.pickproject.PickProjectViewModel
import be.ixdarel.qshe.ui.picktypes.SearchTypesAdapter
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the project and type pickers rest on: projects by role and distance, the types tree. */
class ProjectAndTypeRulesTest : AppTest() {

    /**
     * A getter, so every use opens a new default Realm instance.
     */
    private val db get() = Realm.getDefaultInstance()

    /**
     * One sorted id list per role, in the order the roles are given.
     */
    private fun idsByRole(vararg roles: String) = roles.map { role ->
        ProjectDao(db).findAllByRole(role).map { it.id }.sorted()
    }

    @Test
    fun anExternalUserSeesTheProjectsHisRoleManages() {
        loginAs(EXTERNAL)
        // The empty role and ROLE_EXTERNAL_USER both return all four projects, partner returns 2,
        // subcontractor 2 and 3, and an internal role such as admin none.
        assertEquals(listOf(listOf(1, 2, 3, 4), listOf(2), listOf(2, 3), listOf(1, 2, 3, 4), listOf()),
                idsByRole("", ManagedProject.ROLE_EXTERNAL_PARTNER, ManagedProject.ROLE_EXTERNAL_SUBCONTRACTOR,
                        ManagedProject.ROLE_EXTERNAL_USER, "admin"))
    }

    @Test
    fun anInternalUserSeesAllProjectsAsPartnerOrSubcontractor() {
        loginAs(ADMIN)
        // For an internal user the partner and subcontractor roles return every project; an
        // unknown role returns none.
        assertEquals(listOf(listOf(1, 2, 3, 4), listOf(1, 2, 3, 4), listOf()),
                idsByRole(ManagedProject.ROLE_EXTERNAL_PARTNER, ManagedProject.ROLE_EXTERNAL_SUBCONTRACTOR, "x"))
    }

    @Test
    fun projectsGoneFromTheApiAreHiddenAndTheRestSortByDistance() {
        loginAs(ADMIN)
        // Project 2 leaves the fake API before the download.
        api.state().projects.removeIf { it["id"].asInt == 2 }
        // blockingFirst waits for the first response, so the save runs before the distance step.
        ProjectDao(db).saveAll(RestClientProtected.getProjects().blockingFirst())
        // From Gent: project 1 is in Gent, 4 in Leuven; 3 has no coordinates and goes last.
        PickProjectViewModel().addDistanceToProjects(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.05
            longitude = 3.72
        })
        // The empty role lists every visible project, in distance order.
        val projects = ProjectDao(db).findAllByRole("")
        assertEquals(listOf(1, 4, 3), projects.map { it.id })
        // projects[2] is project 3, which holds the exact NO_DISTANCE constant.
        assertEquals(ProjectDao.NO_DISTANCE, projects[2]!!.distanceToCurrentLocationInMeter!!, 0.0)
    }

    @Test
    fun typesFormATreeWithBreadcrumbsAndOnlyLeavesAreSelectable() {
        loginAs(ADMIN)
        val types = TypeDao(db)
        assertEquals(listOf(1, 2, 3), types.findRootTypes().map { it.id }.sorted())
        // Only leaves are selectable: 3 and 22 have no children, while 1, 2 and every inner node
        // such as 11 are left out.
        assertEquals(listOf(3, 22, 111, 112, 121, 122, 211, 212), types.findAllSelectable().map { it.id }.sorted())
        assertEquals(listOf(111, 112), types.findFirstById(11)!!.sub_types.map { it.id })
        // A breadcrumb names the ancestors from the root down, joined by " > ", without the type
        // itself.
        assertEquals("Veiligheid > Valgevaar", types.getBreadcrumbs(types.findFirstById(112)!!))
        assertEquals("Orde en netheid", types.getBreadcrumbs(types.findFirstById(22)!!))
        // A root type has no ancestors, so its breadcrumb is empty.
        assertEquals("", types.getBreadcrumbs(types.findFirstById(2)!!))
    }

    @Test
    fun typesGoneFromTheApiAreNoLongerSelectable() {
        loginAs(ADMIN)
        // Inner type 12 and both its children leave the API together.
        api.state().types.removeIf { it["id"].asInt in listOf(12, 121, 122) }
        TypeDao(db).saveAll(RestClientProtected.getTypes().blockingFirst())
        assertEquals(listOf(3, 22, 111, 112, 211, 212), TypeDao(db).findAllSelectable().map { it.id }.sorted())
        assertEquals(null, TypeDao(db).findFirstById(12))
    }

    @Test
    fun searchingTypesFindsLeavesByPartOfTheirNameInAnyCase() {
        loginAs(ADMIN)
        val adapter = SearchTypesAdapter(TypeDao(db).findAllSelectable()) {}
        // Upper case input matches lower case names, so the match ignores case.
        adapter.filterResults("GEEN")
        assertEquals(listOf("Geen helm", "Geen veiligheidsschoenen"), adapter.data!!.map(Type::name))
        // A part of a word in the middle of a name matches too.
        adapter.filterResults("afval")
        assertEquals(listOf(212), adapter.data!!.map { it.id })
        // Only leaf names are searched: the root named Veiligheid does not match, only leaf 122
        // whose name contains the word.
        adapter.filterResults("veiligheid")
        assertEquals(listOf(122), adapter.data!!.map { it.id })
    }
}
