/*
 * Shows a site's action points in two RecyclerViews, one sorted by time and one by site, with only
 * one visible at a time according to HawkManager.sortBy. Both lists use Realm results from an
 * activity-scoped view model, and onActivityCreated wires everything in order: results, adapters,
 * observers, bus events and then location. Pull-to-refresh asks the repository to fetch again,
 * while live-data changes toggle the empty view. RxBus sort events switch the visible list, and
 * the last known location is passed to the view model once location permission is held.
 */
package be.ixdarel.qshe.ui.main.actionpoints.siteactionpoints

import android.Manifest
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.ActionPoint
import be.ixdarel.qshe.events.RxBus
import be.ixdarel.qshe.events.RxEvent
import be.ixdarel.qshe.extensions.hide
import be.ixdarel.qshe.extensions.show
import be.ixdarel.qshe.extensions.snackBar
import be.ixdarel.qshe.ui.main.MainActivity
import be.ixdarel.qshe.util.HawkManager

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener

import io.reactivex.disposables.CompositeDisposable
import io.realm.RealmResults

import kotlinx.android.synthetic.main.fragment_site_actionpoints.*

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class SiteActionpointsFragment : Fragment() {

    // region VARIABLES

    companion object {
        val TAG = SiteActionpointsFragment::class.qualifiedName!!

        fun newInstance() = SiteActionpointsFragment()

        private const val RC_LOCATION: Int = 745
    }

    private lateinit var mActivity: MainActivity
    lateinit var mViewModel: SiteActionpointsViewModel

    /**
     * Filled in onActivityCreated before the list setup runs, because the adapter constructors
     * dereference these with !!.
     */
    private var actionpointsSortTime: RealmResults<ActionPoint>? = null
    private var actionpointsSortSite: RealmResults<ActionPoint>? = null

    private lateinit var compositeDisposable: CompositeDisposable

    /**
     * Kept in fields so that a recreated view reattaches the existing adapters instead of building
     * new ones.
     */
    private var siteActionPointsByTimeAdapter: SiteActionpointsByTimeAdapter? = null
    private var siteActionPointsBySiteAdapter: SiteActionpointsBySiteAdapter? = null

    private lateinit var fusedLocationClient: FusedLocationProviderClient

    // endregion

    // region LIFECYCLE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_site_actionpoints, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mActivity = activity as MainActivity
        // Scoped to the activity, so this fragment gets the same view model instance as anything
        // else that asks the activity's provider.
        mViewModel = ViewModelProviders.of(mActivity)[SiteActionpointsViewModel::class.java]

        actionpointsSortTime = mViewModel.actionpointsFromDbByTime
        actionpointsSortSite = mViewModel.actionpointsFromDbBySite

        // The callbacks can arrive after the view is destroyed, so each one returns early when
        // view is null and skips the synthetic refreshLayout lookup.
        refreshLayout.setOnRefreshListener {
            mViewModel.dataRepository.getActionPoints(
                onSuccess = {
                    view ?: return@getActionPoints
                    refreshLayout.isRefreshing = false
                },
                onError = {
                    view ?: return@getActionPoints
                    refreshLayout.isRefreshing = false
                    snackBar(getString(R.string.network_error))
                })
        }

        // Adapters need the results fetched above, and the observer and bus handlers later touch
        // the RecyclerViews set up here.
        initListByTime()
        initListBySite()
        initObservables()
        initEvents()

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity)
        addDistanceToActionPoints()

        // Posted on the main thread to apply the chosen list again 100 ms after setup, which is
        // after the showOrHideEmptyView call below has already run.
        Handler().postDelayed({
            showTheSelectedRecyclerView()
        }, 100)

        showOrHideEmptyView()
    }

    // endregion

    // region INIT ADAPTERS FOR RECYCLERVIEW

    private fun initListByTime() {
        // Clicking a row publishes NavigateToActionPointDetail with that action point's id on
        // RxBus rather than navigating directly.
        if (siteActionPointsByTimeAdapter == null) {
            siteActionPointsByTimeAdapter = SiteActionpointsByTimeAdapter(actionpointsSortTime!!, { actionPoint -> RxBus.publish(
                RxEvent.NavigateToActionPointDetail(
                    actionPoint.id
                )
            ) })
        }

        rvActionPointsByTime.adapter = siteActionPointsByTimeAdapter

        // The layout manager and divider belong to this RecyclerView instance, so they are added
        // again for each new view. A null itemAnimator turns off item change animations.
        rvActionPointsByTime.layoutManager = LinearLayoutManager(mActivity)
        rvActionPointsByTime.setHasFixedSize(true)
        rvActionPointsByTime.addItemDecoration(DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL))
        rvActionPointsByTime.itemAnimator = null
    }
    private fun initListBySite() {
        if (siteActionPointsBySiteAdapter == null) {
            siteActionPointsBySiteAdapter = SiteActionpointsBySiteAdapter(actionpointsSortSite!!, { actionPoint -> RxBus.publish(
                RxEvent.NavigateToActionPointDetail(
                    actionPoint.id
                )
            ) })
        }

        rvActionPointsBySite.adapter = siteActionPointsBySiteAdapter

        rvActionPointsBySite.layoutManager = LinearLayoutManager(mActivity)
        rvActionPointsBySite.setHasFixedSize(true)
        rvActionPointsBySite.addItemDecoration(DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL))
        rvActionPointsBySite.itemAnimator = null
    }

    // endregion

    // region INIT OBSERVABLES

    private fun initObservables() {
        mViewModel.actionPointsLive.observe(viewLifecycleOwner, Observer {
            showOrHideEmptyView()
        })
    }

    // endregion

    // region HELPERS

    private fun showOrHideEmptyView() {
        // Emptiness is judged only from the time-sorted results, and both lists are hidden
        // together when they are empty.
        if (actionpointsSortTime != null && !actionpointsSortTime!!.isEmpty()) {
            showTheSelectedRecyclerView()
            llEmpty.hide()
        } else {
            rvActionPointsByTime.hide()
            rvActionPointsBySite.hide()
            llEmpty.show()
        }
    }

    // endregion

    // region EVENTS

    private fun initEvents() {
        // A new container is made for each view because onDestroyView disposes the previous one.
        compositeDisposable = CompositeDisposable()

        compositeDisposable.add(RxBus.listen(RxEvent.SortActionPoints::class.java).subscribe {
            showTheSelectedRecyclerView()
        })
    }

    private fun showTheSelectedRecyclerView() {
        // A value of 0 selects the time list, and any other value selects the site list. The safe
        // calls leave nothing to do when the view is already gone.
        if (HawkManager.sortBy == 0) {
            rvActionPointsByTime?.show()
            rvActionPointsBySite?.hide()
        } else {
            rvActionPointsByTime?.hide()
            rvActionPointsBySite?.show()
        }
    }

    // endregion

    // region LOCATION

    @AfterPermissionGranted(RC_LOCATION)
    private fun addDistanceToActionPoints() {
        // With permission, the last known location is read asynchronously, and a null result means
        // no location is known, so no distances are added.
        if (EasyPermissions.hasPermissions(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            fusedLocationClient.lastLocation
                .addOnSuccessListener(object : OnSuccessListener<Location> {
                    override fun onSuccess(location: Location?) {
                        if (location != null) {
                            mViewModel.addDistanceToActionPoints(location)
                        }
                    }
                })
        } else {
            // Without permission, the request shows the rationale string, and a grant re-enters
            // this method through the annotation.
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.om_de_projecten_te_sorteren_op_locatie), RC_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
    }

    // endregion

    // region LIFECYCLE

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forwards the result so EasyPermissions can invoke the @AfterPermissionGranted method
        // matching RC_LOCATION.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Disposed with the view, as initEvents makes a new container for each new view.
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
    }

    // endregion
}
