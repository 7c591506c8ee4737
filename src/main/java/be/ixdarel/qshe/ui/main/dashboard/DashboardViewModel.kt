package be.ixdarel.qshe.ui.main.dashboard

import androidx.lifecycle.LiveData

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.ActionPointDao
import be.ixdarel.qshe.data.dao.InspectionDao
import be.ixdarel.qshe.data.dao.NoticeDao
import be.ixdarel.qshe.data.dao.UserDao
import be.ixdarel.qshe.data.models.ActionPoint
import be.ixdarel.qshe.data.models.ActionPointType
import be.ixdarel.qshe.data.models.Inspection
import be.ixdarel.qshe.data.models.Notice
import be.ixdarel.qshe.data.models.User
import be.ixdarel.qshe.networking.Authenticator

/**
 * [BaseViewModel] for the dashboard
 */
class DashboardViewModel : BaseViewModel() {

    /**
     * All four DAOs share the realm inherited from BaseViewModel.
     */
    private val userDao = UserDao(realm)
    private val inspectionDao = InspectionDao(realm)
    private val noticeDao = NoticeDao(realm)
    private val actionPointDao = ActionPointDao(realm)

    //Fetch user from DB, set LiveObject so we can react on changes
    var currentUserFromDb: User? = userDao.findFirst()
    /**
     * currentUserFromDb is read once at construction and never refreshed, so observe this LiveData
     * to react to changes.
     */
    var currentUserLive: LiveData<User> = userDao.findFirstLive()

    //LiveData with all unsynced documents
    var unsycedInspectionsLive: LiveData<List<Inspection>> = inspectionDao.findAllUnsyncedLive()
    var unsycedNoticesLive: LiveData<List<Notice>> = noticeDao.findAllUnsyncedLive()

    //LiveData with action points
    var actionpointsLive: LiveData<List<ActionPoint>> =
        actionPointDao.findAllByTypeLive(ActionPointType.MYACTIONPOINT)

    /**
     * @return [Int] with number of unsynced documents
     */
    fun getNumberOfUnsyncedDocuments(): Int {
        // This is counted on each call and is not live. For example, 2 unsynced inspections and 1
        // unsynced notice give 3.
        return inspectionDao.findAllUnsynced().count() + noticeDao.findAllUnsynced().count()
    }

    /**
     * Try to find active/unfinised [Inspection] in [realm]
     *
     * @return [Inspection] if exist, else null
     */
    fun findActiveInspection(): Inspection? {
        return inspectionDao.findFirstActive()
    }

    /**
     * Delete active [Inspection] if found
     */
    fun deleteActiveInspection() {
        // This deletes at most one inspection and does nothing when none is active.
        findActiveInspection()?.also { inspection ->
            inspectionDao.delete(inspection)
        }
    }

    /**
     * logout the current user
     */
    fun logout() {
        Authenticator.logout()
    }
}
