/*
 * Tests how LoginActivity starts and logs in, against the fake API whose state the tests read and
 * change. A start with a stored login refreshes the token and the user before opening
 * MainActivity, and falls back to the stored user or the login screen when the refresh fails.
 * Password login, the browser sign-in with its deep-link redirect and the password reset are each
 * driven through their fields and checked against field errors, snackbar messages and the stored
 * data. The private helpers wait for a started activity or a message, since the API answers on
 * another thread.
 */
package be.ixdarel.qshe.ui.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import be.ixdarel.qshe.AppTest
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Division
import be.ixdarel.qshe.data.models.Project
import be.ixdarel.qshe.data.models.User
import be.ixdarel.qshe.networking.AccessToken
import be.ixdarel.qshe.ui.main.MainActivity
import be.ixdarel.qshe.util.HawkManager
import com.google.android.material.textfield.TextInputLayout
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL

class LoginJobsTest : AppTest() {

    @Test
    fun startWithNothingStoredShowsTheLoginScreen() {
        val activity = launch(LoginActivity::class.java).get()
        waitUntil("the login screen") { activity.destination(R.id.login_nav_host_fragment) == R.id.loginFragment }
        assertTrue(activity.visible(R.id.etEmail))
        assertTrue(activity.visible(R.id.etPassword))
        assertTrue(activity.visible(R.id.btnLoginExternal))
        assertTrue(activity.visible(R.id.btnLoginDenys))
        assertEquals(R.id.loginFragment, activity.destination(R.id.login_nav_host_fragment))
    }

    @Test
    fun startWithStoredLoginRefreshesTheExpiredTokenAndTheUserThenOpensTheMainScreen() {
        // Leaves a stored token and user, which the lines below alter.
        loginAs(ADMIN)
        storeToken(access = "expired")
        // Changes the first name on the server only, so the stored name shows whether the user was
        // fetched again.
        api.state().users.first { it["email"].asString == ADMIN }.addProperty("first_name", "Annie")

        val splash = launch(LoginActivity::class.java).get()

        assertEquals(MainActivity::class.java.name, waitForStarted(splash).component?.className)
        // The expired access token was replaced by the refresh.
        assertNotEquals("expired", storedToken()!!.access_token)
        assertEquals("Annie Peeters", Realm.getDefaultInstance().where(User::class.java).findFirst()!!.name)
    }

    @Test
    fun startWhenTheRefreshFailsGoesOnWithAStoredUserElseShowsTheLoginScreen() {
        loginAs(ADMIN)
        // A refresh token the server does not know makes the refresh fail.
        storeToken(access = "expired", refresh = "unknown")

        val withUser = launch(LoginActivity::class.java).get()
        assertEquals(MainActivity::class.java.name, waitForStarted(withUser).component?.className)

        // With no stored user, a failed refresh has nothing to go on with.
        Realm.getDefaultInstance().executeTransaction { it.where(User::class.java).findAll().deleteAllFromRealm() }
        val withoutUser = launch(LoginActivity::class.java).get()
        waitUntil("the login screen") { withoutUser.destination(R.id.login_nav_host_fragment) == R.id.loginFragment }
        // The login screen comes up and no other activity is started.
        assertNull(shadowOf(withoutUser).nextStartedActivity)
    }

    @Test
    fun loginWithPasswordChecksTheFieldsAndTheCredentialsThenDownloadsTheData() {
        val login = loginScreen().get()
        login.type(R.id.etEmail, "admin@")
        login.type(R.id.etPassword, "12345")
        // Invalid email and password formats are rejected in the fields before any request.
        login.click(R.id.btnLoginExternal)
        assertEquals(login.getString(R.string.enter_a_valid_email_address), login.error(R.id.tiEmail))
        assertEquals(login.getString(R.string.enter_a_password), login.error(R.id.tiPassword))

        login.type(R.id.etEmail, ADMIN)
        login.type(R.id.etPassword, "Verkeerd1")
        login.click(R.id.btnLoginExternal)
        // Well-formed fields with a wrong password reach the server, which answers with an
        // authentication error; the field errors from before are cleared.
        waitForSnackbar(login, login.getString(R.string.api_error_authentication))
        assertNull(login.error(R.id.tiEmail))
        assertNull(login.error(R.id.tiPassword))

        login.type(R.id.etPassword, PASSWORD)
        login.click(R.id.btnLoginExternal)
        assertEquals(MainActivity::class.java.name, waitForStarted(login).component?.className)
        assertEquals(1, HawkManager.currentUserId)
        // Every project on the server was downloaded into Realm before the main screen opened.
        assertEquals(api.state().projects.size, Realm.getDefaultInstance().where(Project::class.java).findAll().size)
    }

    @Test
    fun singleSignOnOpensTheBrowserAndTheRedirectCompletesTheLogin() {
        val controller = loginScreen()
        val login = controller.get()
        login.click(R.id.btnLoginDenys)
        val browser = waitForStarted(login)
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The sign-in starts in the browser at the API's authorize path.
        assertTrue(browser.dataString!!.startsWith(api.baseUrl() + "denys/authorize"))

        // The browser: the sign-in page redirects to the app's deep link, which Android hands to
        // the running LoginActivity (singleTask) as it comes back to the front.
        val redirect = (URL(browser.dataString).openConnection() as HttpURLConnection)
            .apply { instanceFollowRedirects = false }.getHeaderField("Location")
        // Stop, new intent, then restart and resume: the order an activity goes through when a new
        // intent brings it back to the front.
        controller.pause().stop()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))
        controller.restart().resume()

        assertEquals(MainActivity::class.java.name, waitForStarted(login).component?.className)
        // The redirect alone completes the login and stores the signed-in user.
        assertEquals(ADMIN, Realm.getDefaultInstance().where(User::class.java).findFirst()!!.email)
    }

    @Test
    fun resetPasswordChecksTheEmailShowsTheServersAnswerAndReturnsToLogin() {
        val login = loginScreen().get()
        login.click(R.id.tvForgotPassword)
        // The forgot-password link switches the login nav host to the reset form.
        assertEquals(R.id.resetPasswordFragment, login.destination(R.id.login_nav_host_fragment))

        login.type(R.id.etEmail, "niemand")
        login.click(R.id.btnReset)
        // A value without a domain is rejected in the field before any request.
        assertEquals(login.getString(R.string.enter_a_valid_email_address), login.error(R.id.tiEmail))

        login.type(R.id.etEmail, "niemand@qshe.example")
        login.click(R.id.btnReset)
        waitForSnackbar(login, "Er bestaat geen account met dit e-mailadres.")
        // After the failure message has timed out, the form is still the reset form; only a
        // success leads back.
        letSnackbarTimeOut()
        assertEquals(R.id.resetPasswordFragment, login.destination(R.id.login_nav_host_fragment))

        login.type(R.id.etEmail, EXTERNAL)
        login.click(R.id.btnReset)
        waitForSnackbar(login, "We hebben je een e-mail gestuurd om je wachtwoord opnieuw in te stellen.")
        assertEquals(R.id.loginFragment, login.destination(R.id.login_nav_host_fragment))
        // The server recorded exactly one reset, for the external user.
        assertEquals(listOf(EXTERNAL), api.state().passwordResets)
    }

    @Test
    fun leavingAScreenWhileItsRequestIsPendingDoesNotCrashWhenTheAnswerComes() {
        // Any exception from an answer arriving at a screen that is already gone fails the test.
        assertNothingThrownIn {
            val login = loginScreen().get()
            login.type(R.id.etEmail, ADMIN)
            login.type(R.id.etPassword, PASSWORD)
            // The API answers only once the lock is released, so each request is still pending as the user leaves.
            synchronized(api.state()) {
                login.click(R.id.btnLoginExternal)
                // Leaves the login screen for the reset form while the login request is held up.
                login.click(R.id.tvForgotPassword)
            }
            // Stored divisions show the login's download finished after the user had left.
            waitUntil("the login's download to end") { Realm.getDefaultInstance().where(Division::class.java).findAll().isNotEmpty() }
            // The login's late answer did not pull the user off the reset form.
            assertEquals(R.id.resetPasswordFragment, login.destination(R.id.login_nav_host_fragment))

            login.type(R.id.etEmail, EXTERNAL)
            synchronized(api.state()) {
                login.click(R.id.btnReset)
                // Back from the reset form while the reset request is held up.
                login.onBackPressed()
            }
            // The list is read under the same lock the API holds while it answers.
            waitUntil("the reset at the API") { synchronized(api.state()) { api.state().passwordResets == listOf(EXTERNAL) } }
            assertEquals(R.id.loginFragment, login.destination(R.id.login_nav_host_fragment))
            login.type(R.id.etEmail, ADMIN)
            login.type(R.id.etPassword, PASSWORD)
            login.click(R.id.btnLoginExternal)
            // A fresh login still works after both abandoned requests.
            assertEquals(MainActivity::class.java.name, waitForStarted(login).component?.className)
        }
    }

    @Test
    fun infoIconOpensAnEmailToTheContactAddress() {
        val login = loginScreen().get()
        login.click(R.id.ivInfo)
        // The info icon starts a SENDTO mail intent with a fixed subject.
        val mail = shadowOf(login).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:info@mail.example", mail.dataString)
        assertEquals(login.getString(R.string.email_text_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    private fun loginScreen(): ActivityController<LoginActivity> {
        val controller = launch(LoginActivity::class.java)
        waitUntil("the login screen") { controller.get().destination(R.id.login_nav_host_fragment) == R.id.loginFragment }
        return controller
    }

    private fun waitForStarted(activity: Activity): Intent {
        // Peeks so the intent stays queued until it is taken on the next line.
        waitUntil("an activity to be started") { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    private fun storedToken(): AccessToken? = Realm.getDefaultInstance().where(AccessToken::class.java).findFirst()

    /** Replaces the stored login's tokens, as an old session whose tokens the server no longer knows. */
    private fun storeToken(access: String, refresh: String? = null) {
        // The read and changes happen inside one Realm transaction on this thread's default
        // instance, as Realm requires for writes.
        Realm.getDefaultInstance().executeTransaction {
            val token = storedToken()!!
            token.access_token = access
            // The refresh token is kept as stored unless a new one is given.
            if (refresh != null) token.refresh_token = refresh
        }
    }

    /**
     * The error text of the TextInputLayout with this id, or null when it shows none.
     */
    private fun Activity.error(id: Int): String? = findViewById<TextInputLayout>(id).error?.toString()

    private fun waitForSnackbar(activity: Activity, message: String) {
        waitUntil("the message '$message'") { activity.shows(message) }
    }
}
