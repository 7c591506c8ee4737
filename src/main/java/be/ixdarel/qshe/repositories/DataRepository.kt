/*
 * Pulls the app's reference data from the protected REST client in one fixed chain, and stores
 * each JSON array through its own DAO before asking for the next. Every DAO here is built on the
 * realm inherited from BaseRepository. Each save runs on the Android main thread, because the
 * chain switches back there before every step. getDataFlow fetches the full set, from projects
 * through divisions, while getActionPoints refreshes only the my and site action points. Both
 * report through the caller's callbacks and hand their subscription to addCall.
 */
package be.ixdarel.qshe.repositories

import be.ixdarel.qshe.base.BaseRepository
import be.ixdarel.qshe.data.SortActionPointsBy
import be.ixdarel.qshe.data.dao.ActionPointDao
import be.ixdarel.qshe.data.dao.DivisionDao
import be.ixdarel.qshe.data.dao.LmraDao
import be.ixdarel.qshe.data.dao.NotificationDao
import be.ixdarel.qshe.data.dao.PersonnelDao
import be.ixdarel.qshe.data.dao.ProjectDao
import be.ixdarel.qshe.data.dao.TypeDao
import be.ixdarel.qshe.data.models.ActionPointType
import be.ixdarel.qshe.networking.RestClientProtected
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers

class DataRepository : BaseRepository() {

    private val projectDao = ProjectDao(realm)
    private val personnelDao = PersonnelDao(realm)
    private val typeDao = TypeDao(realm)
    private val lmraDao = LmraDao(realm)
    private val actionPointDao = ActionPointDao(realm)
    private val divisionDao = DivisionDao(realm)
    private val notificationDao = NotificationDao(realm)

    /**
     * Runs eight requests strictly in sequence. Each switchMap saves the previous response, logs
     * the stored count, then returns the next request, so a later request is never made before the
     * earlier save. onSuccess fires once, after divisions are stored. The first error from any
     * request or save skips the remaining steps and goes to onError, and data saved by earlier
     * steps stays stored.
     */
    fun getDataFlow(onSuccess: () -> Unit, onError: (String) -> Unit) {
        Logger.d("getDataFlow called")
        // observeOn before each switchMap moves the save back onto the main thread, whatever
        // thread the previous request delivered on. Without it, the DAO writes would run on that
        // delivering thread instead.
        val disposable = RestClientProtected.getProjects()
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap { jsonArray ->
                    projectDao.saveAll(jsonArray)
                    Logger.d("we have ${projectDao.findAllByRole("").size} projects")
                    RestClientProtected.getPersonnel()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap { jsonArray ->
                    personnelDao.saveAll(jsonArray)
                    Logger.d("we have ${personnelDao.findAll().size} personnel")
                    RestClientProtected.getLmra()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap { jsonArray ->
                    lmraDao.saveAll(jsonArray)
                    Logger.d("we have ${lmraDao.findAll().size} lmra's")
                    RestClientProtected.getNotifications()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap { jsonArray ->
                    notificationDao.saveAll(jsonArray)
                    Logger.d("we have ${notificationDao.findAll().size} notifications")
                    RestClientProtected.getMyActionPoints()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap { jsonArray ->
                    actionPointDao.saveAll(jsonArray, ActionPointType.MYACTIONPOINT)
                    Logger.d("we have ${actionPointDao.findAllByTypeAndSortMode(ActionPointType.MYACTIONPOINT, SortActionPointsBy.SORT_NONE).size} my actionpoints")
                    RestClientProtected.getSiteActionPoints()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap { jsonArray ->
                    actionPointDao.saveAll(jsonArray, ActionPointType.SITEACTIONPOINT)
                    Logger.d("we have ${actionPointDao.findAllByTypeAndSortMode(ActionPointType.SITEACTIONPOINT, SortActionPointsBy.SORT_NONE).size} site actionpoints")
                    RestClientProtected.getTypes()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap { jsonArray ->
                    typeDao.saveAll(jsonArray)
                    Logger.d("we have ${typeDao.findAll().size} types")
                    RestClientProtected.getDivisions()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { jsonArray ->
                            divisionDao.saveAll(jsonArray)
                            Logger.d("we have ${divisionDao.findAll().size} divisions")
                            onSuccess()
                        },
                        { error ->
                            Logger.d(error.message.toString())
                            // error.message is nullable, so toString() passes the text "null" when
                            // the throwable carries no message.
                            onError(error.message.toString())
                        },
                        {
                        })
        // The subscription is not kept locally but handed to addCall, and the method returns
        // before any request completes.
        addCall(disposable)
    }

    /**
     * A two-step version of the same chain: my action points are saved first, then site action
     * points, and onSuccess runs only after both are stored. No other data type is touched.
     */
    fun getActionPoints(onSuccess: () -> Unit, onError: (String) -> Unit) {
        Logger.d("getActionPoints called")
        val disposable = RestClientProtected.getMyActionPoints()
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap { jsonArray ->
                    Logger.d("getMyActionPoints ${jsonArray.size()}")
                    actionPointDao.saveAll(jsonArray, ActionPointType.MYACTIONPOINT)
                    Logger.d("we have ${actionPointDao.findAllByTypeAndSortMode(ActionPointType.MYACTIONPOINT, SortActionPointsBy.SORT_NONE).size} my actionpoints by time")
                    RestClientProtected.getSiteActionPoints()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { jsonArray ->
                            Logger.d("getSiteActionPoints ${jsonArray.size()}")
                            actionPointDao.saveAll(jsonArray, ActionPointType.SITEACTIONPOINT)
                            Logger.d("we have ${actionPointDao.findAllByTypeAndSortMode(ActionPointType.SITEACTIONPOINT, SortActionPointsBy.SORT_NONE).size} site actionpoints")
                            onSuccess()
                        },
                        { error ->
                            Logger.d(error.message.toString())
                            onError(error.message.toString())
                        },
                        {
                        })
        addCall(disposable)
    }
}
