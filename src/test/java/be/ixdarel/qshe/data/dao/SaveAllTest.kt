/*
 * Checks the full download of action points per list type: saving the personal list soft-deletes
 * personal points missing from it and leaves points saved through the site list alone, and each
 * stored point records which lists it came from. Runs on the Robolectric runner directly, with the
 * default Realm.
 */
package be.ixdarel.qshe.data.dao

import be.ixdarel.qshe.data.models.ActionPointType
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rule of the full download (S5) for action points: each list soft-deletes only its own rows. */
@RunWith(RobolectricTestRunner::class)
class SaveAllTest {

    /**
     * One Realm instance shared by the DAO of the test.
     */
    private val realm = Realm.getDefaultInstance()

    private fun json(text: String): JsonArray = JsonParser.parseString(text).asJsonArray

    /** Sleeps past the millisecond stamp of the previous download. */
    private fun later() = Thread.sleep(2)

    @Test
    fun personalAndProjectActionPointsAreSoftDeletedOnlyByTheirOwnList() {
        val dao = ActionPointDao(realm)
        // Builds a list with only an id and a description per point, e.g. [1, 2] becomes two
        // objects.
        val list = { ids: IntArray -> json(ids.joinToString(",", "[", "]") { """{"id":$it,"description":"Actie $it"}""" }) }
        dao.saveAll(list(intArrayOf(1, 2)), ActionPointType.MYACTIONPOINT)
        dao.saveAll(list(intArrayOf(3)), ActionPointType.SITEACTIONPOINT)

        later()
        // The second personal download leaves out point 2 and never mentions point 3.
        dao.saveAll(list(intArrayOf(1)), ActionPointType.MYACTIONPOINT)

        assertEquals(true, dao.findFirstById(1)!!.typePersonal)
        // Point 2 is hidden from the finder after dropping out of the personal list.
        assertNull(dao.findFirstById(2))
        // Point 3 came only from the site list, so it keeps its project flag and never gains the
        // personal one.
        assertEquals(true, dao.findFirstById(3)!!.typeProject)
        assertEquals(false, dao.findFirstById(3)!!.typePersonal)
    }
}
