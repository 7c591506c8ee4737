/*
 * Reads Division records from Realm through direct and LiveData-wrapped async queries, and stores
 * divisions from a JSON array. saveAll stamps each incoming element with one sync time, upserts
 * them, then soft-deletes stored divisions lacking that stamp.
 */
package be.ixdarel.qshe.data.dao

import androidx.lifecycle.LiveData

import be.ixdarel.qshe.data.RealmLiveData
import be.ixdarel.qshe.data.RealmResultsLiveData
import be.ixdarel.qshe.data.models.Division

import com.google.gson.JsonArray

import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults

class DivisionDao(db: Realm) : Dao<Division>(db) {

    private fun where(): RealmQuery<Division> = db.where(Division::class.java)

    fun findFirst(): Division? = where().findFirst()
    fun findFirstById(id: Int): Division? = where().equalTo("id", id).findFirst()
    fun findFirstLive(): LiveData<Division> = RealmLiveData(where().findFirstAsync()!!)
    fun findFirstLiveById(id: Int): LiveData<Division> = RealmLiveData(where().equalTo("id", id).findFirstAsync()!!)
    fun findAll(): RealmResults<Division> = where().findAll()
    fun findAllLive(): LiveData<List<Division>> = RealmResultsLiveData(where().findAllAsync())

    fun saveAll(jsonArray: JsonArray) {
        val sync = System.currentTimeMillis()
        // Every element must be a JSON object; the shared stamp is what separates this batch from
        // stale rows.
        jsonArray.asIterable().forEach { elem -> elem.asJsonObject.addProperty("last_updated_local", sync) }
        createOrUpdateAllFromJson(Division::class.java, jsonArray.toString())

        // Divisions missing from this sync are soft-deleted
        where().notEqualTo("last_updated_local", sync).findAll().apply {
            // Changing managed objects needs a write transaction; empty results change nothing.
            db.executeTransaction {
                forEach { division -> division.softdelete = true }
            }
        }
    }
}
