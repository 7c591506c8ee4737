/*
 * Stores and queries Notice objects in a Realm. save builds an unmanaged Notice, gives it the next
 * id and copies it in, while the set methods flip one flag on an already managed notice, each in
 * its own write transaction. The unsynced queries select notices that are finished but not synced,
 * so a notice written by save shows up there until setSynced is called on it.
 */
package be.ixdarel.qshe.data.dao

import androidx.lifecycle.LiveData
import be.ixdarel.qshe.data.RealmLiveData
import be.ixdarel.qshe.data.RealmResultsLiveData
import be.ixdarel.qshe.data.models.Notice
import be.ixdarel.qshe.data.models.Project
import com.orhanobut.logger.Logger
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmQuery
import io.realm.RealmResults

class NoticeDao(db: Realm) : Dao<Notice>(db) {

    private fun where(): RealmQuery<Notice> {
        return db.where(Notice::class.java)
    }

    fun findFirst(): Notice? = where().findFirst()
    fun findFirstById(id: Int): Notice? = where().equalTo("id", id).findFirst()
    /**
     * findFirstAsync returns at once with an object that is not loaded yet, so callers should go
     * through the LiveData rather than read the object straight away.
     */
    fun findFirstLive(): LiveData<Notice> = RealmLiveData(where().findFirstAsync()!!)
    fun findFirstLiveById(id: Int): LiveData<Notice> = RealmLiveData(where().equalTo("id", id).findFirstAsync()!!)
    fun findFirstActive(): Notice? = where().equalTo("active", true).findFirst()
    fun findAll(): RealmResults<Notice> = where().findAll()
    fun findAllLive(): LiveData<List<Notice>> = RealmResultsLiveData(where().findAllAsync())
    fun findAllFinished(): RealmResults<Notice> = where().equalTo("finished", true).findAll()
    fun findAllFinishedLive(): LiveData<List<Notice>> = RealmResultsLiveData(where().equalTo("finished", true).findAllAsync())
    fun findAllUnsynced(): RealmResults<Notice> = where().equalTo("finished", true).equalTo("synced", false).findAll()
    fun findAllUnsyncedLive(): LiveData<List<Notice>> = RealmResultsLiveData(where().equalTo("finished", true).equalTo("synced", false).findAllAsync())

    /**
     * An empty table makes max return null, which becomes -1 and then id 0; otherwise the id is
     * the highest stored id plus one, so ids 0 to 4 give 5.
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

    fun save(project: Project, description: String, type: String, pictures: RealmList<String>, latitude: Double?, longitude: Double?, accuracy: Float?) {
        val notice = Notice()
        notice.id = getNextId()
        notice.project = project
        notice.description = description
        notice.type = type
        notice.pictures = pictures
        // Null coordinates or accuracy leave the Notice defaults in place, and accuracy is stored
        // as a Double in precision.
        latitude?.let { notice.latitude = it }
        longitude?.let { notice.longitude = it }
        accuracy?.let { notice.precision = it.toDouble() }
        notice.finished = true
        Logger.d("Saving notice with id ${notice.id}")
        db.executeTransaction {
            db.copyToRealmOrUpdate(notice)
        }
    }

    /**
     * Realm only accepts changes to a managed object inside a write transaction, so each notice
     * passed to these setters must belong to this Realm.
     */
    fun setInactive(notice: Notice) {
        db.executeTransaction {
            notice.active = false
        }
    }

    fun setFinished(notice: Notice) {
        db.executeTransaction {
            notice.finished = true
        }
    }

    fun setSyncing(notice: Notice) {
        db.executeTransaction {
            notice.isSyncing = true
        }
    }

    fun setNotSyncing(notice: Notice) {
        db.executeTransaction {
            notice.isSyncing = false
        }
    }

    fun setSynced(notice: Notice) {
        db.executeTransaction {
            notice.synced = true
        }
    }

    fun setNotSynced(notice: Notice) {
        db.executeTransaction {
            notice.synced = false
        }
    }
}
