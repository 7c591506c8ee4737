package be.ixdarel.qshe.data.dao

import be.ixdarel.qshe.data.models.ActionPointType
import be.ixdarel.qshe.data.models.Type
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules of the full download (S5): what a second download no longer lists is soft-deleted. */
@RunWith(RobolectricTestRunner::class)
class SaveAllTest {

    private val realm = Realm.getDefaultInstance()

    private fun json(text: String): JsonArray = JsonParser.parseString(text).asJsonArray

    private fun projects(vararg ids: Int) = json(ids.joinToString(",", "[", "]") { """{"id":$it,"name":"Werf $it"}""" })

    /** Sleeps past the millisecond stamp of the previous download. */
    private fun later() = Thread.sleep(2)

    @Test
    fun projectsMissingFromTheNextDownloadAreSoftDeletedAndNoLongerListed() {
        val dao = ProjectDao(realm)
        dao.saveAll(projects(1, 2, 3))
        assertEquals(listOf("Werf 1", "Werf 2", "Werf 3"), dao.findAllByRole("").map { it.name })

        later()
        dao.saveAll(projects(1, 3))

        assertEquals(listOf(1, 3), dao.findAllByRole("").map { it.id })
        assertNull(dao.findFirstById(2))
        assertEquals(3, realm.where(be.ixdarel.qshe.data.models.Project::class.java).findAll().size)
    }

    @Test
    fun personalAndProjectActionPointsAreSoftDeletedOnlyByTheirOwnList() {
        val dao = ActionPointDao(realm)
        val list = { ids: IntArray -> json(ids.joinToString(",", "[", "]") { """{"id":$it,"description":"Actie $it"}""" }) }
        dao.saveAll(list(intArrayOf(1, 2)), ActionPointType.MYACTIONPOINT)
        dao.saveAll(list(intArrayOf(3)), ActionPointType.SITEACTIONPOINT)

        later()
        dao.saveAll(list(intArrayOf(1)), ActionPointType.MYACTIONPOINT)

        assertEquals(true, dao.findFirstById(1)!!.typePersonal)
        assertNull(dao.findFirstById(2))
        assertEquals(true, dao.findFirstById(3)!!.typeProject)
        assertEquals(false, dao.findFirstById(3)!!.typePersonal)
    }

    @Test
    fun subTypesAreKeptWhileTheirParentListsThem() {
        val dao = TypeDao(realm)
        fun tree(vararg subIds: Int) = json("""[{"id":1,"name":"Valgevaar","level":0,"sub_types":[""" +
                subIds.joinToString(",") { """{"id":$it,"name":"Sub $it","level":1,"parent_id":1,"sub_types":[]}""" } + "]}]")
        dao.saveAll(tree(11, 12))
        later()
        dao.saveAll(tree(11))

        val stored = realm.where(Type::class.java).findAll().associateBy { it.id }
        assertFalse(stored.getValue(1).softdelete)
        assertFalse(stored.getValue(11).softdelete)
        assertTrue(stored.getValue(12).softdelete)
    }
}
