package be.ixdarel.qshe.data.dao

import io.realm.Realm
import io.realm.RealmObject

/**
 * Base of the DAOs. Each write opens its own transaction, so these must not be called inside one.
 */
abstract class Dao<T : RealmObject>(val db: Realm) {

    /**
     * Inserts the objects of a JSON array, or updates the stored ones with the same primary key.
     */
    fun createOrUpdateAllFromJson(clazz: Class<T>, json: String) {
        db.executeTransaction {
            it.createOrUpdateAllFromJson(clazz, json)
        }
    }

    /**
     * Inserts one JSON object, or updates the stored one with the same primary key, and returns
     * the stored object.
     */
    fun createOrUpdateObjectFromJson(clazz: Class<T>, json: String): T {
        var realmObject: T? = null
        db.executeTransaction {
            realmObject = it.createOrUpdateObjectFromJson(clazz, json)
        }
        return realmObject!!
    }

    /**
     * The object must be managed by this db.
     */
    fun delete(realmObject: T) {
        db.executeTransaction {
            realmObject.deleteFromRealm()
        }
    }
}
