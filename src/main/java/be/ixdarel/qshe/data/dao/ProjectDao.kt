/*
 * Queries Project records in Realm, hiding soft-deleted rows and ordering lists by stored distance
 * to the current location, then by name. findAllByRole picks which projects a role may see. The
 * empty role and external users see all, and so do internal users, even as partners or
 * subcontractors. Other partners and subcontractors see only projects listed in the current user's
 * managed_projects with a matching type, and any other role sees none. saveAll stamps and upserts
 * a server list, then soft-deletes the rows it left out. The distance setters fill the first sort
 * key, and projects without a distance get NO_DISTANCE.
 */
package be.ixdarel.qshe.data.dao

import androidx.lifecycle.LiveData
import be.ixdarel.qshe.data.RealmLiveData
import be.ixdarel.qshe.data.RealmResultsLiveData
import be.ixdarel.qshe.data.models.ManagedProject
import be.ixdarel.qshe.data.models.Project
import be.ixdarel.qshe.util.HawkManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort

class ProjectDao(db: Realm) : Dao<Project>(db) {


    /**
     * The user id is read from HawkManager once, when the DAO is built, so a DAO kept across a
     * user change still filters by the earlier user.
     */
    private val userDao = UserDao(db)
    private val currentUserId = HawkManager.currentUserId

    /**
     * Projects still without a distance get NO_DISTANCE from
     * addLargeDistanceToProjectsWithoutDistanceForSorting, so they sort after nearer ones.
     */
    var fieldNames = arrayOf("distanceToCurrentLocationInMeter", "name")
    var sort = arrayOf(Sort.ASCENDING, Sort.ASCENDING)

    private fun where(): RealmQuery<Project> {
        return db.where(Project::class.java)
    }

    fun findFirst(): Project? {
        return where()
                .equalTo("softdelete", false)
                .findFirst()
    }

    fun findFirstById(id: Int): Project? {
        return where()
                .equalTo("id", id)
                .equalTo("softdelete", false)
                .findFirst()
    }

    fun findFirstLive(): LiveData<Project> {
        return RealmLiveData(where()
                .equalTo("softdelete", false)
                .findFirstAsync())
    }

    fun findFirstLiveById(id: Int): LiveData<Project> {
        return RealmLiveData(where()
                .equalTo("id", id)
                .equalTo("softdelete", false)
                .sort(fieldNames, sort)
                .findFirstAsync())
    }

    /**
     * The empty role and ROLE_EXTERNAL_USER both return every visible project, and any role not
     * listed falls to findNone.
     */
    fun findAllByRole(role: String): RealmResults<Project> {
        Logger.d("find all by role called with role $role")
        return when(role) {
            "" -> findAll()
            ManagedProject.ROLE_EXTERNAL_PARTNER -> findAllForPartner()
            ManagedProject.ROLE_EXTERNAL_SUBCONTRACTOR -> findAllForPartnerOrSubcontractor()
            ManagedProject.ROLE_EXTERNAL_USER -> findAll()
            else -> findNone()
        }
    }

    private fun findAll(): RealmResults<Project> {
        return where()
                .equalTo("softdelete", false)
                .sort(fieldNames, sort)
                .findAll()
    }

    /**
     * Filtering on id -1 gives live results of the right type that are empty unless a project is
     * stored with that id.
     */
    private fun findNone(): RealmResults<Project> {
        return where()
                .equalTo("softdelete", false)
                .sort(fieldNames, sort)
                .equalTo("id", -1)
                .findAll()
    }

    private fun findAllForPartner(): RealmResults<Project> {
        // A user flagged isInteral skips the role filter, and a missing user leaves the id list
        // below empty.
        val user = userDao.findFirstById(currentUserId)

        if (user?.isInteral == true) {
            return where()
                    .equalTo("softdelete", false)
                    .sort(fieldNames, sort)
                    .findAll()
        }

        // Only entries of type ROLE_EXTERNAL_PARTNER count, and their ids are matched against
        // Project ids. For example, entries 3 and 7 of that type yield projects 3 and 7 if they
        // are stored and not soft-deleted.
        val managedProjects = user?.managed_projects?.where()?.equalTo("type", ManagedProject.ROLE_EXTERNAL_PARTNER)?.findAll()
        Logger.d("managed projects ${managedProjects?.size}")

        val managedIds = managedProjects?.map { it.id }?.toIntArray() ?: intArrayOf()
        Logger.d("managedProjectsIds size ${managedIds.size}")

        return where()
                .equalTo("softdelete", false)
                .`in`("id", managedIds.toTypedArray())
                .sort(fieldNames, sort)
                .findAll()
    }

    private fun findAllForPartnerOrSubcontractor(): RealmResults<Project> {
        val user = userDao.findFirstById(currentUserId)

        if (user?.isInteral == true) {
            return where()
                    .equalTo("softdelete", false)
                    .sort(fieldNames, sort)
                    .findAll()
        }

        // Works as findAllForPartner does, except that entries of either partner or subcontractor
        // type count.
        val managedProjects = user?.managed_projects?.where()?.equalTo("type", ManagedProject.ROLE_EXTERNAL_PARTNER)?.or()?.equalTo("type", ManagedProject.ROLE_EXTERNAL_SUBCONTRACTOR)?.findAll()
        Logger.d("managed projects ${managedProjects?.size}")

        val managedIds = managedProjects?.map { it.id }?.toIntArray() ?: intArrayOf()
        Logger.d("managedProjectsIds size ${managedIds.size}")

        return where()
                .equalTo("softdelete", false)
                .`in`("id", managedIds.toTypedArray())
                .sort(fieldNames, sort)
                .findAll()
    }

    /**
     * Unlike findAllByRole, this list applies no role filter.
     */
    fun findAllLive(): LiveData<List<Project>> {
        val res = where()
                .equalTo("softdelete", false)
                .sort(fieldNames, sort)
                .findAllAsync()
        return RealmResultsLiveData(res)
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun saveProject(jsonObject: JsonObject) {
        createOrUpdateObjectFromJson(Project::class.java, jsonObject.toString())
    }

    fun saveAll(jsonArray: JsonArray) {
        // Every object gets the same timestamp, so rows absent from this batch keep an older value
        // and are soft-deleted below. An empty array flags every stored project.
        val currentTimeMillis = System.currentTimeMillis()
        jsonArray.forEach {
            it.asJsonObject.addProperty("last_updated_local", currentTimeMillis)
        }

        createOrUpdateAllFromJson(Project::class.java, jsonArray.toString())

        // All projects with last modification date different than now should be softdeleted
        val projectsNotChecked = where()
                .notEqualTo("last_updated_local", currentTimeMillis)
                .findAll()
        db.executeTransaction {
            Logger.d("projects to soft delete " + projectsNotChecked.size)
            projectsNotChecked.forEach { project -> project.softdelete = true }
        }
    }

    fun findSelectedProject(): Project? {
        return where().equalTo("softdelete", false)
                .equalTo("checked", true)
                .findFirst()
    }

    fun checkOrUncheckAProject(projectId: Int) {
        val p = findFirstById(projectId)
        p?.let {
            val check = p.checked
            db.executeTransaction {
                p.checked = !check
            }
        }
    }

    fun deselectAllProjects() {
        db.executeTransaction {
            findAll().forEach {
                it.checked = false
            }
        }
    }

    /**
     * Each call runs its own transaction. addDistanceToProjectInBulk writes many projects in a
     * single transaction.
     */
    fun addDistanceToProject(project: Project, distanceInMeter: Double) {
        db.executeTransaction {
            project.distanceToCurrentLocationInMeter = distanceInMeter
        }
    }

    fun addDistanceToProjectInBulk(projectDistanceMap: HashMap<Project, Double>) {
        db.executeTransaction {
            projectDistanceMap.forEach {
                it.key.distanceToCurrentLocationInMeter = it.value
            }
        }
    }

    fun addLargeDistanceToProjectsWithoutDistanceForSorting() {
        // The null check ignores softdelete, so hidden projects are filled in too.
        val projectsWithNullDistance = where().isNull("distanceToCurrentLocationInMeter").findAll()
        Logger.d("projectsWithNullDistance " + projectsWithNullDistance.size)
        db.executeTransaction {
            projectsWithNullDistance.forEach {
                it.distanceToCurrentLocationInMeter = NO_DISTANCE
            }
        }
    }

    companion object {
        /**
         * This large value goes to projects without a distance, so ascending sort places them
         * after every project with a smaller distance.
         */
        const val NO_DISTANCE = 9999999.9
    }
}
