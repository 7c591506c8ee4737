/*
 * Reads and writes ActionPointLocal rows in Realm with no soft-delete filter, so every stored row
 * is visible. getNextId computes the next primary key from the current maximum id; call it before
 * building a new object for save, which inserts or overwrites by that key.
 */
package be.ixdarel.qshe.data.dao

import androidx.lifecycle.LiveData
import be.ixdarel.qshe.data.RealmLiveData
import be.ixdarel.qshe.data.RealmResultsLiveData
import be.ixdarel.qshe.data.models.ActionPointLocal
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults

class ActionPointLocalDao(db: Realm) : Dao<ActionPointLocal>(db) {

    private fun where(): RealmQuery<ActionPointLocal> {
        return this.db.where(ActionPointLocal::class.java)
    }

    fun findFirst(): ActionPointLocal? {
        return where().findFirst()
    }

    fun findFirstById(id: Int): ActionPointLocal? {
        return where().equalTo("id", id).findFirst()
    }

    fun findFirstLive(): LiveData<ActionPointLocal> {
        val realmObject = where().findFirstAsync() ?: throw NullPointerException()
        return RealmLiveData<ActionPointLocal>(realmObject)
    }

    fun findFirstLiveById(id: Int): LiveData<ActionPointLocal> {
        val realmObject = where().equalTo("id", id).findFirstAsync() ?: throw NullPointerException()
        return RealmLiveData<ActionPointLocal>(realmObject)
    }

    fun findFirstActive(): ActionPointLocal? {
        return where().equalTo("active", true).findFirst()
    }

    fun findAll() : RealmResults<ActionPointLocal> {
        return where().findAll()
    }

    fun findAllLive() : LiveData<List<ActionPointLocal>> {
        val actionPoints = where().findAllAsync()
        return RealmResultsLiveData(actionPoints)
    }

    /**
     * Runs in its own transaction and replaces any stored row that has the same id.
     */
    fun save(actionPointLocal: ActionPointLocal) {
        this.db.executeTransaction {
            this.db.copyToRealmOrUpdate(actionPointLocal)
        }
    }

    /**
     * Example: with ids 0, 1 and 4 stored, max is 4 and the result is 5. With no rows, max is
     * null, the fallback is -1 and the result is 0.
     */
    fun getNextId(): Int {
        val maxId = (where().max("id") ?: -1)
        return if (maxId == -1) 0 else maxId.toInt() + 1
    }
}
