package be.ixdarel.qshe.data.dao

import androidx.lifecycle.LiveData
import be.ixdarel.qshe.data.RealmLiveData
import be.ixdarel.qshe.data.RealmResultsLiveData
import be.ixdarel.qshe.data.models.Status
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

/**
 * Reads exclude rows flagged softdelete. The checked flag marks the state chosen for filtering.
 */
class StateDao(db: Realm) : Dao<Status>(db) {
    /**
     * get a RealmQuery object for the Status model
     */
    private fun where() = db.where(Status::class.java)

    /**
     * fetch the the first entry from the database
     * @return first Status found in the database
     */
    fun findFirst(): Status? {
        return where()
            .equalTo("softdelete", false)
            .findFirst()
    }

    /**
     * fetch the the first entry from the database which matches the given id
     * @return Status found in the database which matches id, null if not found
     * @param id id of the state
     */
    fun findFirstById(id: Int): Status? {
        return where()
            .equalTo("id", id)
            .equalTo("softdelete", false)
            .findFirst()
    }

    /**
     * fetch the the first entry from the database
     * @return LiveData object that will contain the first Status found in the database
     */
    fun findFirstLive(): LiveData<Status> {
        return RealmLiveData(
            where()
                .equalTo("softdelete", false)
                .findFirstAsync()!!
        )
    }

    /**
     * fetch the the first entry from the database with given id
     * @return LiveData object that will contain the first Status found in the database with given id
     * @param id the id of the state in database
     */
    fun findFirstLiveById(id: Int): LiveData<Status> {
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
     * @return a RealmResults object which hold the entries from the Status table in the database
     */
    fun findAll(): RealmResults<Status> {
        return where()
            .equalTo("softdelete", false)
            .sort("id", Sort.ASCENDING)
            .findAll()
    }

    /**
     * Fetch all entries from the database
     * @return LiveData object which will observe a list of states
     */
    fun findAllLive(): LiveData<MutableList<Status>> {
        return RealmResultsLiveData(
            where()
                .equalTo("softdelete", false)
                .sort("id", Sort.ASCENDING)
                .findAllAsync()
        )
    }

    /**
     * Find the selected state
     * @return the selected state, null if not found
     */
    fun findSelectedState(): Status? {
        // More than one state can be checked; this returns just one of them.
        return where()
            .equalTo("softdelete", false)
            .equalTo("checked", true)
            .findFirst()
    }

    /**
     * Mark a state as checked or unchecked
     * @param id states id
     */
    fun checkOrUncheckAState(id: Int) {
        // An unknown or soft-deleted id finds nothing, so the call does nothing.
        findFirstById(id)?.also { state ->
            val checked = state.checked
            // The value is read before the transaction and its inverse is written inside it.
            // Calling this twice restores the original flag.
            db.executeTransaction {
                state.checked = !checked
            }
        }
    }

    /**
     * Deselect all states from the table, which are all unchecked if previously checked
     */
    fun deselectAllStates() {
        // findAll skips soft-deleted rows, so their checked flag is left unchanged.
        // findSelectedState ignores those rows anyway.
        db.executeTransaction {
            findAll().forEach { state -> state.checked = false }
        }
    }
}
