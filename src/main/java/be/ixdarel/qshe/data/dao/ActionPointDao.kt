/*
 * Reads and writes ActionPoint rows in Realm, hiding soft-deleted rows from most queries and
 * filtering visible action points by the current user's roles and managed projects. saveAll
 * imports a server JSON array for one action point type and soft-deletes stored rows of that type
 * that were missing from the array. findAllByTypeAndSortMode chains three query steps: type
 * filter, role filter, then sorting. The distance helpers store values that the distance sort
 * modes read, so they need to run before those sorts. The role checks use the user id read once
 * when the DAO is built.
 */
package be.ixdarel.qshe.data.dao

import androidx.lifecycle.LiveData
import be.ixdarel.qshe.data.RealmLiveData
import be.ixdarel.qshe.data.RealmResultsLiveData
import be.ixdarel.qshe.data.SortActionPointsBy
import be.ixdarel.qshe.data.models.ActionPoint
import be.ixdarel.qshe.data.models.ActionPointType
import be.ixdarel.qshe.data.models.ManagedProject
import be.ixdarel.qshe.util.HawkManager
import com.google.gson.JsonArray
import com.orhanobut.logger.Logger
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort
import java.util.HashMap

class ActionPointDao(db: Realm) : Dao<ActionPoint>(db) {

    private val userDao = UserDao(db)
    /**
     * Read once at construction, so if the logged-in user changes, a new DAO is needed before the
     * role filters follow the new user.
     */
    private val currentUserId = HawkManager.currentUserId

    private fun where(): RealmQuery<ActionPoint> {
        return this.db.where(ActionPoint::class.java)
    }

    fun findFirst(): ActionPoint? {
        return where().equalTo("softdelete", false).findFirst()
    }

    fun findFirstById(id: Int): ActionPoint? {
        return where().equalTo("id", id).equalTo("softdelete", false).findFirst()
    }

    fun findFirstLive(): LiveData<ActionPoint> {
        val realmObject = where().equalTo("softdelete", false).findFirstAsync() ?: throw NullPointerException()
        return RealmLiveData<ActionPoint>(realmObject)
    }

    fun findFirstLiveById(id: Int): LiveData<ActionPoint> {
        val realmObject = where().equalTo("id", id).equalTo("softdelete", false).findFirstAsync() ?: throw NullPointerException()
        return RealmLiveData<ActionPoint>(realmObject)
    }

    fun findFirstActive(): ActionPoint? {
        return where().equalTo("active", true).equalTo("softdelete", false).findFirst()
    }

    /**
     * Each step narrows the previous RealmResults through where(). A user who is not found counts
     * as external, because the isInteral check only passes on true.
     */
    fun findAllByTypeAndSortMode(type: ActionPointType, sort: SortActionPointsBy) : RealmResults<ActionPoint> {
        var actionPointsByType = when (type) {
            ActionPointType.MYACTIONPOINT -> where().equalTo("softdelete", false).equalTo("typePersonal", true).findAll()
            ActionPointType.SITEACTIONPOINT -> where().equalTo("softdelete", false).equalTo("typeProject", true).findAll()
        }
        Logger.d("findAllByTypeAndSortMode() actionPointsByType ${actionPointsByType.size}")

        val user = userDao.findFirstById(currentUserId)
        val roles = user?.roles

        // Starts as the type-filtered set, so any branch that does not reassign it keeps every row
        // of the type.
        var actionPointsByRole: RealmResults<ActionPoint> = actionPointsByType
        if (user?.isInteral == true) {
            Logger.d("isInternalUser")
            when (type) {
                ActionPointType.MYACTIONPOINT -> {
                    Logger.d("MYACTIONPOINT")
                    // all action points are good
                    actionPointsByRole = actionPointsByType
                }
                ActionPointType.SITEACTIONPOINT -> {
                    Logger.d("SITEACTIONPOINT")
                    // For internal users, site action points are all visible when the roles
                    // contain any one of admin, prevention, management or project; with none of
                    // these roles, or null roles, findNothingAtAll is used.
                    when {
                        roles?.contains("admin") == true -> {
                            // all action points are good
                            actionPointsByRole = actionPointsByType
                        }
                        roles?.contains("prevention") == true -> {
                            // all action points are good
                            actionPointsByRole = actionPointsByType
                        }
                        roles?.contains("management") == true -> {
                            // all action points are good
                            actionPointsByRole = actionPointsByType
                        }
                        roles?.contains("project") == true -> {
                            // all action points are good
                            actionPointsByRole = actionPointsByType
                        }
                        else -> {
                            // no action points are good
                            actionPointsByRole = findNothingAtAll()
                        }
                    }
                }
            }
        }
        else {
            Logger.d("isExternalUser")
            when (type) {
                ActionPointType.MYACTIONPOINT -> {
                    Logger.d("MYACTIONPOINT")
                    // Personal action points for external users are limited to partner and
                    // subcontractor projects, and site action points to partner projects.
                    actionPointsByRole = findAllActionPointsForPartnerOrSubcontractor(actionPointsByType)
                }
                ActionPointType.SITEACTIONPOINT -> {
                    Logger.d("SITEACTIONPOINT")
                    actionPointsByRole = findAllActionPointsForPartner(actionPointsByType)
                }
            }
        }
        Logger.d("findAllByTypeAndSortMode() actionPointsByRole ${actionPointsByRole.size}")

        // SORT_TIME orders by the project's distance first and uses created_at only to break ties;
        // the other two distance modes read the action point's own distance.
        val actionPointsBySorting = when(sort) {
            SortActionPointsBy.SORT_TIME -> actionPointsByRole
                .where()
                .sort(arrayOf("project.distanceToCurrentLocationInMeter", "created_at"), arrayOf(Sort.ASCENDING, Sort.ASCENDING))
                .findAll()
            SortActionPointsBy.SORT_ACTIONPOINT_DISTANCE -> actionPointsByRole
                .where()
                .sort(arrayOf("distanceToCurrentLocationInMeter"), arrayOf(Sort.ASCENDING))
                .findAll()
            SortActionPointsBy.SORT_PROJECT_DISTANCE -> actionPointsByRole
                .where()
                .sort(arrayOf("distanceToCurrentLocationInMeter", "project.name"), arrayOf(Sort.ASCENDING, Sort.ASCENDING))
                .findAll()
            SortActionPointsBy.SORT_NONE -> actionPointsByRole
                .where()
                .findAll()
        }
        Logger.d("findAllByTypeAndSortMode() actionPointsBySorting ${actionPointsBySorting.size}")

        return actionPointsBySorting
    }

    private fun findAllActionPointsForPartner(actionPoints: RealmResults<ActionPoint>) : RealmResults<ActionPoint> {
        Logger.d("findAllActionPointsForPartner() called")
        val user = userDao.findFirstById(currentUserId)
        // Only projects the user holds with the external partner type count. A null user or null
        // list becomes an empty id array.
        val managedProjects = user?.managed_projects?.where()?.equalTo("type", ManagedProject.ROLE_EXTERNAL_PARTNER)?.findAll()
        Logger.d("managed projects ${managedProjects?.size}")

        val managedProjectsIds = managedProjects?.map { it.id }?.toIntArray() ?: intArrayOf()
        Logger.d("managedProjectsIds size ${managedProjectsIds.size}")

        // Keeps action points whose project id is in the collected ids; for example, managed
        // partner projects 4 and 9 keep only action points of projects 4 and 9.
        return actionPoints.where().`in`("project.id", managedProjectsIds.toTypedArray()).findAll()
    }

    /**
     * Same as the partner filter, but it matches projects the user holds as external partner or
     * external subcontractor.
     */
    private fun findAllActionPointsForPartnerOrSubcontractor(actionPoints: RealmResults<ActionPoint>) : RealmResults<ActionPoint> {
        Logger.d("findAllActionPointsForPartnerOrSubcontractor() called")
        val user = userDao.findFirstById(currentUserId)
        val managedProjects = user?.managed_projects?.where()?.equalTo("type", ManagedProject.ROLE_EXTERNAL_PARTNER)?.or()?.equalTo("type", ManagedProject.ROLE_EXTERNAL_SUBCONTRACTOR)?.findAll()
        Logger.d("managed projects ${managedProjects?.size}")

        val managedProjectsIds = managedProjects?.map { it.id }?.toIntArray() ?: intArrayOf()
        Logger.d("managedProjectsIds size ${managedProjectsIds.size}")

        return actionPoints.where().`in`("project.id", managedProjectsIds.toTypedArray()).findAll()
    }

    fun findAllByTypeLive(type: ActionPointType) : LiveData<List<ActionPoint>> {
        val actionPoints = when (type) {
            ActionPointType.MYACTIONPOINT -> where().equalTo("softdelete", false).equalTo("typePersonal", true).findAllAsync()
            ActionPointType.SITEACTIONPOINT -> where().equalTo("softdelete", false).equalTo("typeProject", true).findAllAsync()
        }
        return RealmResultsLiveData(actionPoints)
    }

    /**
     * Inserts the object or overwrites the stored row with the same primary key, inside its own
     * transaction.
     */
    fun save(actionPoint: ActionPoint) {
        this.db.executeTransaction {
            this.db.copyToRealmOrUpdate(actionPoint)
        }
    }

    /**
     * Example: stored personal rows 1, 2 and 3 and an array holding 1 and 3. Rows 1 and 3 get this
     * call's timestamp, and row 2 keeps an older stamp, so it is soft-deleted. Rows of the other
     * type are not touched, because the cleanup query is limited to typeField.
     */
    fun saveAll(jsonArray: JsonArray, type: ActionPointType) {
        val typeField = if (type == ActionPointType.MYACTIONPOINT) "typePersonal" else "typeProject"
        // One shared timestamp for the whole import is what lets the cleanup query tell imported
        // rows from old ones.
        val currentTime = System.currentTimeMillis()
        jsonArray.forEach {
            it.asJsonObject.addProperty("last_updated_local", currentTime)
            it.asJsonObject.addProperty(typeField, true)
        }
        val jsonString = jsonArray.toString()
        createOrUpdateAllFromJson(ActionPoint::class.java, jsonString)
        // Runs after the JSON upsert so that the rows just written already carry currentTime.
        val resultsToBeDeleted = where().equalTo(typeField, true).notEqualTo("last_updated_local", currentTime).findAll()
        this.db.executeTransaction {
            resultsToBeDeleted.forEach { it.softdelete = true }
        }
    }

    /**
     * Map keys need to be objects managed by this Realm, since their fields are set inside the
     * transaction. The project gets the same distance as the action point, so when several action
     * points share a project, the entry iterated last sets it.
     */
    fun addDistanceToProjectInBulk(actionPointDistanceMap: HashMap<ActionPoint, Double>) {
        this.db.executeTransaction {
            actionPointDistanceMap.forEach { (key, value) ->
                key.distanceToCurrentLocationInMeter = value
                key.project?.distanceToCurrentLocationInMeter = value
            }
        }
    }

    /**
     * Gives every action point with no distance NO_DISTANCE, and sets its project to the same
     * value. Ascending distance sorts then place these rows after the measured ones.
     */
    fun addLargeDistanceToProjectsWithoutDistanceForSorting() {
        val results = where().isNull("distanceToCurrentLocationInMeter").findAll()
        this.db.executeTransaction {
            results.forEach {
                it.distanceToCurrentLocationInMeter = NO_DISTANCE
                it.project?.distanceToCurrentLocationInMeter = NO_DISTANCE
            }
        }
    }

    /**
     * Returns a query on id -1 instead of an empty list, so the no-access branch still yields
     * RealmResults that the sort step can query with where().
     */
    private fun findNothingAtAll() : RealmResults<ActionPoint> {
        return where().equalTo("id",-1).findAll()
    }

    companion object {
        const val NO_DISTANCE = 9999999.9
    }
}
