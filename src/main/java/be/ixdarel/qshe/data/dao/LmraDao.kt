/*
 * Reads and stores Lmra objects in Realm. Every query skips rows marked softdelete, and list
 * queries sort by ascending id. Live variants run the same queries asynchronously and wrap them as
 * LiveData. saveAll replaces the stored set from a JSON array: rows missing from the array are
 * flagged softdelete rather than removed, so later queries stop returning them.
 */
package be.ixdarel.qshe.data.dao

import androidx.lifecycle.LiveData

import be.ixdarel.qshe.data.RealmLiveData
import be.ixdarel.qshe.data.RealmResultsLiveData
import be.ixdarel.qshe.data.models.Lmra

import com.google.gson.JsonArray

import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort

class LmraDao(db: Realm) : Dao<Lmra>(db) {

    private fun where(): RealmQuery<Lmra> = db.where(Lmra::class.java)

    fun findFirst(): Lmra? {
        return where().equalTo("softdelete", false).findFirst()
    }

    fun findFirstById(id: Int): Lmra? {
        return where().equalTo("id", id).equalTo("softdelete", false).findFirst()
    }

    fun findFirstLive(): LiveData<Lmra> {
        return RealmLiveData(where().equalTo("softdelete", false).findFirstAsync())
    }

    fun findFirstLiveById(id: Int): LiveData<Lmra> {
        return RealmLiveData(where().equalTo("id", id).equalTo("softdelete", false).sort("id", Sort.ASCENDING).findFirstAsync())
    }

    fun findAll(): RealmResults<Lmra> {
        return where().equalTo("softdelete", false).sort("id", Sort.ASCENDING).findAll()
    }

    /**
     * divisions.id follows the divisions link, so an Lmra matches when any one of its divisions
     * has this id.
     */
    fun findAllByDivision(divisionId: Int): RealmResults<Lmra> {
        return where().equalTo("softdelete", false).equalTo("divisions.id", divisionId).sort("id", Sort.ASCENDING).findAll()
    }

    fun findAllLive(): LiveData<List<Lmra>> {
        return RealmResultsLiveData(where().equalTo("softdelete", false).sort("id", Sort.ASCENDING).findAllAsync())
    }

    fun saveAll(jsonArray: JsonArray) {
        // Every object in this batch gets the same timestamp, which is what later tells batch rows
        // apart from older ones.
        val time = System.currentTimeMillis()
        // add the local last updated at to each lmra
        for (json in jsonArray) {
            json.asJsonObject.addProperty("last_updated_local", time)
        }
        createOrUpdateAllFromJson(Lmra::class.java, jsonArray.toString())
        // soft delete all previous lmras (the ones with last_updated_local not equal to time)
        val results = where().notEqualTo("last_updated_local", time).findAll()
        db.executeTransaction { for (lmra in results) lmra.softdelete = true }
    }

    /**
     * The temporary answers of all questions are cleared in a single transaction, so they
     * disappear together.
     */
    fun clearAllTempAnswers(lmra: Lmra) = db.executeTransaction { for (question in lmra.questions) { question.tempAnswer = null } }

}
