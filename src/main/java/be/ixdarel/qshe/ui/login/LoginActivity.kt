/*
 * Hosts the login navigation graph and gives its fragments helpers to reach the main screen and to
 * show or hide one shared progress bar. Fragments read this activity's intent, so the stored
 * intent must be kept current.
 */
package be.ixdarel.qshe.ui.login

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.navigation.findNavController
import be.ixdarel.qshe.R
import be.ixdarel.qshe.extensions.hide
import be.ixdarel.qshe.extensions.show

class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets LoginFragment.processIntent, which reads the activity's
        // intent on every resume, see a link delivered to an already running activity.
        setIntent(intent)
    }

    override fun onSupportNavigateUp(): Boolean {
        return findNavController(R.id.login_nav_host_fragment).navigateUp()
    }

    fun splashToMain() {
        findNavController(R.id.login_nav_host_fragment)
            .navigate(R.id.action_splashFragment_to_mainActivity)
        // Finishing the affinity after starting the main activity removes the login screens below
        // it, so back does not return here.
        ActivityCompat.finishAffinity(this)
    }

    fun loginToMain() {
        findNavController(R.id.login_nav_host_fragment)
            .navigate(R.id.action_loginFragment_to_mainActivity)
        ActivityCompat.finishAffinity(this)
    }

    fun showProgress() {
        findViewById<ProgressBar>(R.id.progressBar).show()
    }

    fun hideProgress() {
        findViewById<ProgressBar>(R.id.progressBar).hide()
    }
}
