/*
 * Hosts the main navigation graph under a toolbar and drives data syncing. On creation it starts a
 * full sync, links the stored user id to OneSignal, and wires a sort dialog whose choice is saved
 * in HawkManager and published on RxBus. RxBus subscriptions for fetch, sync and sync-finished
 * events are collected in one CompositeDisposable, which onDestroy disposes. A destination
 * listener shows the sort icon only on the action points overview.
 */
package be.ixdarel.qshe.ui.main

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import be.ixdarel.qshe.R
import be.ixdarel.qshe.events.RxBus
import be.ixdarel.qshe.events.RxEvent
import be.ixdarel.qshe.extensions.hide
import be.ixdarel.qshe.extensions.show
import be.ixdarel.qshe.extensions.snackBar
import be.ixdarel.qshe.util.HawkManager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.onesignal.OneSignal
import com.orhanobut.logger.Logger

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {

    // Created in initEvents, which onCreate calls, so it is set before onDestroy reads it.
    private lateinit var compositeDisposable: CompositeDisposable
    lateinit var mViewModel: MainActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        toolbar.setupWithNavController(findNavController(R.id.container))
        // Assigned before initEvents and syncAll, since the sync call and every event subscriber
        // go through it.
        mViewModel = ViewModelProviders.of(this).get(MainActivityViewModel::class.java)

        /* initiate and register events */
        initEvents()

        /* start sync when app starts */
        mViewModel.syncAll { error ->
            Logger.d("Sync all on error $error")
            snackBar(this, error)
        }

        // The stored user id, turned into text, becomes the OneSignal external user id for this
        // device.
        OneSignal.setExternalUserId(HawkManager.currentUserId.toString())

        ivMenuFilter.setOnClickListener {
            // The saved index preselects a row: 0 matches the chronological item and 1 the
            // distance item, following the order of the items list.
            val itemChecked = HawkManager.sortBy
            val items = listOf(getString(R.string.chronologically_newest_first), getString(R.string.distance_nearest_first))
            MaterialDialog(this).show {
                title(text = getString(R.string.how_do_you_want_to_sort))
                // Index 0 selects chronological sorting; any other index, which here can only be
                // 1, selects distance.
                listItemsSingleChoice(items = items, initialSelection = itemChecked) { dialog, index, text ->
                    when (index) {
                        0 -> {
                            /* sorteer chronologisch */
                            HawkManager.sortBy = 0
                            // The choice is saved first so the next dialog opens with it, and the
                            // event carries the same value to listeners.
                            RxBus.publish(RxEvent.SortActionPoints(0))
                        }
                        else -> {
                            /* sorteer locatie */
                            HawkManager.sortBy = 1
                            RxBus.publish(RxEvent.SortActionPoints(1))
                        }
                    }
                }
            }
        }

        // Runs on every destination change, so the filter icon is visible only while the action
        // points overview is shown.
        findNavController(R.id.container).addOnDestinationChangedListener { controller, destination, arguments ->
            if (destination.id == R.id.actionPointsOverviewFragment) {
                showFilterMenu()
            } else {
                hideFilterMenu()
            }
        }
    }

    /* Shows the toolbar */
    fun showToolbar() {
        toolbar.show()
    }

    /* Hides the toolbar */
    fun hideToolbar() {
        toolbar.hide()
    }

    private fun showFilterMenu() {
        ivMenuFilter.show()
    }

    private fun hideFilterMenu() {
        ivMenuFilter.hide()
    }

    private fun initEvents() {
        /* maak composite aan */
        compositeDisposable = CompositeDisposable()
        compositeDisposable.add(RxBus.listen(RxEvent.FetchDataEvent::class.java)
            .subscribe {
                Logger.d("FetchDataEvent")
                mViewModel.fetchData()
            }
        )

        // Both sync request events run the same full sync and show its error in a snackbar.
        compositeDisposable.add(RxBus.listen(RxEvent.GoSyncInspectionEvent::class.java)
            .subscribe {
                Logger.d("GoSyncInspectionEvent")
                mViewModel.syncAll { error ->
                    Logger.d("Sync all on error $error")
                    snackBar(this, error)
                }
            }
        )

        compositeDisposable.add(RxBus.listen(RxEvent.GoSyncNoticeEvent::class.java)
            .subscribe {
                Logger.d("GoSyncNoticeEvent")
                mViewModel.syncAll { error ->
                    Logger.d("Sync all on error $error")
                    snackBar(this, error)
                }
            }
        )

        // After a finished sync the user gets a confirmation and data is fetched again.
        compositeDisposable.add(RxBus.listen(RxEvent.FinishedSyncInspectionEvent::class.java)
            .subscribe {
                Logger.d("FinishedSyncInspectionEvent")
                snackBar(this, getString(R.string.synced_inspection))
                mViewModel.fetchData()
            }
        )

        compositeDisposable.add(RxBus.listen(RxEvent.FinishedSyncNoticeEvent::class.java)
            .subscribe {
                Logger.d("FinishedSyncNoticeEvent")
                snackBar(this, getString(R.string.synced_notice))
                mViewModel.fetchData()
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        /* close all subscriptions */
        if (!compositeDisposable.isDisposed)
            compositeDisposable.dispose()
    }
}
