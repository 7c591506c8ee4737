package be.ixdarel.qshe.ui.pickattendees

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

class PickAttendeesActivity : AppCompatActivity() {

    private lateinit var mViewModel: PickAttendeesViewModel

    private var personnel: RealmResults<Personnel>? = null
    private var pickPersonnelAdapter: PickAttendeesAdapter? = null
    private var alreadySelectedPersonnel = intArrayOf()

    companion object {

        const val EXTRA_PERSONNEL_INT_ARRAY = "EXTRA_PERSONNEL_INT_ARRAY"

        const val ALREADY_SELECTED_PERSONNEL = "ALREADY_SELECTED_PERSONNEL"
    }

    //----------------------------------------------------------------------------------------------
    // Lifecycle
    //----------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_personnel)
        toolbar.title = getString(R.string.attendees)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        mViewModel = ViewModelProviders.of(this).get(PickAttendeesViewModel::class.java)

        // These are the rows already stored, so the list can show them before the network call
        // returns.
        personnel = mViewModel.getPersonnelFromDb()

        // The first fetch ignores both outcomes, so a failure here leaves the stored list in place
        // and shows nothing.
        mViewModel.getPersonnelCall({}, {})

        refreshLayout.setOnRefreshListener {
            mViewModel.getPersonnelCall(
                {
                    refreshLayout.isRefreshing = false
                },
                {
                    refreshLayout.isRefreshing = false
                    snackBar(getString(R.string.network_error))
                })
        }

        // Marks are written to the database before the list is built, so the first layout already
        // shows them. A screen made again (e.g. turned) keeps the marks the database still holds.
        if (savedInstanceState == null) checkAlreadySelectedPersonnel()
        initListeners()
        initList()
        initSearch()
    }

    // Get the IDs of AlreadySelectedPersonnel and check them in the realm db
    private fun checkAlreadySelectedPersonnel() {
        // The caller must send this extra. It is read straight into a non-null array.
        alreadySelectedPersonnel =
            intent.getIntArrayExtra(ALREADY_SELECTED_PERSONNEL)!!

        alreadySelectedPersonnel.forEach {
            mViewModel.checkOrUncheckAPersonnel(
                it,
                true
            )
        }
    }


    //----------------------------------------------------------------------------------------------
    // Init
    //----------------------------------------------------------------------------------------------
    private fun initListeners() {
        btnSave.setOnClickListener {
            val result = mViewModel.getAllSelectedPersonnelIntArray()
            returnResult(result)
        }
    }

    private fun initList() {
        if (pickPersonnelAdapter == null) {
            // personnel was assigned earlier in onCreate. The adapter is created only once and
            // reused.
            pickPersonnelAdapter = PickAttendeesAdapter(personnel!!) { clickedPersonnel ->
                Logger.d("$clickedPersonnel ")
                // The new state is the opposite of the row's current mark, so a second tap
                // unchecks it.
                mViewModel.checkOrUncheckAPersonnel(
                    clickedPersonnel.id,
                    !clickedPersonnel.checked
                )
            }
        }

        rvPersonnel.adapter = pickPersonnelAdapter
        rvPersonnel.layoutManager = LinearLayoutManager(this)
        rvPersonnel.setHasFixedSize(true)
        rvPersonnel.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rvPersonnel.itemAnimator = null // disable item change animations
    }

    private fun initSearch() {
        etSearch.afterTextChanged {
            pickPersonnelAdapter?.filter?.filter(it)
        }
    }


    //----------------------------------------------------------------------------------------------
    // Output of result
    //----------------------------------------------------------------------------------------------
    private fun returnResult(selectedPersonnelInput: IntArray?) {
        // A null result becomes an empty array, so the caller always gets an array back.
        val selectedPersonnel = selectedPersonnelInput ?: intArrayOf()
        val intent = Intent().apply {
            putExtra(EXTRA_PERSONNEL_INT_ARRAY, selectedPersonnel)
        }
        setResult(AppCompatActivity.RESULT_OK, intent)
        finish()
    }


    //----------------------------------------------------------------------------------------------
    // Lifecycle cont.
    //----------------------------------------------------------------------------------------------
    override fun onPause() {
        // Check marks live in the shared database rows and would carry over to the next screen
        // that reads them, so they are cleared when this screen closes (not on a brief pause). The
        // next open rebuilds them from ALREADY_SELECTED_PERSONNEL.
        super.onPause()

        // remove all check marks from the db
        if (isFinishing) mViewModel.deselectAllPersonnel()
    }
}
