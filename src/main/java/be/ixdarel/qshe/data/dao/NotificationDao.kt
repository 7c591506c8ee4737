/*
 * Keeps the local Notification table in step with a full JSON list. saveAll upserts the list and
 * then soft-deletes every row the list did not contain. All queries hide soft-deleted rows, and
 * the list queries put the newest created_at first.
 */
package be.ixdarel.qshe.data.dao

import androidx.lifecycle.LiveData
import be.ixdarel.qshe.data.RealmLiveData
import be.ixdarel.qshe.data.RealmResultsLiveData
import be.ixdarel.qshe.data.models.Notification
import com.google.gson.JsonArray
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort

class NotificationDao(db: Realm) : Dao<Notification>(db) {
    private fun where(): RealmQuery<Notification> {
        return db.where(Notification::class.java)
    }

    fun findFirst(): Notification? = where().equalTo("softdelete", false).findFirst()
    fun findFirstById(id: Int): Notification? = where().equalTo("id", id).equalTo("softdelete", false).findFirst()
    fun findFirstLive(): LiveData<Notification> = RealmLiveData(where().equalTo("softdelete", false).findFirstAsync()!!)
    fun findFirstLiveById(id: Int): LiveData<Notification> = RealmLiveData(
        where().equalTo("id", id).equalTo("softdelete", false).findFirstAsync()!!
    )

    fun findAll(): RealmResults<Notification> = where().equalTo("softdelete", false).sort("created_at", Sort.DESCENDING).findAll()
    fun findAllLive(): LiveData<List<Notification>> = RealmResultsLiveData(
        where().equalTo("softdelete", false).sort("created_at", Sort.DESCENDING).findAllAsync()
    )

    fun saveAll(jsonArray: JsonArray) {
        val now = System.currentTimeMillis()
        // Every element gets the same timestamp, so rows touched by this batch can be told apart
        // from older ones; each element must be a JSON object.
        jsonArray.forEach { it.asJsonObject.addProperty("last_updated_local", now) }

        createOrUpdateAllFromJson(Notification::class.java, jsonArray.toString())

        // now soft delete all older notifications
        val older = where().notEqualTo("last_updated_local", now).findAll()
        // Rows with a different stamp were not in this batch. With stored ids 1, 2 and 3 and an
        // array holding 1 and 3, row 2 is soft-deleted; an empty array soft-deletes all rows.
        db.executeTransaction {
            older.forEach { it.softdelete = true }
        }
    }

}
