/*
 * Syncs locally stored unsynced inspections and notices through SyncRepository and triggers a data
 * fetch for the main screen. The unsynced lists are read through the DAOs, using the realm from
 * BaseViewModel, when the view model is built. syncAll then starts one coroutine per record in
 * viewModelScope. Each coroutine has its own exception handler, which passes the failure to the
 * caller's callback and resets that record through its DAO.
 */
package be.ixdarel.qshe.ui.main

import androidx.lifecycle.viewModelScope
import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.InspectionDao
import be.ixdarel.qshe.data.dao.NoticeDao
import be.ixdarel.qshe.data.models.Inspection
import be.ixdarel.qshe.data.models.Notice
import be.ixdarel.qshe.repositories.DataRepository
import be.ixdarel.qshe.repositories.SyncRepository
import be.ixdarel.qshe.repositories.UserRepository
import com.orhanobut.logger.Logger
import io.realm.RealmResults
import io.sentry.core.Sentry
import java.io.File
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class MainActivityViewModel : BaseViewModel() {

    private val dataRepository =
        DataRepository()
    private val userRepository =
        UserRepository()
    val inspectionDao = InspectionDao(realm)
    val noticeDao = NoticeDao(realm)
    /**
     * Queried once at construction, so syncAll iterates whatever these results hold when it is
     * called.
     */
    var inspectionsFromDb: RealmResults<Inspection> = inspectionDao.findAllUnsynced()
    var noticesFromDb: RealmResults<Notice> = noticeDao.findAllUnsynced()


    fun syncAll(onError: (error: String) -> Unit) {
        // launch one sync coroutine per unsynced inspection and notice
        for (inspection in inspectionsFromDb) {
            // A handler per record lets a failure log and report the exact inspection;
            // viewModelScope's supervisor job keeps one failed sync from cancelling the others.
            val errorHandler = CoroutineExceptionHandler { _, exception ->

                Logger.d("This inspection can't sync: " + inspection)

                // Grows to e.g. "Filesizes: 1.5 kB / 200 B / " for each picture file found on
                // disk; missing files are only counted.
                var fileSizes = "Filesizes: "
                var existingPictures = 0
                var nonExistingPictures = 0
                inspection.observations.forEach {
                    it.pictures.forEach { picture ->
                        if(File(picture).exists()) {
                            existingPictures++
                            fileSizes =  fileSizes + readableFileSize(File(picture).length()) + " / "

                        }
                        else {
                            nonExistingPictures++
                        }
                    }
                }
                val aboutPictures = "pictures: "+(existingPictures+nonExistingPictures) + " existing " + existingPictures + " nonexisting " + nonExistingPictures
                Logger.d(aboutPictures)
                Logger.d(fileSizes)


                Sentry.captureMessage("syncAll() error! " +  exception.message)
                Sentry.captureMessage("This inspection can't sync - error: "+exception.message )

                Sentry.setExtra("inspection", inspection.toString())
                Sentry.setExtra("aboutPictures", aboutPictures)

                // A null exception message reaches the callback as an empty string.
                onError(exception.message ?: "")

                inspectionDao.setNotSyncing(inspection)
            }
            (viewModelScope + errorHandler).launch {
                SyncRepository.syncInspection(inspection)
            }
        }
        for (notice in noticesFromDb) {
            val errorHandler = CoroutineExceptionHandler { _, exception ->
                onError(exception.message ?: "")
                noticeDao.setNotSyncing(notice)

            }
            (viewModelScope + errorHandler).launch {
                SyncRepository.syncNotice(notice)
            }
        }
    }



    /**
     * Both callbacks only log, so nothing from this fetch is exposed to the UI.
     */
    fun fetchData() {
        dataRepository.getDataFlow(
            { Logger.d("fetched data") },
            { error -> Logger.d("fetch data fail " + error) })
    }

    fun readableFileSize(size: Long): String {
        // Zero or negative sizes return a bare "0" with no unit, which also keeps log10 away from
        // non-positive input.
        if (size <= 0) return "0"
        val units = arrayOf("B", "kB", "MB", "GB", "TB")
        // Counts the powers of 1024 that fit: 1536 gives log1024 ≈ 1.06, so 1, and 1536/1024 = 1.5
        // formats as "1.5 kB"; 500 gives 0 and "500 B".
        val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(size / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]
    }

}
