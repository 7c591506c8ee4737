/*
 * Reads and writes Inspection objects in a Realm database. Queries come in two forms: blocking
 * ones that return results at once, and live ones that run the same query asynchronously and wrap
 * it in RealmLiveData or RealmResultsLiveData for observers. Every write goes through
 * executeTransaction, because Realm only lets managed objects change inside a transaction. Each
 * setter changes a single field or flag.
 */
package be.ixdarel.qshe.data.dao

import androidx.lifecycle.LiveData

import be.ixdarel.qshe.data.RealmLiveData
import be.ixdarel.qshe.data.RealmResultsLiveData
import be.ixdarel.qshe.data.models.Inspection
import be.ixdarel.qshe.data.models.Personnel
import be.ixdarel.qshe.data.models.Project

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmQuery
import io.realm.RealmResults

class InspectionDao(db: Realm) : Dao<Inspection>(db) {

    /**
     * Every query starts from this helper, so each one searches the whole Inspection table before
     * applying its own filters.
     */
    private fun where(): RealmQuery<Inspection> {
        return db.where(Inspection::class.java)
    }

    fun findFirst(): Inspection? {
        return where().findFirst()
    }

    fun findFirstById(id: Int): Inspection? {
        return where().equalTo("id", id).findFirst()
    }

    fun findFirstLive(): LiveData<Inspection> {
        return RealmLiveData(where().findFirstAsync())
    }

    fun findFirstLiveById(id: Int): LiveData<Inspection> {
        return RealmLiveData(where().equalTo("id", id).findFirstAsync())
    }

    fun findFirstActive(): Inspection? {
        return where().equalTo("active", true).findFirst()
    }

    fun findAll(): RealmResults<Inspection> {
        return where().findAll()
    }

    fun findAllLive(): LiveData<List<Inspection>> {
        return RealmResultsLiveData(where().findAllAsync())
    }

    fun findAllFinished(): RealmResults<Inspection> {
        return where().equalTo("finished", true).findAll()
    }

    fun findAllFinishedLive(): LiveData<List<Inspection>> {
        return RealmResultsLiveData(where().equalTo("finished", true).findAllAsync())
    }

    /**
     * Only inspections that are finished and still have synced false match. An unfinished
     * inspection is never returned, even if it was never synced.
     */
    fun findAllUnsynced(): RealmResults<Inspection> {
        return where().equalTo("finished", true).equalTo("synced", false).findAll()
    }

    fun findAllUnsyncedLive(): LiveData<List<Inspection>> {
        return RealmResultsLiveData(where().equalTo("finished", true).equalTo("synced", false).findAllAsync())
    }

    /**
     * Derives the next id from the highest stored id. On an empty table max returns null, which
     * becomes -1 and then 0. With a highest id of 4 the result is 5.
     */
    fun getNextId(): Int {
        val maxId: Number = where().max("id") ?: -1
        return if (maxId == -1) {
            0
        } else {
            maxId.toInt() + 1
        }
    }

    /**
     * copyToRealmOrUpdate either inserts the object or overwrites the stored one that has the same
     * primary key.
     */
    fun save(inspection: Inspection) {
        db.executeTransaction { db.copyToRealmOrUpdate(inspection) }
    }

    fun saveProject(inspection: Inspection, project: Project) = db.executeTransaction { inspection.project = project }

    fun saveExternal(inspection: Inspection, isExternal: Boolean) = db.executeTransaction { inspection.external = isExternal }

    fun saveReporter(inspection: Inspection, reporter: Personnel) = db.executeTransaction { inspection.reporter = reporter }

    fun saveCoreporters(inspection: Inspection, coreporters: RealmList<Personnel>) = db.executeTransaction { inspection.coreporters = coreporters }

    fun saveAttendees(inspection: Inspection, attendees: String) = db.executeTransaction { inspection.attendees = attendees }

    fun saveDate(inspection: Inspection, timestamp: Long) = db.executeTransaction { inspection.started_at = timestamp }

    /**
     * Latitude and longitude are written in one transaction, so observers never see one updated
     * without the other.
     */
    fun saveLocation(inspection: Inspection, latitude: Double, longitude: Double, accuracy: Float) = db.executeTransaction {
        inspection.latitude = latitude
        inspection.longitude = longitude
    }

    fun saveIdFromBackend(inspection: Inspection, idFromBackend: Int) = db.executeTransaction { inspection.idFromBackend = idFromBackend }

    fun setInactive(inspection: Inspection) = db.executeTransaction { inspection.active = false }

    fun setFinished(inspection: Inspection) = db.executeTransaction { inspection.finished = true }

    fun setSyncing(inspection: Inspection) = db.executeTransaction { inspection.isSyncing = true }

    fun setNotSyncing(inspection: Inspection) = db.executeTransaction { inspection.isSyncing = false }

    fun setSynced(inspection: Inspection) = db.executeTransaction { inspection.synced = true }

    fun setNotSynced(inspection: Inspection) = db.executeTransaction { inspection.synced = false }

}
