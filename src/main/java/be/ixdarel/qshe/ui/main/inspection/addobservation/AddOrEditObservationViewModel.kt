/*
 * Backs the screen that creates or edits one observation of an inspection, reading and writing
 * through DAOs that share the realm from BaseViewModel. Call setInspection before
 * createNewObservation, because the new observation is saved only when an inspection is loaded.
 * setActiveObservation loads an existing observation instead. Action points gather in
 * actionPointLocalList, and updateData writes them onto the active observation together with the
 * types, status, pictures, remarks and location.
 */
package be.ixdarel.qshe.ui.main.inspection.addobservation

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.ActionPointLocalDao
import be.ixdarel.qshe.data.dao.InspectionDao
import be.ixdarel.qshe.data.dao.ObservationDao
import be.ixdarel.qshe.data.dao.PersonnelDao
import be.ixdarel.qshe.data.dao.StateDao
import be.ixdarel.qshe.data.dao.TypeDao
import be.ixdarel.qshe.data.models.ActionPointLocal
import be.ixdarel.qshe.data.models.Inspection
import be.ixdarel.qshe.data.models.Observation
import be.ixdarel.qshe.data.models.Status
import be.ixdarel.qshe.data.models.Type
import be.ixdarel.qshe.repositories.UserRepository

import io.realm.RealmList

class AddOrEditObservationViewModel : BaseViewModel() {

    private val userRepository = UserRepository()
    private val observationDao = ObservationDao(realm)
    private val actionPointLocalDao = ActionPointLocalDao(realm)
    private val inspectionDao = InspectionDao(realm)
    private val typeDao = TypeDao(realm)
    private val stateDao = StateDao(realm)
    private val personnelDao = PersonnelDao(realm)
    var inspection: Inspection? = null
    private var activeObservation: Observation? = null
    fun getActiveObservation() = activeObservation
    /**
     * Starts empty and is filled only through addLocalActionPointToList. updateData hands it to
     * the DAO with the other fields.
     */
    private var actionPointLocalList: RealmList<ActionPointLocal> = RealmList()
    fun getActionPointLocalList() = actionPointLocalList

    fun findTypeById(id: Int): Type? = typeDao.findFirstById(id)
    fun findStateById(id: Int): Status? = stateDao.findFirstById(id)

    fun setActiveObservation(id: Int) {
        activeObservation = observationDao.findFirstById(id)
    }

    fun setInspection(id: Int) {
        inspection = inspectionDao.findFirstById(id)
    }

    fun createNewObservation() {
        // The id is taken first so the observation can be looked up again after saving. If
        // inspection is null, the save is skipped and activeObservation becomes whatever
        // findFirstById returns for that id.
        val id = observationDao.getNextId()
        val observation = Observation()

        observation.id = id
        inspection?.let {
            observationDao.save(it, observation)
        }

        activeObservation = observationDao.findFirstById(id)
    }

    fun updateData(
        types: ArrayList<Type>,
        status: Status,
        pictures: ArrayList<String>,
        remarks: String,
        latitude: Double?,
        longitude: Double?,
        accuracy: Float?
    ) {
        // The plain ArrayLists are copied into RealmLists because the DAO's updateData takes
        // RealmList arguments.
        val typesList = RealmList<Type>()
        typesList.addAll(types)

        val picturesList = RealmList<String>()
        picturesList.addAll(pictures)

        // Each call passes the current wall-clock time in milliseconds, whether the observation is
        // new or being edited.
        val timeStamp = System.currentTimeMillis()

        // With no active observation, nothing is written.
        activeObservation?.let {
            observationDao.updateData(
                it, typesList, status, picturesList, remarks, timeStamp, actionPointLocalList,
                latitude, longitude, accuracy
            )
        }
    }

    fun addLocalActionPointToList(id: Int) {
        actionPointLocalDao.findFirstById(id)?.let {
            // An edited action point comes back with its own id and is already in the list.
            if (!actionPointLocalList.contains(it)) actionPointLocalList.add(it)
        }
    }

    /**
     * A null id, or an id with no stored action point, does nothing. Otherwise the point is first
     * removed from the list and then deleted from Realm.
     */
    fun removeLocalActionPointFromListAndDeleteFromRealm(id: Int?) {
        id?.let {
            actionPointLocalDao.findFirstById(it)?.let {
                actionPointLocalList.remove(it)
                deleteActionPointLocal(it)
            }
        }
    }

    private fun deleteActionPointLocal(actionPointLocal: ActionPointLocal) {
        actionPointLocalDao.delete(actionPointLocal)
    }

    fun deleteObservation() {
        activeObservation?.let {
            observationDao.delete(it)
        }
    }

    fun isInternalUser(): Boolean {
        // With no current user, the result is false.
        return userRepository.getCurrentUser()?.isInteral ?: false
    }

    /**
     * Returns true only when one of the current user's managed_projects has the same id as the
     * inspection's project. With no user or no managed projects, the result is false.
     */
    fun canExternalUserAddActionPoint(): Boolean {
        val user = userRepository.getCurrentUser()
        val managedProjects = user?.managed_projects
        val selectedProjectId = this.inspection?.project?.id

        var managedProjectFound = false

        managedProjects?.forEach {
            if (it.id == selectedProjectId) {
                managedProjectFound = true
            }
        }

        return managedProjectFound
    }
}
