/*
 * Lets the user pick types and returns the chosen ids to the screen that started it. Checked state
 * lives behind PickTypeViewModel: each tap or preselected id goes through checkOrUncheckAType, and
 * Save reads the full selection back as an int array. Typing in the search box swaps the
 * navigation fragment's view for a filtered list built on the same selectable types. Back first
 * walks down the view model's level counter before leaving the screen.
 */
package be.ixdarel.qshe.ui.picktypes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Type
import be.ixdarel.qshe.extensions.afterTextChanged
import be.ixdarel.qshe.extensions.hide
import be.ixdarel.qshe.extensions.show
import io.realm.RealmResults
import kotlinx.android.synthetic.main.activity_pick_types.*

class PickTypesActivity : AppCompatActivity() {

    private lateinit var mViewModel: PickTypeViewModel
    private var searchTypesAdapter: SearchTypesAdapter? = null
    // Set in onCreate before initList, which dereferences it with !! to build the search adapter.
    private var types: RealmResults<Type>? = null

    companion object {
        /**
         * Result extra key; it always carries an array, empty when nothing is selected.
         */
        const val EXTRA_TYPES_INT_ARRAY = "EXTRA_TYPES_INT_ARRAY"
        /**
         * Input extra key; the caller must supply it, because checkAlreadySelectedTypes reads it
         * with !! and throws if it is missing.
         */
        const val ALREADY_SELECTED_TYPES = "ALREADY_SELECTED_TYPES"

    }

    private var alreadySelectedTypes: IntArray = intArrayOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_types)

        toolbar.setupWithNavController(findNavController(R.id.container))
        toolbar.title = getString(R.string.select_types)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        mViewModel = ViewModelProviders.of(this).get(PickTypeViewModel::class.java)

        // Must run before initList, which needs these results for the adapter.
        types = mViewModel.findSelectableTypes()

        // Both callbacks are empty, so this screen does nothing with the call's outcome.
        mViewModel.getTypesCall({}, {})
        // A screen made again (e.g. turned) keeps the checks the database still holds.
        if (savedInstanceState == null) checkAlreadySelectedTypes()
        initSearch()
        initList()
        initListeners()
    }

    private fun checkAlreadySelectedTypes() {
        // Filled only on a first creation; a recreated screen keeps the empty default.
        alreadySelectedTypes = intent.getIntArrayExtra(ALREADY_SELECTED_TYPES)!!
        for (typeId in alreadySelectedTypes) {
            mViewModel.checkOrUncheckAType(typeId, true)
        }
    }

    private fun initSearch() {
        rvSearchResults.hide()
        // Each change is also passed to the filter, so clearing the text hides the list and resets
        // its filter in one step.
        etSearch.afterTextChanged { searchInput ->
            if (searchInput.isNotEmpty()) {
                rvSearchResults.show()
                supportFragmentManager.findFragmentById(R.id.container)!!.view?.hide()
            } else {
                rvSearchResults.hide()
                supportFragmentManager.findFragmentById(R.id.container)!!.view?.show()
            }
            searchTypesAdapter?.filter?.filter(searchInput)
        }
    }

    private fun initList() {
        if (searchTypesAdapter == null) {
            // Built once; a tap sends the opposite of the row's flag, so a checked type is sent as
            // false.
            searchTypesAdapter = SearchTypesAdapter(types!!) { type ->
                mViewModel.checkOrUncheckAType(type.id, !type.checked)
            }
        }
        rvSearchResults.adapter = searchTypesAdapter
        rvSearchResults.layoutManager = LinearLayoutManager(this)
        rvSearchResults.setHasFixedSize(true)
        rvSearchResults.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        rvSearchResults.itemAnimator = null
    }

    private fun initListeners() {
        btnSave.setOnClickListener {
            val allSelectedTypesIntArray = mViewModel.getAllSelectedTypesIntArray()
            returnResult(allSelectedTypesIntArray)
        }
    }

    private fun returnResult(selectedIds: IntArray?) {
        // A null selection becomes an empty array.
        val selectedIdsNotNull = selectedIds
            ?: intArrayOf()
        val data = Intent()
        data.putExtra(EXTRA_TYPES_INT_ARRAY, selectedIdsNotNull)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onBackPressed() {
        // The level tracks nested navigation depth, so at level 2 Back drops it to 1 and goes up
        // one screen, while at 0 the default back handling runs.
        if (mViewModel.level > 0) {
            mViewModel.level -= 1
            findNavController(R.id.container).navigateUp()
        } else
            super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Closing the screen clears the selections held by the view model; a brief pause keeps them.
        // Save reads them first and then calls finish(), so the result is built before this runs.
        if (isFinishing) mViewModel.deselectAllTypes()
    }

}
