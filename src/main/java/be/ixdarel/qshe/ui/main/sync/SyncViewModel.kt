/*
 * Exposes the inspections and notices not yet synced, as Realm query results and as LiveData, for
 * a sync screen. syncAll pushes each of those items through SyncRepository in its own coroutine.
 * When a push fails, its handler reports the error and resets that item's syncing state. The
 * delete methods pass straight to the DAOs.
 */
package be.ixdarel.qshe.ui.main.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.InspectionDao
import be.ixdarel.qshe.data.dao.NoticeDao
import be.ixdarel.qshe.data.models.Inspection
import be.ixdarel.qshe.data.models.Notice
import be.ixdarel.qshe.repositories.SyncRepository
import io.realm.RealmResults
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class SyncViewModel : BaseViewModel() {

    /**
     * Both DAOs are built on the realm inherited from BaseViewModel, so every query here shares
     * it.
     */
    private val inspectionDao = InspectionDao(realm)
    private val noticeDao = NoticeDao(realm)

    /**
     * Queried once when the view model is built; syncAll walks these results, not the LiveData.
     */
    var inspectionsFromDb: RealmResults<Inspection> = inspectionDao.findAllUnsynced()
    var noticesFromDb: RealmResults<Notice> = noticeDao.findAllUnsynced()

    var inspectionsLive: LiveData<List<Inspection>> = inspectionDao.findAllUnsyncedLive()
    var noticesLive: LiveData<List<Notice>> = noticeDao.findAllUnsyncedLive()

    /**
     * Each item gets its own coroutine in viewModelScope, whose supervisor job stops one failed
     * sync from cancelling the others. A null exception message is reported as an empty string.
     */
    fun syncAll(onError: (String) -> Unit) {
        // On failure, report the error and clear the item's syncing state
        inspectionsFromDb.forEach { inspection ->
            (viewModelScope + CoroutineExceptionHandler { _, exception ->
                onError(exception.message ?: "")
                inspectionDao.setNotSyncing(inspection)
            }).launch { SyncRepository.syncInspection(inspection) }
        }

        noticesFromDb.forEach { notice ->
            (viewModelScope + CoroutineExceptionHandler { _, exception ->
                onError(exception.message ?: "")
                noticeDao.setNotSyncing(notice)
            }).launch { SyncRepository.syncNotice(notice) }
        }
    }

    fun deleteInspection(inspection: Inspection) {
        inspectionDao.delete(inspection)
    }

    fun deleteNotice(notice: Notice) {
        noticeDao.delete(notice)
    }
}
