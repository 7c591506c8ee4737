/*
 * Reads Observation rows from the given Realm. Each finder builds a fresh query over all
 * Observation objects, with no soft-delete filter, and either runs it at once or wraps an async
 * query in a LiveData wrapper.
 */
package be.ixdarel.qshe.data.dao

import androidx.lifecycle.LiveData
import be.ixdarel.qshe.data.RealmLiveData
import be.ixdarel.qshe.data.RealmResultsLiveData
import be.ixdarel.qshe.data.models.Observation
import com.orhanobut.logger.Logger
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults

class ManagedProjectDao(db: Realm) : Dao<Observation>(db) {
    private fun where(): RealmQuery<Observation> {
        return db.where(Observation::class.java)
    }

    /**
     * Runs the unfiltered query twice, once for the count and once to log each row.
     */
    fun testObservations() {
        Logger.d("number of observations ${where().findAll().size}")
        where().findAll().forEach { Logger.d("observation: $it") }
    }

    fun findFirst(): Observation? = where().findFirst()
    fun findFirstById(id: Int): Observation? = where().equalTo("id", id).findFirst()
    fun findFirstLive(): LiveData<Observation> = RealmLiveData(where().findFirstAsync()!!)
    fun findFirstLiveById(id: Int): LiveData<Observation> = RealmLiveData(where().equalTo("id", id).findFirstAsync()!!)
    fun findAll(): RealmResults<Observation> = where().findAll()
    fun findAllLive(): LiveData<List<Observation>> = RealmResultsLiveData(where().findAllAsync())
}
