/*
 * Shows the user's action points in two alternative lists, one ordered by time and one by site,
 * with only one visible at a time and an empty placeholder when there is nothing to show.
 * onViewCreated does all the wiring. It takes two live Realm result sets from the activity-scoped
 * view model, starts a repository fetch, hooks up pull-to-refresh and builds both RecyclerViews.
 * It also observes the view model's live data to re-check emptiness and subscribes to RxBus sort
 * events. Location access goes through EasyPermissions, and once it is granted the last known
 * location is passed to the view model to add distances. The Rx subscription lasts from
 * onViewCreated until onDestroyView.
 */
package be.ixdarel.qshe.ui.main.actionpoints.myactionpoints

import android.Manifest
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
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
import com.orhanobut.logger.Logger
import io.reactivex.disposables.CompositeDisposable
import io.realm.RealmResults
import kotlinx.android.synthetic.main.fragment_my_actionpoints.*
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class MyActionPointsFragment : Fragment() {

    /**
     * Each adapter is created only while its field is null, so it survives view recreation and is
     * simply reattached to each newly inflated RecyclerView.
     */
    private var myActionPointsByTimeAdapter: MyActionPointsByTimeAdapter? = null
    private var myActionPointsBySiteAdapter: MyActionPointsBySiteAdapter? = null

    private lateinit var compositeDisposable: CompositeDisposable
    private lateinit var mActivity: MainActivity
    private lateinit var mViewModel: MyActionPointsViewModel

    /**
     * Query results from the view model; the site-sorted set also decides whether the empty
     * placeholder is shown.
     */
    private var actionpointsSortTime: RealmResults<ActionPoint>? = null
    private var actionpointsSortSite: RealmResults<ActionPoint>? = null

    private lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_actionpoints, container, false)

    }

    companion object {
        val TAG: String = MyActionPointsFragment::class.qualifiedName!!

        fun newInstance() = MyActionPointsFragment()

        private const val RC_LOCATION = 745

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity = activity as MainActivity
        // Scoped to the activity, so the same view model instance outlives this fragment's view
        // and is shared with anything else using MainActivity as scope.
        mViewModel =
            ViewModelProviders.of(mActivity).get(MyActionPointsViewModel::class.java)

        actionpointsSortTime = mViewModel.getActionpointsFromDbByTime()
        actionpointsSortSite = mViewModel.getActionpointsFromDbBySite()

        // The outcome is only logged; the lists change through the Realm results and the live-data
        // observer, not through these callbacks.
        mViewModel.dataRepository.getActionPoints(
            {
                Logger.d("dataRepository.getActionPoints() success")
            }, {
                Logger.d("dataRepository.getActionPoints() failed $it")
            })

        refreshLayout
            .setOnRefreshListener {
                mViewModel.dataRepository.getActionPoints(
                    {
                        // The spinner stops on both success and failure, unless the fragment's view
                        // (this.view, not onViewCreated's parameter) is gone.
                        this.view ?: return@getActionPoints
                        refreshLayout.isRefreshing =
                            false
                    }, {
                        this.view ?: return@getActionPoints
                        refreshLayout.isRefreshing =
                            false
                        snackBar(getString(R.string.network_error))
                    })
            }

        initListByTime()
        initListBySite()

        initObservables()
        initEvents()


        fusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity)
        addDistanceToActionPoints()

        // Selects the visible list again after 250 ms; if the view is gone by then, the null-safe
        // calls in showTheSelectedRecyclerView do nothing.
        Handler().postDelayed({showTheSelectedRecyclerView()}, 250)

        // Runs immediately with the current query results, so the placeholder is correct before
        // any live-data update arrives.
        showOrHideEmptyView()

    }


    private fun initListByTime() {
        // The !! relies on onViewCreated assigning actionpointsSortTime before calling this; a
        // reused adapter keeps the results it was first built with.
        if (myActionPointsByTimeAdapter == null) {
            myActionPointsByTimeAdapter =
                MyActionPointsByTimeAdapter(
                    actionpointsSortTime!!
                ) { actionpoint ->
                    RxBus.publish(RxEvent.NavigateToActionPointDetail(actionpoint.id))
                }
        }
        rvActionPointsByTime.adapter = myActionPointsByTimeAdapter
        rvActionPointsByTime.layoutManager = LinearLayoutManager(mActivity)
        rvActionPointsByTime.setHasFixedSize(true)
        // The RecyclerView is new for each view, so adding a divider here adds exactly one per
        // inflation.
        rvActionPointsByTime.addItemDecoration(
            DividerItemDecoration(
                mActivity,
                DividerItemDecoration.VERTICAL
            )
        )
        // Disables item change animations for this list.
        rvActionPointsByTime.itemAnimator = null

    }

    private fun initListBySite() {

        if (myActionPointsBySiteAdapter == null) {
            myActionPointsBySiteAdapter =
                MyActionPointsBySiteAdapter(
                    actionpointsSortSite!!
                ) { actionpoint ->
                    RxBus.publish(RxEvent.NavigateToActionPointDetail(actionpoint.id))
                }
        }

        rvActionPointsBySite.adapter = myActionPointsBySiteAdapter
        rvActionPointsBySite.layoutManager = LinearLayoutManager(mActivity)
        rvActionPointsBySite.setHasFixedSize(true)

        rvActionPointsBySite.addItemDecoration(
            DividerItemDecoration(
                mActivity,
                DividerItemDecoration.VERTICAL
            )
        )

        rvActionPointsBySite.itemAnimator = null
    }

    private fun initObservables() {
        // Bound to viewLifecycleOwner, so the observer is removed with the view; the emitted value
        // is ignored and only triggers the emptiness check.
        mViewModel.actionPointsLive.observe(
            viewLifecycleOwner
        ) {
            showOrHideEmptyView()

        }
    }

    private fun showOrHideEmptyView() {
        // Only the site-sorted results are checked, and both lists are hidden together when they
        // are empty or not yet loaded.
        if (!actionpointsSortSite.isNullOrEmpty()) {
            showTheSelectedRecyclerView()
            llEmpty.hide()
        } else {
            //rv uit, empty in
            rvActionPointsByTime.hide()
            rvActionPointsBySite.hide()
            llEmpty.show()
        }

    }

    private fun initEvents() {
        compositeDisposable = CompositeDisposable()
        compositeDisposable.add(
            RxBus.listen(RxEvent.SortActionPoints::class.java)
                .subscribe({
                    Logger.d("SortActionPoints")
                    showTheSelectedRecyclerView()
                })
        )
    }

    private fun showTheSelectedRecyclerView() {
        // Zero selects the time-sorted list; any other stored value shows the site-sorted list.
        if (HawkManager.sortBy == 0) {
            //sort by time
            rvActionPointsByTime?.show()
            rvActionPointsBySite?.hide()

        } else {
            //sort by site
            rvActionPointsByTime?.hide()
            rvActionPointsBySite?.show()
        }
    }

    @AfterPermissionGranted(RC_LOCATION)
    private fun addDistanceToActionPoints() {
        if (EasyPermissions.hasPermissions(
                mActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            // lastLocation can deliver null when no recent fix exists; distances are then not
            // added and nothing retries.
            fusedLocationClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        //user last known location found
                        mViewModel.addDistanceToActionPoints(location)
                    }
                }
        } else {
            // Do not have permissions, request them now

            EasyPermissions.requestPermissions(
                this,
                getString(R.string.om_de_projecten_te_sorteren_op_locatie),
                RC_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Forwarding lets EasyPermissions match RC_LOCATION and call the annotated method when the
        // grant succeeds.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Pass results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Relies on initEvents having assigned the lateinit container; each new view makes a new one.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }


}
