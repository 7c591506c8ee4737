/*
 * Queries Personnel records in Realm. Every public lookup skips soft-deleted rows and rows whose
 * model_type is not "personnel", and lists are ordered by last name, then first name. Lookups come
 * in a synchronous form and in LiveData forms built from async queries. saveAll mirrors a server
 * list: it upserts the JSON and soft-deletes stored rows the list left out. The checked flag marks
 * selected personnel, and each write runs in a Realm transaction.
 */
package be.ixdarel.qshe.data.dao

import androidx.lifecycle.LiveData
import be.ixdarel.qshe.data.RealmLiveData
import be.ixdarel.qshe.data.RealmResultsLiveData
import be.ixdarel.qshe.data.models.Personnel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort

class PersonnelDao(db: Realm) : Dao<Personnel>(db) {


    /**
     * Sort keys pair index by index with the directions in sort, so lists order by last_name and
     * break ties on first_name.
     */
    var fieldNames = arrayOf("last_name", "first_name")
    var sort = arrayOf(Sort.ASCENDING, Sort.ASCENDING)

    private fun where(): RealmQuery<Personnel> {
        return db.where(Personnel::class.java)
    }

    fun findFirst(): Personnel? {
        return where()
                .equalTo("softdelete", false)
                .equalTo("model_type", "personnel")
                .findFirst()
    }

    fun findFirstById(id: Int): Personnel? {
        return where()
                .equalTo("id", id)
                .equalTo("softdelete", false)
                .equalTo("model_type", "personnel")
                .findFirst()
    }

    /**
     * Unlike findFirstLiveById, this query applies no sort, so it does not fix which matching row
     * is emitted.
     */
    fun findFirstLive(): LiveData<Personnel> {
        return RealmLiveData(where()
                .equalTo("softdelete", false)
                .equalTo("model_type", "personnel")
                .findFirstAsync())
    }

    fun findFirstLiveById(id: Int): LiveData<Personnel> {
        return RealmLiveData(where()
                .equalTo("id", id)
                .equalTo("softdelete", false)
                .equalTo("model_type", "personnel")
                .sort(fieldNames, sort)
                .findFirstAsync())
    }

    fun findAll(): RealmResults<Personnel> {
        return where()
                .equalTo("softdelete", false)
                .equalTo("model_type", "personnel")
                .sort(fieldNames, sort)
                .findAll()
    }

    fun findAllLive(): LiveData<List<Personnel>> {
        val res = where()
                .equalTo("softdelete", false)
                .equalTo("model_type", "personnel")
                .sort(fieldNames, sort)
                .findAllAsync()
        return RealmResultsLiveData(res)
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun savePersonnel(jsonObject: JsonObject) {
        createOrUpdateObjectFromJson(Personnel::class.java, jsonObject.toString())
    }

    fun saveAll(jsonArray: JsonArray) {
        // Every object in this batch shares one timestamp, which is how the soft-delete step below
        // tells rows written now from older ones. A non-object element makes asJsonObject throw
        // before anything is saved.
        val currentTimeMillis = System.currentTimeMillis()
        jsonArray.forEach {
            it.asJsonObject.addProperty("last_updated_local", currentTimeMillis)
        }

        createOrUpdateAllFromJson(Personnel::class.java, jsonArray.toString())

        // All Personnel with last modification date different than now should be softdeleted
        val personnelNotChecked = where()
                .notEqualTo("last_updated_local", currentTimeMillis)
                .findAll()
        // The query above has no model_type or softdelete filter, so every Personnel row missing
        // from the array is flagged, and an empty array flags every stored row.
        db.executeTransaction {
            personnelNotChecked.forEach { personnel -> personnel.softdelete = true }
        }
    }

    fun findSelectedPersonnel(): Personnel? {
        return where().equalTo("softdelete", false)
                .equalTo("model_type", "personnel")
                .equalTo("checked", true)
                .findFirst()
    }

    fun findAllSelectedPersonnel(): RealmResults<Personnel> {
        return where().equalTo("softdelete", false)
                .equalTo("model_type", "personnel")
                .equalTo("checked", true)
                .findAll()
    }

    fun checkOrUncheckAPersonnel(id: Int) {
        // An unknown or soft-deleted id finds nothing, so the call does nothing. The old value is
        // read outside the transaction, and its inverse is written inside it.
        val p = findFirstById(id)
        p?.let {
            val check = p.checked
            db.executeTransaction {
                p.checked = !check
            }
        }
    }

    fun deselectAllPersonnel() {
        db.executeTransaction {
            // findAll returns only visible personnel rows, so checked stays set on soft-deleted or
            // other-typed rows.
            findAll().forEach {
                it.checked = false
            }
        }
    }
}
