package be.ixdarel.qshe.data.dao

import androidx.lifecycle.LiveData
import be.ixdarel.qshe.data.RealmLiveData
import be.ixdarel.qshe.data.RealmResultsLiveData
import be.ixdarel.qshe.data.models.Rule
import com.google.gson.JsonArray
import io.realm.Realm
import io.realm.RealmResults

/**
 * Rule has no softdelete filter. Rules dropped by the server are removed for good in saveAll.
 */
class RuleDao(db: Realm) : Dao<Rule>(db) {
    /**
     * get a RealmQuery object for the Rule Model
     */
    private fun where() = db.where(Rule::class.java)

    /**
     * Find the first rule in database
     * @return the first rule in database, null if not found
     */
    fun findFirst(): Rule? {
        // Without a sort, which rule is returned is not fixed.
        return where().findFirst()
    }

    /**
     * Finds the first rule in database with the given id
     * @param id of the rule
     * @return the found rule with the given id, null if not found
     */
    fun findFirstById(id: Int): Rule? {
        return where()
            .equalTo("id", id)
            .findFirst()
    }

    /**
     * Fetch the first entry from the database; Async
     * @return LiveData containing the found rule
     */
    fun findFirstLive(): LiveData<Rule> {
        return RealmLiveData(
            where()
                .findFirstAsync()!!
        )
    }
    /**
     * Fetch the first entry from the database with given id; Async
     * @return LiveData containing the first found rule with given id
     * @param id to find
     */
    fun findFirstLiveById(id: Int): LiveData<Rule> {
        return RealmLiveData(
            where()
                .equalTo("id", id)
                .findFirstAsync()!!
        )
    }

    /**
     * Find the active rule in database
     * @return the found active rule, null if not found
     */
    fun findFirstActive(): Rule? {
        // If several rules have active set, only one of them is returned.
        return where()
            .equalTo("active", true)
            .findFirst()
    }

    /**
     * Find all rules in database
     * @return found rules in RealmResult object
     */
    fun findAll(): RealmResults<Rule> {
        return where()
            .findAll()
    }

    /**
     * Find all the rules in the database as LiveData; Async
     * @return LiveData object observing all rules in a realm result
     */
    fun findAllLive(): LiveData<MutableList<Rule>> {
        return RealmResultsLiveData(
            where()
                .findAllAsync()
        )
    }

    /**
     * Save the given rule in the database
     * @param rule a rule object that needs to be stored in the database
     */
    fun save(rule: Rule) {
        db.executeTransaction {
            // The rule is copied in by primary key. A stored rule with the same key is overwritten
            // with the given object's fields.
            db.copyToRealmOrUpdate(rule)
        }
    }

    /**
     * Save the given rules in the database, before saving delete the entries that are not in the given array
     * @param jsonArray an array with rules in json format
     */
    fun saveAll(jsonArray: JsonArray) {
        db.executeTransaction {
            // Each entry must carry an "id" readable as an int; otherwise this throws.
            // executeTransaction then cancels, so neither the delete nor the import is applied.
            val ids = jsonArray.map { json -> json.asJsonObject["id"].asInt }.toTypedArray()
            where()
                .not()
                .`in`("id", ids)
                .findAll()
                .deleteAllFromRealm()

            // The delete and the import share one transaction, so observers never see the table
            // with the stale rules removed but the new ones not yet written.
            db.createOrUpdateAllFromJson(Rule::class.java, jsonArray.toString())
        }
    }
}
