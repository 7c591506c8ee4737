package be.ixdarel.qshe

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import be.ixdarel.qshe.apistub.ApiStub
import be.ixdarel.qshe.ui.login.LoginActivity
import be.ixdarel.qshe.ui.main.MainActivity
import com.orhanobut.logger.Logger
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.URI
import java.time.Duration

/**
 * Base of the job tests: starts the API stand-in at the address the build gave the app
 * (BuildConfig.API_HOST, set with -Dapi.host) with fresh seed data for every test, and drives the
 * app's screens as a user would.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var api: ApiStub

    @Before
    fun startApi() {
        api = ApiStub.start(URI(BuildConfig.API_HOST).port)
    }

    /**
     * FileProvider keeps its roots in a static cache, which would hold an earlier test's data
     * folder (Robolectric gives each test a new one).
     */
    @Before
    fun forgetFileProviderRoots() {
        val cache = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
        cache.isAccessible = true
        (cache.get(null) as HashMap<*, *>).clear()
    }

    /**
     * Material's SnackbarManager is static too and would keep an earlier test's snackbar as the one
     * showing; a snackbar queued behind it is held weakly, and a garbage collection loses it.
     */
    @Before
    fun forgetSnackbars() {
        val manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
        manager.isAccessible = true
        manager.set(null, null)
    }

    /** Activities started by launch; closed after each test so that none keeps listening to RxBus. */
    private val launched = mutableListOf<ActivityController<*>>()

    @After
    fun stopApi() {
        launched.reversed().forEach { runCatching { it.close() } }
        api.stop()
        // Each test's App adds a log adapter; without this every line would be logged once per earlier test.
        Logger.clearLogAdapters()
    }

    /** Lets the main looper run until the condition holds (network calls run on other threads). */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("Timed out waiting for: $what")
    }

    /** Runs the steps, then fails with any error a callback threw (RxJava hands those to its global handler). */
    fun assertNothingThrownIn(steps: () -> Unit) {
        val uncaught = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { uncaught.add(it) }
        try {
            steps()
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
        assertEquals(emptyList<Throwable>(), uncaught)
    }

    /** Lets the snackbar showing time out, so that the next one is not queued behind it (see forgetSnackbars). */
    fun letSnackbarTimeOut() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

    fun <T : Activity> launch(clazz: Class<T>, intent: Intent? = null): ActivityController<T> {
        val controller = if (intent == null) Robolectric.buildActivity(clazz)
        else Robolectric.buildActivity(clazz, intent)
        controller.setup()
        launched.add(controller)
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    fun Activity.type(id: Int, text: String) {
        findViewById<EditText>(id).setText(text)
    }

    fun Activity.click(id: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** Whether a view on screen (a snackbar's too) shows this text. */
    fun Activity.shows(text: String): Boolean = window.decorView.shows(text)

    fun View.shows(text: String): Boolean = when (this) {
        is TextView -> isShown && this.text.toString() == text
        is ViewGroup -> (0 until childCount).any { getChildAt(it).shows(text) }
        else -> false
    }

    fun Activity.visible(id: Int): Boolean = findViewById<View>(id)?.isShown == true

    fun FragmentActivity.destination(navHost: Int): Int? =
            findNavController(navHost).currentDestination?.id

    /** Logs in through the login screen and returns the main screen it opens. */
    fun loginAs(email: String): MainActivity {
        val login = launch(LoginActivity::class.java).get()
        waitUntil("the login screen") { login.destination(R.id.login_nav_host_fragment) == R.id.loginFragment }
        login.type(R.id.etEmail, email)
        login.type(R.id.etPassword, PASSWORD)
        login.click(R.id.btnLoginExternal)
        waitUntil("the main screen to be started") { shadowOf(login).peekNextStartedActivity() != null }
        val intent = shadowOf(login).nextStartedActivity
        return launch(MainActivity::class.java, intent).get()
    }

    companion object {
        const val ADMIN = "admin@qshe.example"
        const val EXTERNAL = "extern@qshe.example"
        const val PASSWORD = "Welkom123"
    }
}
