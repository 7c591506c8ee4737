/*
 * Shows personnel as a searchable, pull-to-refresh list and returns the ids the user checked as
 * co-reporters. The list is read from the view model's database query, and each check state is
 * kept through the view model. On first creation the ids the caller passed are checked. Then a
 * network fetch of personnel starts. Save gathers every checked id from the view model and
 * finishes with RESULT_OK.
 */
package be.ixdarel.qshe.ui.pickcoreporters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Personnel
import be.ixdarel.qshe.extensions.afterTextChanged
import be.ixdarel.qshe.extensions.snackBar
import com.orhanobut.logger.Logger
import io.realm.RealmResults
import kotlinx.android.synthetic.main.activity_pick_personnel.*

class PickCoreportersActivity : AppCompatActivity() {

    private lateinit var mViewModel: PickCoreportersViewModel

    private var personnel: RealmResults<Personnel>? = null
    private var pickPersonnelAdapter: PickCoreportersAdapter? = null
    // Stays empty unless filled from the caller's extra on first creation.
    private var alreadySelectedPersonnel = IntArray(0)

    companion object {
        const val EXTRA_PERSONNEL_INT_ARRAY = "EXTRA_PERSONNEL_INT_ARRAY"
        const val ALREADY_SELECTED_PERSONNEL = "ALREADY_SELECTED_PERSONNEL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_personnel)

        toolbar.title = getString(R.string.co_reporters)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Leaving this way sets no result, so the caller receives RESULT_CANCELED.
        toolbar.setNavigationOnClickListener { super.onBackPressed() }

        mViewModel = ViewModelProviders.of(this).get(PickCoreportersViewModel::class.java)
        personnel = mViewModel.getPersonnelFromDb()

        // The first fetch ignores both success and failure; only a manual refresh reports errors.
        mViewModel.getPersonnelCall({ }, { })

        // Both callbacks stop the spinner, so a failed refresh never leaves it spinning.
        refreshLayout.setOnRefreshListener {
            mViewModel.getPersonnelCall({
                refreshLayout.isRefreshing = false
            }, {
                refreshLayout.isRefreshing = false
                snackBar(getString(R.string.network_error))
            })
        }

        // A screen made again (e.g. turned) keeps the checks the database still holds.
        if (savedInstanceState == null) checkAlreadySelectedPersonnel()
        initListeners()
        initList()
        initSearch()
    }

    private fun checkAlreadySelectedPersonnel() {
        // The caller must supply this extra, or the `!!` throws.
        alreadySelectedPersonnel = intent.getIntArrayExtra(ALREADY_SELECTED_PERSONNEL)!!
        // For example, [3, 7] makes two calls, checking ids 3 and 7.
        alreadySelectedPersonnel.forEach {
            mViewModel.checkOrUncheckAPersonnel(it, true)
        }
    }

    private fun initListeners() {
        //save button
        btnSave.setOnClickListener {
            // The view model's current checks are read, so the result holds the caller's ids still
            // checked plus any new taps.
            val allSelectedPersonnelIntArray = mViewModel.getAllSelectedPersonnelIntArray()
            returnResult(allSelectedPersonnelIntArray)
        }
    }

    private fun initList() {
        if (pickPersonnelAdapter == null)
            // Needs personnel set by getPersonnelFromDb in onCreate first; the adapter is built
            // only once.
            pickPersonnelAdapter = PickCoreportersAdapter(personnel!!) { clickedPersonnel ->
                Logger.d("$clickedPersonnel ")
                // Passes the opposite of the row's current state, so each tap toggles it.
                mViewModel.checkOrUncheckAPersonnel(clickedPersonnel.id, !clickedPersonnel.checked)
            }

        rvPersonnel.adapter = pickPersonnelAdapter
        rvPersonnel.layoutManager = LinearLayoutManager(this)
        rvPersonnel.setHasFixedSize(true)
        rvPersonnel.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rvPersonnel.itemAnimator = null

    }

    private fun initSearch() {
        // Each text change re-filters the adapter's rows.
        etSearch.afterTextChanged { searchInput ->
            pickPersonnelAdapter?.filter?.filter(searchInput)
        }
    }

    private fun returnResult(selectedPersonnelInput: IntArray?) {
        // A null array becomes an empty one, so the caller always finds an array extra.
        val selectedPersonnel = selectedPersonnelInput ?: IntArray(0)
        val returnIntent = Intent()
        returnIntent.putExtra(EXTRA_PERSONNEL_INT_ARRAY, selectedPersonnel)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Clears every check mark when the screen closes, so a selection never survives into the
        // next opening of this screen; a brief pause keeps them. The checks passed in by the
        // caller are applied only in onCreate.
        if (isFinishing) mViewModel.deselectAllPersonnel()
    }
}
