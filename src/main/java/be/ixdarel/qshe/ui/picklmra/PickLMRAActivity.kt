/*
 * Shows the LMRAs of one project's division and returns the chosen one's ID to the caller. The
 * project ID extra keys the view model, whose live Realm results feed the adapter. A repository
 * fetch starts on creation, and tapping a row stores that LMRA's ID under EXTRA_LMRA_ID with
 * RESULT_OK and finishes the screen.
 */
package be.ixdarel.qshe.ui.picklmra

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import be.ixdarel.qshe.R
import be.ixdarel.qshe.extensions.snackBar
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_pick_lmra.*

class PickLMRAActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_LMRA_ID = "extra_lmra_id"
        const val LMRA_REQUEST_CODE = 6789
        const val PROJECT_ID = "project_id"
    }

    private lateinit var mViewModel: PickLMRAViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_lmra)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The -1 fallback applies only when the intent or its extras are null; a bundle without
        // the key makes getInt return 0.
        val projectId = intent?.extras?.getInt(PROJECT_ID) ?: -1
        mViewModel = ViewModelProviders.of(this, PickLMRAViewModel.FACTORY(projectId)).get(PickLMRAViewModel::class.java)

        mViewModel.getLmraCall(onSuccess = { }, onError = { })

        toolbar.setNavigationOnClickListener {
            // Leaves without calling setResult, so the caller receives RESULT_CANCELED.
            super.onBackPressed()
        }

        setUpAdapter()

        mViewModel.getLmraCall(onSuccess = { mViewModel.lmrasByDivisions.forEach { Logger.d("lmra has ${it.divisions.size} divisions") } }, onError = { snackBar(it) })
    }

    private fun setUpAdapter() {
        rvLRMA.layoutManager = LinearLayoutManager(this)
        rvLRMA.adapter = PickLmraAdapter(mViewModel.lmrasByDivisions, { lmra -> returnResult(lmra.id) })
    }

    private fun returnResult(selectedId: Int?) {
        val intent = Intent()
        intent.putExtra(EXTRA_LMRA_ID, selectedId)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
