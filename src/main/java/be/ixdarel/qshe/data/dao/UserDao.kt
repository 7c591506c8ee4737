/*
 * Looks up and saves User records in the given Realm; each query starts from the private where()
 * helper, and saveUser passes the JSON as text to the inherited create-or-update call.
 */
package be.ixdarel.qshe.data.dao

import androidx.lifecycle.LiveData
import be.ixdarel.qshe.data.RealmLiveData
import be.ixdarel.qshe.data.models.User
import com.google.gson.JsonObject
import io.realm.Realm
import io.realm.RealmQuery

/**
 * User DAO Implementation
 */
class UserDao(db: Realm): Dao<User>(db) {

    private fun where(): RealmQuery<User> {
        return db.where(User::class.java)
    }

    fun findFirst(): User? = where().findFirst()

    fun findFirstById(id: Int): User? {
        return where().equalTo("id", id).findFirst()
    }

    /**
     * findFirstAsync returns at once with a not-yet-loaded result, which RealmLiveData wraps.
     */
    fun findFirstLive(): LiveData<User> = RealmLiveData(where().findFirstAsync()!!)

    fun findFirstLiveById(id: Int): LiveData<User> = RealmLiveData(where().equalTo("id", id).findFirstAsync()!!)

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun saveUser(jsonObject: JsonObject) {
        createOrUpdateObjectFromJson(User::class.java, jsonObject.toString())

    }
}
