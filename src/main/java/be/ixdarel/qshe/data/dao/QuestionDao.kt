package be.ixdarel.qshe.data.dao

import androidx.lifecycle.LiveData
import be.ixdarel.qshe.data.RealmLiveData
import be.ixdarel.qshe.data.RealmResultsLiveData
import be.ixdarel.qshe.data.models.Question
import com.google.gson.JsonArray
import com.orhanobut.logger.Logger
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

/**
 * Every query here except the stale-row query in saveAll filters out rows flagged softdelete, so
 * soft-deleted questions stay stored but are never returned.
 */
class QuestionDao(db: Realm) : Dao<Question>(db) {

    /**
     * get a RealmQuery object for the Question model
     */
    private fun where() = db.where(Question::class.java)

    /**
     * fetch the the first entry from the database
     * @return first Question found in the database
     */
    fun findFirst(): Question? {
        // There is no sort, so which non-deleted question comes back is not fixed by this query.
        return where()
            .equalTo("softdelete", false)
            .findFirst()
    }

    /**
     * fetch the the first entry from the database matching the id
     * @return Question found in the database which matches the id
     * @param id id of the question
     */
    fun findFirstById(id: Int): Question? {
        return where()
            .equalTo("id", id)
            .equalTo("softdelete", false)
            .findFirst()
    }

    /**
     * fetch the the first entry from the database
     * @return LiveData object that will contain the first Question found in the database
     */
    fun findFirstLive(): LiveData<Question> {
        // The async query result starts unloaded; the LiveData gets its value once Realm finishes
        // loading it.
        return RealmLiveData(
            where()
                .equalTo("softdelete", false)
                .findFirstAsync()!!
        )
    }

    /**
     * fetch the the first entry from the database which matches the id
     * @return LiveData object that will contain the Question that is found in the database with given id
     * @param id the id to find
     */
    fun findFirstLiveById(id: Int): LiveData<Question> {
        return RealmLiveData(
            where()
                .equalTo("id", id)
                .equalTo("softdelete", false)
                .sort("id", Sort.ASCENDING)
                .findFirstAsync()!!
        )
    }

    /**
     * Fetch all entries from the database
     * @return a RealmResults object which hold the entries from the Question table in the database
     */
    fun findAll(): RealmResults<Question> {
        return where()
            .equalTo("softdelete", false)
            .sort("id", Sort.ASCENDING)
            .findAll()
    }

    /**
     * Fetch all entries from the database
     * @return LiveData obeject which will have a List of Question
     */
    fun findAllLive(): LiveData<MutableList<Question>> {
        return RealmResultsLiveData(
            where()
                .equalTo("softdelete", false)
                .sort("id", Sort.ASCENDING)
                .findAllAsync()
        )
    }

    /**
     * find all elements with the giving integer array
     * @param intArray int array that needs to be compared with the id of the Question in the database
     */
    fun findByIntArray(intArray: IntArray): RealmResults<Question> {
        // The IntArray is boxed to Array<Int> because the Realm `in` filter takes an Integer
        // array. Ids with no matching row are simply absent from the results.
        return where()
            .equalTo("softdelete", false)
            .`in`("id", intArray.toTypedArray())
            .sort("id", Sort.ASCENDING)
            .findAll()
    }

    /**
     * Save all Questions in the database by giving the corresponding jsonArray
     * @param jsonArray Server result, which contains an array of questions
     */
    fun saveAll(jsonArray: JsonArray) {
        // Every object in this batch is stamped with the same millisecond value before import.
        // Rows the server did not send keep an older stamp, and the stale-row query relies on
        // that.
        val timestamp = System.currentTimeMillis().also { timeStampNow ->
            jsonArray.forEach { json ->
                json.asJsonObject.addProperty("last_updated_local", timeStampNow)
            }
        }
        createOrUpdateAllFromJson(Question::class.java, jsonArray.toString())

        // This runs after the import, so it matches exactly the rows missing from jsonArray.
        // Example: stored ids 1, 2, 3 and a server array with ids 1 and 3 leaves only row 2 with
        // the old stamp.
        val objectsToSoftDelete =
            where()
                .notEqualTo("last_updated_local", timestamp)
                .findAll()
        db.executeTransaction {
            objectsToSoftDelete.forEach { it.softdelete = true }
        }
    }

    /**
     * Sets a temporary answer to the question
     * @param question the question which needs to be saved
     * @param tempAnswer the answer given by the user
     */
    fun setTemporaryAnswer(question: Question, tempAnswer: Int) {
        // The question must be a managed object of this Realm. Writing to it outside a transaction
        // is rejected by Realm.
        db.executeTransaction {
            Logger.d("set temp answer to question ${question.question} to $tempAnswer")
            question.tempAnswer = tempAnswer
        }
    }
}
