/*
 * Stores and queries Observation objects in a Realm, hiding soft-deleted rows and listing the
 * newest recorded_at first. New observations are copied in and attached to an Inspection in one
 * transaction. Later edits and the id returned by the backend are written onto the managed
 * observation, each in its own write transaction.
 */
package be.ixdarel.qshe.data.dao

import androidx.lifecycle.LiveData
import be.ixdarel.qshe.data.RealmLiveData
import be.ixdarel.qshe.data.RealmResultsLiveData
import be.ixdarel.qshe.data.models.ActionPointLocal
import be.ixdarel.qshe.data.models.Inspection
import be.ixdarel.qshe.data.models.Observation
import be.ixdarel.qshe.data.models.Status
import be.ixdarel.qshe.data.models.Type
import com.orhanobut.logger.Logger
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort

class ObservationDao(db: Realm) : Dao<Observation>(db) {
    private fun where(): RealmQuery<Observation> {
        return db.where(Observation::class.java)
    }

    fun testObservations() {
        Logger.d("number of observations ${where().findAll().size}")
        where().findAll().forEach { Logger.d("observation: $it") }
    }

    fun findFirst(): Observation? = where().equalTo("softdelete", false).findFirst()
    fun findFirstById(id: Int): Observation? = where().equalTo("id", id).equalTo("softdelete", false).findFirst()
    fun findFirstLive(): LiveData<Observation> = RealmLiveData(where().equalTo("softdelete", false).findFirstAsync()!!)
    fun findFirstLiveById(id: Int): LiveData<Observation> = RealmLiveData(where().equalTo("id", id).equalTo("softdelete", false).findFirstAsync()!!)
    fun findAll(): RealmResults<Observation> = where().equalTo("softdelete", false).sort("recorded_at", Sort.DESCENDING).findAll()
    fun findAllLive(): LiveData<List<Observation>> = RealmResultsLiveData(where().equalTo("softdelete", false).sort("recorded_at", Sort.DESCENDING).findAllAsync())

    /**
     * When there are no rows, max returns null, which maps to id 0; otherwise the result is the
     * highest id plus one, so a highest id of 7 gives 8.
     */
    fun getNextId(): Int {
        var max = where().max("id") ?: -1
        if (max == -1) {
            max = 0
        } else {
            max = max.toInt() + 1
        }
        return max.toInt()
    }

    /**
     * The copy and the list append happen in one transaction, so the inspection is not left
     * pointing at an observation that was never stored. The inspection must already be managed,
     * and it is the managed copy, not the argument, that gets linked.
     */
    fun save(inspection: Inspection, observation: Observation) {
        db.executeTransaction {
            val managedObservation = db.copyToRealmOrUpdate(observation)
            inspection.observations.add(managedObservation)
        }
    }

    /**
     * The lists are cleared and refilled in place, so the managed RealmList objects are kept; a
     * null latitude or longitude keeps the stored value.
     */
    fun updateData(
        observation: Observation,
        types: RealmList<Type>,
        status: Status,
        pictures: RealmList<String>,
        remarks: String,
        timestamp: Long,
        actionPointsLocal: RealmList<ActionPointLocal>,
        latitude: Double?,
        longitude: Double?,
        accuracy: Float?
    ) {
        db.executeTransaction {
            observation.types.clear()
            observation.types.addAll(types)
            observation.status = status
            observation.pictures.clear()
            observation.pictures.addAll(pictures)
            observation.remarks = remarks
            observation.recorded_at = timestamp
            observation.actionPointsLocal.clear()
            observation.actionPointsLocal.addAll(actionPointsLocal)

            latitude?.let { observation.latitude = it }
            longitude?.let { observation.longitude = it }
        }
    }

    /**
     * The observation must be managed by this Realm, because the change is made inside its write
     * transaction.
     */
    fun saveIdFromBackend(observation: Observation, idFromBackend: Int) {
        db.executeTransaction {
            observation.idFromBackend = idFromBackend
        }
    }
}
