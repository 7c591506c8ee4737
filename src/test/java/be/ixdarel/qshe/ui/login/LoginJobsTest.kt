package be.ixdarel.qshe.ui.login

import be.ixdarel.qshe.AppTest
import be.ixdarel.qshe.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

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
}
