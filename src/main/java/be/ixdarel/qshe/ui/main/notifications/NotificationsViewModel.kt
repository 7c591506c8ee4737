/*
 * Fetches notifications and action points through the REST client and saves them to Realm. It
 * exposes the stored notifications both as a query and as a live stream. Results are handled on
 * the main thread. Each result is saved before the caller's callback runs, and the subscriptions
 * are kept in compositeDisposable.
 */
package be.ixdarel.qshe.ui.main.notifications

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.ActionPointDao
import be.ixdarel.qshe.data.dao.NotificationDao
import be.ixdarel.qshe.data.models.ActionPoint
import be.ixdarel.qshe.data.models.Notification
import be.ixdarel.qshe.networking.RestClientProtected
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.RealmResults

class NotificationsViewModel : BaseViewModel() {

    private val notificationsDao = NotificationDao(getRealm())
    private val actionPointDao = ActionPointDao(getRealm())

    val notificationsLive = notificationsDao.findAllLive()

    /**
     * Runs a new query on every read.
     */
    val notificationsFromDb: RealmResults<Notification>
        get() = notificationsDao.findAll()

    /**
     * onSucces runs only after saveAll, so the callback sees the stored data. The completion
     * handler does nothing.
     */
    fun getNotificationsCall(onSucces: (() -> Unit), onError: ((t: Throwable) -> Unit)) {
        compositeDisposable.add(RestClientProtected.getNotifications()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                //save to db
                notificationsDao.saveAll(it)
                onSucces()
            }, {
                onError(it)
            }, {}))
    }

    fun getActionPointById(id: Int): ActionPoint? {
        return actionPointDao.findFirstById(id)
    }

    fun getActionPointByIdCall(
        actionPointId: Int,
        onSucces: (() -> Unit), onError: ((t: String) -> Unit)
    ) {
        compositeDisposable.add(RestClientProtected.getSiteActionPointById(actionPointId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Saved before onSucces, so a following getActionPointById for this id finds it.
                actionPointDao.save(it)
                onSucces()
            }, {
                // Only the message text is passed on; a Throwable with no message yields the
                // string "null".
                onError(it.message.toString())
            }, {}))
    }
}
