/*
 * Shows the projects for a given role so the user can pick one, and returns the chosen id to the
 * caller. onCreate reads the role and any previously selected project from the intent, asks the
 * view model to load projects, and wires the list, the observer and the search box. Each trigger
 * (projectsLive change or search text edit) rebuilds the whole adapter list from the view model's
 * stored projects. Once location permission is granted, the last known location is handed to the
 * view model so projects can be ordered by distance. Tapping a project returns its id with
 * RESULT_OK and finishes.
 */
package be.ixdarel.qshe.ui.pickproject

import android.Manifest
import android.content.Intent
import android.location.Location
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Project
import be.ixdarel.qshe.extensions.afterTextChanged
import be.ixdarel.qshe.extensions.hide
import be.ixdarel.qshe.extensions.show

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.orhanobut.logger.Logger

import kotlinx.android.synthetic.main.activity_pick_project.*

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class PickProjectActivity : AppCompatActivity() {

    private lateinit var mViewModel: PickProjectViewModel
    /**
     * Null means nothing was preselected; the -1 default from the intent is mapped to null.
     */
    private var alreadySelectedProject: Int? = null
    /**
     * Written by the search box listener and read by updateList, so both see the same text.
     */
    private var searchInput: String = ""
    private var role: String = ""

    private var pickProjectsAdapter: PickProjectsAdapter? = null

    private lateinit var fusedLocationClient: FusedLocationProviderClient


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_project)

        toolbar.title = "Project"
        setSupportActionBar(this.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        //arguments
        role = intent.getStringExtra(EXTRA_ROLE) ?: ""

        mViewModel = ViewModelProviders.of(this).get(PickProjectViewModel::class.java)
        // Both callbacks are empty, so the screen refreshes only through the projectsLive observer
        // and search edits.
        mViewModel.getProjectsCall({}, {})
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // mViewModel must be assigned before these calls because several of them use the lateinit
        // field.
        checkAlreadySelectedProject()
        initListeners()
        initList()
        initObservables()
        initSearch()
        addDistanceToProjects()

    }

    private fun checkAlreadySelectedProject() {
        // check if project is already selected
        alreadySelectedProject = intent.getIntExtra(ALREADY_SELECTED_PROJECT, -1)
        // getIntExtra returns -1 when the extra is absent, so a caller that passed no project
        // selects nothing.
        if (alreadySelectedProject == -1) alreadySelectedProject = null
        //selected project already exists, select it
        alreadySelectedProject?.let { mViewModel.checkAProject(it) }
    }

    private fun initListeners() {
    }

    /**
     * Returns a mixed list of header strings and Project items. For example, with an empty search,
     * 2 recent and 5 role projects, the result is a recent header, 2 projects, an all header and 5
     * projects, 9 entries in total.
     */
    private fun buildListForAdapter(searchInput: String?): List<Any> {

        val listForAdapter: MutableList<Any> = mutableListOf()


        val recentProjects = mViewModel.getRecentProjectsFromDb()
        val allProjects = mViewModel.getProjectsFromDbByRole(role)

        Logger.d("recentProjects ${recentProjects?.size}")
        Logger.d("allProjects ${allProjects?.size}")



        // The recent section is shown only while no search text is entered.
        if (searchInput.isNullOrEmpty() && !recentProjects.isNullOrEmpty()) {


            // Sorts by distance first and breaks ties by name; compareBy places null keys before
            // non-null ones.
            val sortedRecentProjects = recentProjects.sortedWith(
                compareBy({ it.distanceToCurrentLocationInMeter }, { it.name })
            )

            listForAdapter.add(getString(R.string.recent_projects))
            listForAdapter.addAll(sortedRecentProjects)

        }

        val filteredAllProjects: MutableList<Any> = mutableListOf()
        if (searchInput.isNullOrEmpty().not()) {


            //search input not empty
            val filteredOnNameKeepingRealmItems = allProjects.filter {
                it.name.orEmpty().contains(searchInput!!, ignoreCase = true)
            }

            val filteredOnCodeKeepingRealmItems = allProjects.filter {
                it.code.orEmpty().contains(searchInput!!, ignoreCase = true)
            }

            // A project matching both name and code is added twice. For example, A and B match by
            // code and A also matches by name, giving [A, A, B]; distinct() leaves [A, B].
            val filteredOnNameAndCode: MutableList<Project> = mutableListOf()
            filteredOnNameAndCode.addAll(filteredOnNameKeepingRealmItems)
            filteredOnNameAndCode.addAll(filteredOnCodeKeepingRealmItems)
            filteredAllProjects.addAll(
                filteredOnNameAndCode.distinct().sortedWith(
                    compareBy({ it.distanceToCurrentLocationInMeter }, { it.name })
                )
            )

            // The header is added only when at least one project matched, so an unmatched search
            // yields an empty list.
            if (filteredAllProjects.isNotEmpty()) listForAdapter.add(getString(R.string.all_projects))

            listForAdapter.addAll(filteredAllProjects)


        } else {
            //search input is empty
            filteredAllProjects.addAll(allProjects.sortedWith(
                compareBy({ it.distanceToCurrentLocationInMeter }, { it.name })
            ))
            if (filteredAllProjects.isNotEmpty()) listForAdapter.add(getString(R.string.all_projects))

            listForAdapter.addAll(filteredAllProjects)
        }


        // Besides building the list, this toggles the empty-state view, so every rebuild also
        // refreshes it.
        if (listForAdapter.isEmpty()) {
            Logger.d("listForAdapter.isEmpty() size? ${listForAdapter.size}")
            tvEmpty.show()
        } else {
            Logger.d("listForAdapter.isEmpty() FALSE, szie is ${listForAdapter.size}")
            tvEmpty.hide()
        }

        return listForAdapter
    }


    private fun updateList() {
        val listForAdapter = buildListForAdapter(searchInput)
        // The safe call makes this a no-op if it runs before initList creates the adapter.
        pickProjectsAdapter?.setObjects(listForAdapter)
    }

    private fun initList() {

        // Starts empty; the real content arrives through setObjects on the first rebuild.
        pickProjectsAdapter = PickProjectsAdapter(
            this,
            listOf<Project>(),
            listener = {
                returnResult(it.id)
            }
        )

        rvProjects.adapter = pickProjectsAdapter

        val layoutManager = LinearLayoutManager(this)
        rvProjects.layoutManager = layoutManager
    }

    private fun initObservables() {

        mViewModel.projectsLive.observe(this, Observer {
            updateList()
        })
    }

    private fun initSearch() {
        // Every edit re-reads the projects and rebuilds the full list.
        etSearch.afterTextChanged {
            searchInput = it
            updateList()
        }
    }

    /**
     * EasyPermissions calls this method again after RC_LOCATION is granted, but only if results
     * are forwarded in onRequestPermissionsResult.
     */
    @AfterPermissionGranted(RC_LOCATION)
    private fun addDistanceToProjects() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)){

            // lastLocation can deliver null when no recent fix is cached, in which case no
            // distances are added.
            fusedLocationClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    location?.let { mViewModel.addDistanceToProjects(it) }
                }
        } else {
            // The string resource is shown to the user as the reason for the location request.
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.om_de_projecten_te_sorteren_op_locatie),
                RC_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )

        }
    }

    private fun returnResult(selectedProjectInput: Int?) {
        val result = Intent()
        result.putExtra(EXTRA_PROJECT_ID, selectedProjectInput)
        // The caller reads the chosen id under EXTRA_PROJECT_ID.
        setResult(RESULT_OK, result)
        finish()
    }


    companion object {
        const val ALREADY_SELECTED_PROJECT = "ALREADY_SELECTED_PROJECT"

        const val EXTRA_PROJECT_ID = "EXTRA_PROJECT_ID" //Selected ProjectID
        const val EXTRA_ROLE = "EXTRA_ROLE" //Role for the user
        const val PROJECT_PICKER_REQUEST = 5

        private const val RC_LOCATION = 247

    }

    override fun onPause() {
        super.onPause()
        // The selection is cleared when the screen closes, including after a project is returned;
        // a brief pause (e.g. the location permission dialog) keeps it.
        if (isFinishing) mViewModel.deselectAllProjects()
    }



    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )

        // This forwarding is what triggers the AfterPermissionGranted re-run of
        // addDistanceToProjects.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

}
