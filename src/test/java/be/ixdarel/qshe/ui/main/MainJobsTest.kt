/*
 * Tests MainActivity after a login: pending work is uploaded on start, the dashboard shows the
 * user and counts, and every tile opens its screen. The profile sheet's privacy, help and logout
 * items are checked through the intents they start and the login state they leave. Data saved
 * locally before the start, and the fake API's state read under its lock, tie each screen to what
 * the server received or holds.
 */
package be.ixdarel.qshe.ui.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import be.ixdarel.qshe.AppTest
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.User
import be.ixdarel.qshe.networking.RestClientProtected
import be.ixdarel.qshe.ui.login.LoginActivity
import be.ixdarel.qshe.ui.main.lmra.LMRAActivity
import be.ixdarel.qshe.ui.main.sync.savePendingNotice
import be.ixdarel.qshe.util.HawkManager
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MainJobsTest : AppTest() {

    @Test
    fun mainScreenUploadsPendingWorkWhenTheAppStarts() {
        loginAs(ADMIN)
        // A notice saved locally and not yet uploaded, before the app starts.
        savePendingNotice("Losliggende kabel in de gang")

        val main = startFromLauncher()

        // The API's notice list is read under the lock the API holds while it answers.
        waitUntil("the notice to be uploaded") { synchronized(api.state()) { api.state().notices.size == 1 } }
        waitUntil("the confirmation") { main.shows(main.getString(R.string.synced_notice)) }
        assertEquals("Losliggende kabel in de gang", api.state().notices[0].get("description").asString)
    }

    @Test
    fun dashboardShowsTheUserAndCountsAndEachTileOpensItsScreen() {
        val main = loginAs(ADMIN)
        savePendingNotice("Open put")
        // Lets the dashboard refresh its counts for the notice just saved.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Anna Peeters", main.text(R.id.tvUserName))
        assertEquals("AP", main.text(R.id.tvInitials))
        assertEquals("1", main.text(R.id.tvNumberOfUnsycnedDocuments))
        // Open action points are those assigned to user id 1 whose resolved_at is null on the
        // server.
        val open = api.state().actionPoints.count { it.get("assigned_to_id").asInt == 1 && it.get("resolved_at").isJsonNull }
        assertEquals(open.toString(), main.text(R.id.tvActionPointsNumbers))

        val tiles = mapOf(
                R.id.cvActionPoints to R.id.actionPointsOverviewFragment,
                R.id.cvNewInspection to R.id.inspectionOverviewFragment,
                R.id.cvNoticeDanger to R.id.noticesOverviewFragment,
                R.id.cvNoticeAccident to R.id.assistanceFragment,
                R.id.llSync to R.id.syncFragment,
                R.id.cvHouseRules to R.id.houseRulesFragment,
                R.id.cvNotifications to R.id.notificationsFragment)
        // Each tile opens its screen in the container, and back always returns to the dashboard.
        for ((tile, screen) in tiles) {
            main.click(tile)
            assertEquals(screen, main.destination(R.id.container))
            main.onBackPressed()
            assertEquals(R.id.dashboardFragment, main.destination(R.id.container))
        }
        main.click(R.id.cvLMRA)
        // The LMRA tile starts a separate activity instead of navigating.
        assertEquals(LMRAActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun privacyPolicyOpensInTheBrowser() {
        val main = loginAs(ADMIN)
        chooseInProfileSheet(main, R.string.bottomsheet_privacy_policy)

        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(main.getString(R.string.privacy_policy_url), intent.dataString)
    }

    @Test
    fun helpOpensAnEmailToSupport() {
        val main = loginAs(ADMIN)
        val mailApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail"; name = "Mail" } }
        // Registers an app that answers ACTION_SEND for any type, so the help intent has an
        // activity to resolve to.
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("*/*"), mailApp)
        chooseInProfileSheet(main, R.string.bottomsheet_need_help)

        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals(listOf(main.getString(R.string.need_help_email)), intent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals(main.getString(R.string.app_name), intent.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun logOutForgetsTheLoginAndShowsTheLoginScreen() {
        val main = loginAs(ADMIN)
        chooseInProfileSheet(main, R.string.bottomsheet_logout)

        // The login start is recorded on the application, not on the main activity.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component?.className)
        assertFalse(RestClientProtected.isLoggedIn())
        // -1 is the current user id once the login is forgotten.
        assertEquals(-1, HawkManager.currentUserId)
        assertEquals(0, Realm.getDefaultInstance().where(User::class.java).findAll().size)
        val login = launch(LoginActivity::class.java, intent).get()
        // The intent from logout brings up the login form, not the main screen.
        waitUntil("the login screen") { login.destination(R.id.login_nav_host_fragment) == R.id.loginFragment }
    }

    /** Starts the app again from the launcher with the stored login: the splash opens the main screen. */
    private fun startFromLauncher(): MainActivity {
        // Launched with no intent, as from the launcher; with a stored login the splash starts
        // MainActivity.
        val login = launch(LoginActivity::class.java).get()
        waitUntil("the main screen to be started") { shadowOf(login).peekNextStartedActivity() != null }
        return launch(MainActivity::class.java, shadowOf(login).nextStartedActivity).get()
    }

    private fun chooseInProfileSheet(main: MainActivity, item: Int) {
        main.click(R.id.cvProfile)
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.md_recyclerview_content)
        // Lays the sheet's list out by hand at 1000 by 1000, so its rows exist as children to
        // search.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // The first row showing the item's text; it fails if no row shows it.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.shows(main.getString(item)) }
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
