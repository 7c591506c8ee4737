/*
 * Checks how a full download of notifications or rules replaces what Realm holds. Notifications
 * absent from a later download stay stored, flagged softdelete and hidden from the DAO finders.
 * Rules absent from it are removed, and a payload that fails leaves the stored rules as they were.
 */
package be.ixdarel.qshe.data.dao

import be.ixdarel.qshe.AppTest
import be.ixdarel.qshe.data.models.Notification
import be.ixdarel.qshe.data.models.Rule
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class NotificationAndRuleDaoTest : AppTest() {

    /**
     * Lazy, so the Realm opens on first use inside a test rather than when the object is built.
     */
    private val realm by lazy { Realm.getDefaultInstance() }

    private fun json(text: String) = JsonParser.parseString(text) as JsonArray

    /**
     * created_at grows with the id, so a higher id is a newer notification.
     */
    private fun notifications(vararg ids: Int) = json(ids.joinToString(",", "[", "]") {
        """{"id": $it, "title": "n$it", "created_at": ${1600000000 + it}, "extra_data": {"by": "x", "action_point_id": null}}"""
    })

    @Test
    fun notificationsTheApiNoLongerListsAreSoftDeleted() {
        val dao = NotificationDao(realm)
        // Ids 1 to 3 are stored before 2 is left out of the next download.
        dao.saveAll(notifications(1, 2, 3))
        Thread.sleep(5) // each download is stamped with the time it ran
        dao.saveAll(notifications(1, 3))

        // findAll lists newest first and leaves out soft-deleted rows.
        assertEquals(listOf(3, 1), dao.findAll().map { it.id })
        assertNull(dao.findFirstById(2))
        // A direct query still finds row 2, so it is flagged, not removed.
        assertTrue(realm.where(Notification::class.java).equalTo("id", 2).findFirst()!!.softdelete)

        Thread.sleep(5)
        // An empty download soft-deletes every stored notification.
        dao.saveAll(JsonArray())
        assertTrue(dao.findAll().isEmpty())
    }

    @Test
    fun rulesTheApiNoLongerListsAreRemovedAndABadPayloadChangesNothing() {
        val dao = RuleDao(realm)
        // Rule 3 has no order field and is still stored.
        dao.saveAll(json("""[{"id": 1, "order": 1, "text": "a"}, {"id": 2, "order": 2, "text": "b"}, {"id": 3, "text": "c"}]"""))
        // Rule 1's text is overwritten and rule 2 is missing from this list.
        dao.saveAll(json("""[{"id": 1, "order": 1, "text": "a2"}, {"id": 3, "text": "c"}]"""))

        assertEquals(listOf(1, 3), dao.findAll().map { it.id })
        assertEquals("a2", dao.findFirstById(1)!!.text)
        assertNull(realm.where(Rule::class.java).equalTo("id", 2).findFirst())

        // A rule without an id makes the save throw, and rules 1 and 3 are still stored
        // afterwards.
        val failed = runCatching { dao.saveAll(json("""[{"order": 4, "text": "no id"}]""")) }
        assertTrue(failed.isFailure)
        assertEquals(listOf(1, 3), dao.findAll().map { it.id })

        // An empty list removes every rule.
        dao.saveAll(JsonArray())
        assertTrue(dao.findAll().isEmpty())
    }
}
