/*
 * Hosts the LMRA navigation graph in the container view and binds the toolbar to its NavController
 * for titles and up navigation. The toolbar turns red on notOkayLMRAFragment and green on every
 * other destination.
 */
package be.ixdarel.qshe.ui.main.lmra

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import be.ixdarel.qshe.R

class LMRAActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lmra)

        findViewById<Toolbar>(R.id.toolbar).setupWithNavController(findNavController(R.id.container))

        // Runs on every destination change, so leaving notOkayLMRAFragment brings back the green
        // toolbar.
        findNavController(R.id.container).addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.notOkayLMRAFragment) {
                setToolbarRed()
            } else {
                setToolbarGreen()
            }
        }
    }

    fun setToolbarGreen() {
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
    }

    fun setToolbarRed() {
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed_500))
    }
}
