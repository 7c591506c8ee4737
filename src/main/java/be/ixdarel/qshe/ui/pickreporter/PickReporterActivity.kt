/*
 * Lets the user pick one person from the stored personnel list and sends that person's id back to
 * the caller. onCreate gets the view model and its live Realm results, then starts a network fetch
 * whose data is saved into the same Realm. Because the adapter shows those live results, saved
 * changes appear in the list without a manual reload. The choice is kept as a checked flag on
 * Personnel records: a tap checks one record, Save reads the checked record and finishes, and
 * leaving the screen clears every flag.
 */
package be.ixdarel.qshe.ui.pickreporter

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
import io.realm.RealmResults
import kotlinx.android.synthetic.main.activity_pick_personnel.*

class PickReporterActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_REPORTER_ID = "EXTRA_ASSIGNED_TO_ID"
        const val ALREADY_SELECTED_REPORTER = "ALREADY_SELECTED_ASSIGNED_TO"
    }

    private lateinit var mViewModel: PickReporterViewModel
    private var pickReporterAdapter: PickReporterAdapter? = null
    private var personnel: RealmResults<Personnel>? = null
    // Holds null when the caller passed no id; the -1 default from the intent is turned into null.
    private var alreadySelectedReporter: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_personnel)

        toolbar.title = getString(R.string.pick_a_reporter)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { super.onBackPressed() }

        mViewModel = ViewModelProviders.of(this).get(PickReporterViewModel::class.java)
        personnel = mViewModel.getPersonnelFromDb()
        // This first fetch ignores both outcomes, so a failure is silent and the cached list stays
        // on screen.
        mViewModel.getPersonnelCall({ }, { })

        // Pull-to-refresh stops the spinner on both paths and shows a snackbar only on error.
        refreshLayout.setOnRefreshListener {
            mViewModel.getPersonnelCall({
                refreshLayout.isRefreshing = false
            }, {
                refreshLayout.isRefreshing = false
                snackBar(getString(R.string.network_error))
            })
        }

        // This runs after the view model and the Realm results exist. It marks the incoming
        // reporter as checked before the list first binds; a screen made again (e.g. turned) keeps
        // the checks the database still holds.
        if (savedInstanceState == null) checkAlreadySelectedReporter()
        initListeners()
        initList()
        initSearch()
    }

    private fun checkAlreadySelectedReporter() {
        // -1 marks "no extra", so a real id of -1 would be treated as no selection.
        alreadySelectedReporter = intent.getIntExtra(ALREADY_SELECTED_REPORTER, -1)
        if (alreadySelectedReporter == -1) alreadySelectedReporter = null

        if (alreadySelectedReporter != null) {
            // checkAPersonnel clears all flags first, so the incoming id is the only one checked.
            mViewModel.checkAPersonnel(alreadySelectedReporter!!)
        }
    }

    private fun initListeners() {
        btnSave.setOnClickListener {
            // This can be null when no row is checked, and it is still returned with RESULT_OK.
            val selectedPersonnelId = mViewModel.getSelectedPersonnelId()
            returnResult(selectedPersonnelId)
        }
    }


    private fun initList() {
        // The adapter is built once per activity instance. personnel!! throws if
        // getPersonnelFromDb returned null.
        if (pickReporterAdapter == null) {
            pickReporterAdapter =
                PickReporterAdapter(
                    personnel!!
                ) { clickedPersonnel ->
                    mViewModel.checkAPersonnel(clickedPersonnel.id)
                }
        }

        rvPersonnel.adapter = pickReporterAdapter
        rvPersonnel.layoutManager = LinearLayoutManager(this)
        rvPersonnel.setHasFixedSize(true)
        rvPersonnel.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        // With no animator, rows that change because of Realm updates to the checked flag are
        // redrawn without a change animation.
        rvPersonnel.itemAnimator = null
    }

    private fun initSearch() {
        // Every text change runs the adapter's Filter, which replaces the list with a new Realm
        // query.
        etSearch.afterTextChanged { searchInput ->
            pickReporterAdapter?.filter?.filter(searchInput)
        }
    }

    private fun returnResult(selectedPersonnelId: Int?) {
        val returnIntent = Intent()
        returnIntent.putExtra(EXTRA_REPORTER_ID, selectedPersonnelId)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Checked flags live in the shared Realm, so they are cleared on leaving (not on a brief
        // pause). Save reads the selection before finish(), so it happens before this.
        if (isFinishing) mViewModel.deselectAllPersonnel()
    }

}
