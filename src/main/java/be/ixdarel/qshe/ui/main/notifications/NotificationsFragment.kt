/*
 * Shows the stored notifications in a list and refreshes them from the network, both when the
 * screen opens and on pull-to-refresh. The view model comes from the activity, and its Realm
 * results back the list adapter. Its live notifications stream switches between the list and an
 * empty placeholder. Tapping an action point in a notification opens that action point's detail
 * screen, fetching it from the network first when it is not stored locally. In onActivityCreated,
 * the view model and results must be set before initList, because the adapter is built from them.
 */
package be.ixdarel.qshe.ui.main.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Notification
import be.ixdarel.qshe.extensions.hide
import be.ixdarel.qshe.extensions.show
import be.ixdarel.qshe.extensions.snackBar
import be.ixdarel.qshe.ui.main.MainActivity
import com.orhanobut.logger.Logger
import io.realm.RealmResults

class NotificationsFragment : Fragment() {

    companion object {
        val TAG = NotificationsFragment::class.qualifiedName!!

        fun newInstance() = NotificationsFragment()
    }

    private lateinit var mActivity: MainActivity
    private lateinit var mViewModel: NotificationsViewModel
    /**
     * Stays null until onActivityCreated reads it from the view model; initList unwraps it with
     * !!, so initList must run after that step.
     */
    private var notifications: RealmResults<Notification>? = null
    /**
     * Built only once per fragment instance, then attached again to each newly created
     * RecyclerView.
     */
    private var notificationsAdapter: NotificationsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mActivity = activity as MainActivity
        // Scoped to the activity rather than the fragment, so the same instance, with its Realm
        // queries and pending calls, is returned while the activity lives.
        mViewModel = ViewModelProviders.of(mActivity).get(NotificationsViewModel::class.java)
        notifications = mViewModel.notificationsFromDb

        //load from network
        mViewModel.getNotificationsCall({}, {})

        //set refreshlistener
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // The spinner is cleared on both outcomes; only the error path also shows a snackbar.
            mViewModel.getNotificationsCall({
                // The view model outlives this screen's view; once the user has left, the answer is dropped.
                view ?: return@getNotificationsCall
                requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing =
                    false
            }, {
                view ?: return@getNotificationsCall
                requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing =
                    false
                snackBar(getString(R.string.network_error))
            })
        }

        initList()
        initObservables()
    }

    private fun initList() {

        if (notificationsAdapter == null) {
            notificationsAdapter = NotificationsAdapter(
                notifications!!,
                listener = {
                },
                listenerOpenActionPoint = { id ->
                    if (mViewModel.getActionPointById(id) != null) {
                        // The tapped id travels to the detail screen as the ACTIONPOINT_ID
                        // argument.
                        findNavController().navigate(R.id.action_open_actionpoint_detail_from_notifications,
                            Bundle().apply {
                                putInt("ACTIONPOINT_ID", id)
                            })
                    } else {
                        // not stored locally yet: fetch it first, then open the detail
                        mViewModel.getActionPointByIdCall(
                            id,
                            {
                                // Same guard as the refresh callbacks: no navigation once the view
                                // is gone.
                                view ?: return@getActionPointByIdCall
                                // By now the fetched action point has been saved, so the detail
                                // screen can read it locally.
                                findNavController().navigate(R.id.action_open_actionpoint_detail_from_notifications,
                                    Bundle().apply {
                                        putInt("ACTIONPOINT_ID", id)
                                    })
                            },
                            {
                                view ?: return@getActionPointByIdCall
                                // On failure nothing is opened; the network error is shown.
                                Logger.d("on error")
                                snackBar(getString(R.string.network_error))
                            })
                    }

                })
        }

        // set up the list
        requireView().findViewById<RecyclerView>(R.id.rvNotifications).adapter =
            notificationsAdapter
        requireView().findViewById<RecyclerView>(R.id.rvNotifications).layoutManager =
            LinearLayoutManager(mActivity)
        // The RecyclerView's own size does not depend on its items, so content changes do not
        // trigger a new layout pass for it.
        requireView().findViewById<RecyclerView>(R.id.rvNotifications).setHasFixedSize(true)
        // Each call adds one divider decoration to the newly created RecyclerView.
        requireView().findViewById<RecyclerView>(R.id.rvNotifications).addItemDecoration(
            DividerItemDecoration(
                mActivity,
                DividerItemDecoration.VERTICAL
            )
        )
        // With no item animator, list updates are redrawn directly, without change animations.
        requireView().findViewById<RecyclerView>(R.id.rvNotifications).itemAnimator = null
    }

    /**
     * Observing with viewLifecycleOwner ends the subscription when the view is destroyed, so
     * requireView() is not reached without a view. An empty result hides the list and shows the
     * llEmpty placeholder, and any other result does the reverse.
     */
    private fun initObservables() {
        // Observables
        mViewModel.notificationsLive.observe(viewLifecycleOwner, Observer { it ->
            if (it.isEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.rvNotifications).hide()
                requireView().findViewById<LinearLayout>(R.id.llEmpty).show()
            } else {
                requireView().findViewById<RecyclerView>(R.id.rvNotifications).show()
                requireView().findViewById<LinearLayout>(R.id.llEmpty).hide()
            }
        })
    }
}
