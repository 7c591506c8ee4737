/*
 * Lets the user pick one status and sends its id back as the activity result. The choice is kept
 * as a checked flag in the database, not in the activity. Taps and the caller's preset both go
 * through PickStateViewModel.checkAState, and the auto-updating adapter redraws from the same live
 * results. Save reads the flagged row back, and finishing clears the flags.
 */
package be.ixdarel.qshe.ui.pickstate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Status
import be.ixdarel.qshe.repositories.StateRepository
import io.realm.RealmResults
import kotlinx.android.synthetic.main.activity_pick_state.*

class PickStateActivity : AppCompatActivity() {

    private var pickStateAdapter: PickStateAdapter? = null
    private var statuses: RealmResults<Status>? = null
    private var alreadySelectedState: Int? = null
    private lateinit var mViewModel: PickStateViewModel

    companion object {
        const val ALREADY_SELECTED_STATE = "ALREADY_SELECTED_STATE"
        const val EXTRA_STATE_ID = "EXTRA_STATE_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_state)
        toolbar.title = getString(R.string.select_status)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)

        mViewModel = ViewModelProviders.of(this).get(PickStateViewModel::class.java)
        statuses = mViewModel.getStatesFromDb()

        // The same results object is handed to the adapter later; it is not fetched again after
        // the defaults are added.
        if(statuses.isNullOrEmpty()){
            StateRepository().addStates(this) // Add default states if none exist
        }


        // A screen made again (e.g. turned) keeps the checks the database still holds.
        if (savedInstanceState == null) checkAlreadySelectedState()
        initListeners()
        initList()
    }

    private fun checkAlreadySelectedState() {
        // A missing extra yields -1, which becomes null so nothing is checked. An extra of 3
        // instead leads to checkAState(3).
        alreadySelectedState = intent.getIntExtra(ALREADY_SELECTED_STATE, -1)

        if (alreadySelectedState == -1) {
            alreadySelectedState = null
        }
        alreadySelectedState?.let {
            mViewModel.checkAState(it)
        }
    }

    private fun initListeners() {
        btnSave.setOnClickListener {
            // The selection is read before finish(), because onPause then clears every checked flag.
            val selectedStateId = mViewModel.getSelectedStateId()
            returnResult(selectedStateId)
        }
    }

    private fun initList() {
        if (pickStateAdapter == null) {
            // Built only once per activity instance. statuses is non-null here because
            // getStatesFromDb returns a non-null type. A tap on a row checks that row's id.
            pickStateAdapter = PickStateAdapter(statuses!!) {
                mViewModel.checkAState(it.id)
            }
        }
        rvStates.adapter = pickStateAdapter
        rvStates.layoutManager = LinearLayoutManager(this)
        rvStates.setHasFixedSize(true)
        rvStates.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // Turns off change animations, so rows redraw in place when the check moves.
        rvStates.itemAnimator = null
    }

    private fun returnResult(selectedId: Int?) {
        val intent = Intent()
        // selectedId is null when no row is flagged, so callers must handle an absent id.
        intent.putExtra(EXTRA_STATE_ID, selectedId)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // The checked flag is stored in the database, so it is cleared when the screen closes to keep it
    // out of the next pick; a brief pause keeps it.
    override fun onPause() {
        super.onPause()
        // isFinishing is true after the finish() in returnResult, so only a closing screen loses
        // its flags.
        if (isFinishing) mViewModel.deselectAllStates()
    }
}
