package be.ixdarel.qshe.data.dao

import androidx.lifecycle.LiveData
import be.ixdarel.qshe.data.RealmLiveData
import be.ixdarel.qshe.data.RealmResultsLiveData
import be.ixdarel.qshe.data.models.Type
import com.google.gson.JsonArray
import com.orhanobut.logger.Logger
import io.realm.Realm
import io.realm.RealmResults

class TypeDao(db: Realm) : Dao<Type>(db) {
    /**
     * Count of JSON objects stamped during the last saveAll, nested sub_types included. It is
     * reset at the start of each save.
     */
    var markedItems = 0

    /**
     * get a RealmQuery object for the Type model
     */
    private fun where() = db.where(Type::class.java)

    /**
     * fetch the the first entry from the database
     * @return first Type found in the database
     */
    fun findFirst(): Type? {
        return where()
            .equalTo("softdelete", false)
            .findFirst()
    }

    /**
     * fetch the the first entry from the database which matches the given id
     * @return Type found in the database which matches id, null if not found
     * @param id id of the type
     */
    fun findFirstById(id: Int): Type? {
        return where()
            .equalTo("id", id)
            .equalTo("softdelete", false)
            .findFirst()
    }

    /**
     * fetch the the first entry from the database
     * @return LiveData object that will contain the first Type found in the database
     */
    fun findFirstLive(): LiveData<Type> {
        return RealmLiveData(
            where()
                .equalTo("softdelete", false)
                .findFirstAsync()!!
        )
    }

    /**
     * fetch the the first entry from the database with given id
     * @return LiveData object that will contain the first Type with given id found in the database
     */
    fun findFirstLiveById(id: Int): LiveData<Type> {
        return RealmLiveData(
            where()
                .equalTo("id", id)
                .equalTo("softdelete", false)
                .findFirstAsync()!!
        )
    }

    /**
     * Find the active type
     * @return the active type, null if not found
     */
    fun findFirstActive(): Type? {
        return where()
            .equalTo("active", true)
            .equalTo("softdelete", false)
            .findFirst()
    }

    /**
     * Fetch all entries from the database
     * @return a RealmResults object which hold the entries from the Type table in the database
     */
    fun findAll(): RealmResults<Type> {
        return where()
            .equalTo("softdelete", false)
            .findAll()
    }

    /**
     * Fetch all entries from the database and return LiveData
     * @return LiveData object which will observe a list of Types
     */
    fun findAllLive(): LiveData<MutableList<Type>> {
        return RealmResultsLiveData(
            where()
                .equalTo("softdelete", false)
                .findAllAsync()
        )
    }

    /**
     * Return all selectable types, types that do not have sub_types
     * @return Found types in database which are selectable
     */
    fun findAllSelectable(): RealmResults<Type> {
        // Types with an empty sub_types list are the leaves of the tree; only those can be
        // selected.
        return where()
            .isEmpty("sub_types")
            .equalTo("softdelete", false)
            .findAll()
    }

    /**
     * Return the root types
     * @return Found types in database which contain level 0 (root types)
     */
    fun findRootTypes(): RealmResults<Type> {
        return where()
            .equalTo("level", 0)
            .equalTo("softdelete", false)
            .findAll()
    }

    /**
     * Save all entries to database
     * @param jsonArray the types in an json array object
     */
    fun saveAll(jsonArray: JsonArray) {
        // Nested sub_types are stamped too. Types that arrive only inside a parent would otherwise
        // keep an old stamp and be soft-deleted below.
        val timestamp = System.currentTimeMillis().also { timeStampNow ->
            markedItems = 0
            markTimestampRecursively(timeStampNow, jsonArray)
        }
        createOrUpdateAllFromJson(Type::class.java, jsonArray.toString())

        val toDelete =
            where()
                .notEqualTo("last_updated_local", timestamp)
                .findAll()
        Logger.d("Objects to delete: ${toDelete.size}")
        db.executeTransaction {
            toDelete.forEach { it.softdelete = true }
        }
    }

    /**
     * Each object must have a "sub_types" array, which may be empty. If the member is missing,
     * getAsJsonArray gives null and size() throws. Example: 2 root types with 3 sub-types each
     * gives markedItems = 8.
     */
    private fun markTimestampRecursively(timestampNow: Long, jsonArray: JsonArray) {
        // set timestamp
        jsonArray.forEach {
            it.asJsonObject.addProperty("last_updated_local", timestampNow)
            markedItems++

            // check for more sub types
            val subArray = it.asJsonObject.getAsJsonArray("sub_types")
            // Empty arrays end the recursion.
            if (subArray.size() > 0) {
                markTimestampRecursively(timestampNow, subArray)
            }
        }
    }

    /**
     * Fetch all ancestors from the given type
     * @return String containing all ancestors
     * @see getBreadcrumbsRecursive
     */
    fun getBreadcrumbs(type: Type): String {
        // A null parent_id is looked up as -1. The path always starts at the parent, so the type
        // itself is never part of it.
        val parent = findFirstById(type.parent_id ?: -1)
        var path = ""
        parent?.also {
            // the list is shared, so start each path from an empty list
            breadcrumbs.clear()
            // Example: type C has parent B, and B's parent is root A. The walk collects [B, A],
            // reversing gives [A, B], the fold builds " > A > B", and dropping the leading
            // separator gives "A > B".
            path = getBreadcrumbsRecursive(it).reversed()
                .fold("") { acc, ancestor ->
                    "$acc > ${ancestor.name}"
                }
                .replaceFirst(" > ", "")
        }
        return path
    }

    /**
     * This list is shared by all calls and only cleared in getBreadcrumbs.
     */
    private val breadcrumbs = ArrayList<Type>()
    private fun getBreadcrumbsRecursive(type: Type): ArrayList<Type> {
        if (type.parent_id != null) {
            breadcrumbs.add(type)
            // The walk stops at a root or at a parent that is missing or soft-deleted. It ends
            // only if the parent_id chain has no cycle.
            findFirstById(type.parent_id!!)?.also {
                getBreadcrumbsRecursive(it)
            }
        } else {
            breadcrumbs.add(type)
        }

        return breadcrumbs
    }

    /**
     * Find the types selected for the filter
     * @return RealmResults containing the selected types
     */
    fun findAllSelectedTypes(): RealmResults<Type> {
        return where()
            .equalTo("softdelete", false)
            .equalTo("checked", true)
            .findAll()
    }

    /**
     * Mark a type as checked or unchecked
     * @param id types id
     */
    fun checkOrUncheckAType(id: Int) {
        // An unknown or soft-deleted id finds nothing, so the call does nothing.
        findFirstById(id)?.also { type ->
            val checked = type.checked
            db.executeTransaction {
                type.checked = !checked
            }
        }
    }

    /**
     * Deselect all types from table, which are all unchecked if previously checked
     */
    fun deselectAllTypes() {
        // Only non-deleted types are reset. Soft-deleted ones keep their checked flag, but
        // findAllSelectedTypes excludes them.
        db.executeTransaction {
            findAll().forEach { type -> type.checked = false }
        }
    }
}
