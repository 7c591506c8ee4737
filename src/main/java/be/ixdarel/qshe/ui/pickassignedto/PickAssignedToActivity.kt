/*
 * Lets the user pick one person to assign from personnel kept in the Realm database, and hands the
 * chosen id back to the calling screen. List and selection state live in PickAssignedToViewModel.
 * The list comes from the database, and a network call is started at launch and again on
 * pull-to-refresh. Taps mark a person as checked through the view model. Save reads the checked id
 * back and finishes with it as the result, and finishing the screen clears every check.
 */
package be.ixdarel.qshe.ui.pickassignedto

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

class PickAssignedToActivity : AppCompatActivity() {

    // Set in onCreate before any other method of this activity uses it.
    lateinit var mViewModel: PickAssignedToViewModel
    // Database results from the view model; they must be non-null by the time initList builds the
    // adapter.
    private var personnel: RealmResults<Personnel>? = null
    // Id taken from the caller's intent, or null when the caller sent none.
    private var alreadySelectedAssignedTo: Int? = null

    private var pickAssignedToAdapter: PickAssignedToAdapter? = null

    companion object {

        /**
         * Result extra that carries the picked personnel id back to the caller.
         */
        const val EXTRA_ASSIGNED_TO_ID = "EXTRA_ASSIGNED_TO_ID"
        /**
         * Intent extra a caller sets to have one person checked when the screen opens.
         */
        const val ALREADY_SELECTED_ASSIGNED_TO = "ALREADY_SELECTED_ASSIGNED_TO"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_personnel)
        toolbar.title = getString(R.string.assign_to)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        mViewModel = ViewModelProviders.of(this).get(PickAssignedToViewModel::class.java)
        personnel = mViewModel.getPersonnelFromDb()

        // Both callbacks are empty, so a failure at launch passes without any message.
        mViewModel.getPersonnelCall(onSucces = { }, onError = { })

        refreshLayout.setOnRefreshListener {
            // Both outcomes stop the refresh spinner, and only a failure shows a network error.
            mViewModel.getPersonnelCall(
                onSucces = {
                    refreshLayout.isRefreshing = false
                },
                onError = {
                    refreshLayout.isRefreshing = false
                    snackBar(getString(R.string.network_error))
                }
            )
        }

        // A screen made again (e.g. turned) keeps the checks the database still holds.
        if (savedInstanceState == null) checkAlreadySelectedAssignedTo()


        initListeners()
        initList()
        initSearch()
    }

    private fun checkAlreadySelectedAssignedTo() {
        // -1 is the default when the extra is missing and is turned into null. For example, no
        // extra leaves nothing checked, while an extra of 7 checks personnel 7.
        alreadySelectedAssignedTo = intent.getIntExtra(ALREADY_SELECTED_ASSIGNED_TO, -1)
        if (alreadySelectedAssignedTo == -1) {
            alreadySelectedAssignedTo = null
        }
        alreadySelectedAssignedTo?.apply {
            mViewModel.checkAPersonnel(this)
        }
    }

    private fun initListeners() {
        btnSave.setOnClickListener {
            returnResult(mViewModel.getSelectedPersonnelId())
        }
    }

    private fun initList() {
        // Built only once; a tap passes the tapped person's id to the view model, which records
        // who is checked.
        if (pickAssignedToAdapter == null) pickAssignedToAdapter = PickAssignedToAdapter(personnel!!) {
            mViewModel.checkAPersonnel(it.id)
        }
        rvPersonnel.adapter = pickAssignedToAdapter
        rvPersonnel.layoutManager = LinearLayoutManager(this)
        rvPersonnel.setHasFixedSize(true)
        rvPersonnel.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        rvPersonnel.itemAnimator = null
    }


    private fun initSearch() {
        // Each edit runs the adapter's filter with the whole current text.
        etSearch.afterTextChanged { searchInput ->
            pickAssignedToAdapter?.filter?.filter(searchInput)
        }
    }

    private fun returnResult(selectedPersonnelId: Int?) {
        val returnIntent = Intent()
        // The id comes straight from the view model and may be null.
        returnIntent.putExtra(EXTRA_ASSIGNED_TO_ID, selectedPersonnelId)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    // Deselects all personnel when the screen closes, including by `finish()` after saving; a
    // brief pause keeps the pick.
    override fun onPause() {
        super.onPause()
        if (isFinishing) mViewModel.deselectAllPersonnel()
    }
}
