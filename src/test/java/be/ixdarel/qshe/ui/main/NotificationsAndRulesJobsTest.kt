/*
 * Robolectric tests that log in, open the notifications and house rules screens from the
 * dashboard, and check what these screens show against the data held in api.state(). Each test
 * changes that data while holding its monitor, and the comment in the pending-refresh test says
 * the API answers only once that lock is released. The screens load asynchronously, so the tests
 * poll with waitUntil. rows reads the TextViews of the row views the list has laid out, and settle
 * runs the main looper for 50 ms before each read. pullToRefresh sets the spinner and calls the
 * layout's private listener the way a finished gesture would.
 */
package be.ixdarel.qshe.ui.main

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import be.ixdarel.qshe.AppTest
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.dao.ActionPointDao
import be.ixdarel.qshe.data.models.Notification
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class NotificationsAndRulesJobsTest : AppTest() {

    @Test
    fun notificationsAreRefreshedOnOpenAndOnPullNewestFirstOrShowTheEmptyState() {
        val main = loginAs(ADMIN)
        // The notification is added before the screen opens, so the fetch on open must return it
        // next to the two notifications the API already holds.
        addNotification("""{"id": 9, "user_id": 1, "title": "Werf gesloten", "content": "Morgen geen werk.",
            "type": "general", "created_at": 1605400000, "extra_data": {"by": "Anna Peeters", "action_point_id": null}}""")

        main.click(R.id.cvNotifications)
        // Three rows means the fetch on open has answered. rows settles the looper on each poll,
        // so the list gets a chance to bind the new data.
        waitUntil("the new notification") { main.rows(R.id.rvNotifications, R.id.tvTitle).size == 3 }
        // Newest first: the notification just added is expected in the top row.
        assertEquals(listOf("Werf gesloten", "Nieuw actiepunt", "Huisregels aangepast"),
            main.rows(R.id.rvNotifications, R.id.tvTitle))
        // With shownOnly, a hidden button maps to null. Only the second row is expected to show
        // the open-action-point button, and the added notification has a null action_point_id.
        assertEquals(listOf(false, true, false),
            main.rows(R.id.rvNotifications, R.id.btnOpenActionPoint, shownOnly = true).map { it != null })
        // The date line is built from created_at and is expected to contain the year followed by "
        // - ".
        assertTrue(main.rows(R.id.rvNotifications, R.id.tvDateHour)[0]!!.contains("2020 - "))

        // Emptying the API's list makes the next fetch answer with no notifications.
        synchronized(api.state()) { api.state().notifications.clear() }
        main.pullToRefresh()
        waitUntil("the empty state") { main.visible(R.id.llEmpty) }
        assertFalse(main.visible(R.id.rvNotifications))
        // The spinner set by pullToRefresh must be switched off once the empty answer arrives.
        assertFalse(main.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing)
    }

    @Test
    fun aFailedRefreshShowsTheNetworkErrorAndKeepsTheList() {
        val main = loginAs(ADMIN)
        main.click(R.id.cvNotifications)
        waitUntil("the notifications") { main.rows(R.id.rvNotifications, R.id.tvTitle).size == 2 }

        // With the API stopped, the pull cannot get an answer. The screen must then report
        // network_error, stop the spinner and keep the two rows it already had.
        api.stop()
        main.pullToRefresh()
        waitUntil("the error message") { main.shows(main.getString(R.string.network_error)) }
        assertFalse(main.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing)
        assertEquals(2, main.rows(R.id.rvNotifications, R.id.tvTitle).size)
    }

    @Test
    fun leavingWhileARefreshIsPendingDoesNotCrashWhenTheAnswerComes() {
        assertNothingThrownIn {
            val main = loginAs(ADMIN)
            addNotification("""{"id": 9, "user_id": 1, "title": "Werf gesloten", "type": "general", "created_at": 1605400000}""")
            main.click(R.id.cvNotifications)
            waitUntil("the fetch on open") { main.rows(R.id.rvNotifications, R.id.tvTitle).size == 3 }

            // Id 10 is added only after the fetch on open, so only the pending refresh can bring
            // it into the store.
            addNotification("""{"id": 10, "user_id": 1, "title": "Werf open", "type": "general", "created_at": 1605500000}""")
            // The API answers only once the lock is released, so the refresh is still pending as the user leaves.
            synchronized(api.state()) {
                main.pullToRefresh()
                main.onBackPressed()
                settle()
            }
            // Four stored notifications are the two initial ones plus ids 9 and 10. This shows the
            // refresh answer is still stored after the user has left the screen.
            waitUntil("the refresh to be stored") { Realm.getDefaultInstance().where(Notification::class.java).findAll().size == 4 }
            assertEquals(R.id.dashboardFragment, main.destination(R.id.container))
        }
    }

    @Test
    fun aNotificationOpensItsStoredActionPointEvenOffline() {
        val main = loginAs(ADMIN)
        main.click(R.id.cvNotifications)
        waitUntil("the notifications") { main.rows(R.id.rvNotifications, R.id.tvTitle).size == 2 }

        // The API is stopped before the tap, so the details can only come from the action point
        // already stored locally.
        api.stop()
        main.openActionPointOfRow(0)
        waitUntil("the action point's details") { main.destination(R.id.container) == R.id.actionPointDetailFragment }
        waitUntil("its description") { main.text(R.id.tvDescription) == "Spreek de ploeg aan over het dragen van een helm" }
    }

    @Test
    fun aNotificationOfAnActionPointNotStoredFetchesItAndOpensIt() {
        val main = loginAs("werfleider@qshe.example")
        // For this user, the notification points at action point 4, which is not in the local
        // store after login.
        assertEquals(null, ActionPointDao(Realm.getDefaultInstance()).findFirstById(4))
        main.click(R.id.cvNotifications)
        waitUntil("the notification") { main.rows(R.id.rvNotifications, R.id.tvTitle) == listOf("Actiepunt opvolgen") }

        main.openActionPointOfRow(0)
        waitUntil("the action point's details") { main.destination(R.id.container) == R.id.actionPointDetailFragment }
        waitUntil("its description") { main.text(R.id.tvDescription) == "Zet een tweede container voor sorteerbaar afval" }
        // Opening the notification also stores the fetched action point.
        assertNotNull(ActionPointDao(Realm.getDefaultInstance()).findFirstById(4))
    }

    @Test
    fun houseRulesAreDownloadedListedInOrderAndDropTheRulesTheApiNoLongerLists() {
        val main = loginAs(ADMIN)
        main.click(R.id.cvHouseRules)
        waitUntil("the house rules") { main.rows(R.id.rvHouseRules, R.id.tvRuleDescription).size == 4 }
        assertEquals("Draag altijd een helm en veiligheidsschoenen op de werf.",
            main.rows(R.id.rvHouseRules, R.id.tvRuleDescription)[0])
        // The order label is hidden on the fourth rule, so it maps to null.
        assertEquals(listOf("1", "2", "3", null), main.rows(R.id.rvHouseRules, R.id.tvRuleOrder, shownOnly = true))

        main.onBackPressed()
        // The order labels after the removal are "1" and "3". They come from the rules themselves
        // and are not renumbered by position.
        synchronized(api.state()) { api.state().rules.removeIf { it["id"].asInt == 2 } }
        main.click(R.id.cvHouseRules)
        waitUntil("the rule the API dropped to disappear") {
            main.rows(R.id.rvHouseRules, R.id.tvRuleOrder, shownOnly = true) == listOf("1", "3", null)
        }
    }

    private fun addNotification(json: String) {
        // Parses the JSON text and appends it to the API's notifications while holding the state
        // lock, like the other changes to the API data.
        synchronized(api.state()) { api.state().notifications.add(JsonParser.parseString(json) as JsonObject) }
    }

    /** The text of the view textId in each row the list shows (null where that view is hidden). */
    private fun Activity.rows(listId: Int, textId: Int, shownOnly: Boolean = false): List<String?> {
        // Settling first lets freshly bound rows lay out before their texts are read.
        settle()
        // Returns an empty list while the list is not on screen, so waitUntil conditions just stay
        // false instead of throwing.
        val list = findViewById<RecyclerView>(listId) ?: return emptyList()
        // Counts only the child views currently laid out, not the adapter's item count.
        return (0 until list.childCount).map {
            val view = list.getChildAt(it).findViewById<TextView>(textId)
            if (shownOnly && view.visibility != View.VISIBLE) null else view.text.toString()
        }
    }

    private fun Activity.openActionPointOfRow(row: Int) {
        val button = findViewById<RecyclerView>(R.id.rvNotifications).getChildAt(row).findViewById<View>(R.id.btnOpenActionPoint)
        // The button must be visible before the tap, so a hidden button fails here and not
        // silently.
        assertTrue(button.isShown)
        button.performClick()
    }

    /** Pull to refresh: the gesture ends by calling the list's refresh listener. */
    private fun Activity.pullToRefresh() {
        val layout = findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        // mListener is a private field of SwipeRefreshLayout and is read by reflection. Setting
        // isRefreshing first reproduces the spinner the gesture shows, so the tests can check that
        // the screen turns it off.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        layout.isRefreshing = true
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()
    }

    /** Lets a frame pass, so lists lay out their rows. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}
