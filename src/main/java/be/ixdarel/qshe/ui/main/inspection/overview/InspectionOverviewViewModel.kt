/*
 * Keeps track of one active inspection and writes field edits to it through DAOs built on the
 * Realm from BaseViewModel. Call createNewInspection or setActiveInspection first. Until then
 * activeInspection is null and every save method does nothing. The current user is available both
 * as a snapshot taken at construction and as LiveData that follows later changes.
 */
package be.ixdarel.qshe.ui.main.inspection.overview

import androidx.lifecycle.LiveData

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.DivisionDao
import be.ixdarel.qshe.data.dao.InspectionDao
import be.ixdarel.qshe.data.dao.PersonnelDao
import be.ixdarel.qshe.data.dao.ProjectDao
import be.ixdarel.qshe.data.dao.UserDao
import be.ixdarel.qshe.data.models.Division
import be.ixdarel.qshe.data.models.Inspection
import be.ixdarel.qshe.data.models.Personnel
import be.ixdarel.qshe.data.models.Project
import be.ixdarel.qshe.data.models.User

import io.realm.RealmList

class InspectionOverviewViewModel : BaseViewModel() {

    private val userDao = UserDao(getRealm())
    /**
     * Read once when the ViewModel is created and never refreshed, unlike currentUserLive.
     */
    private var currentUserFromDb: User? = userDao.findFirst()
    fun getCurrentUserFromDb() = currentUserFromDb
    var currentUserLive: LiveData<User> = userDao.findFirstLive()

    private val projectDao = ProjectDao(getRealm())
    private val personnelDao = PersonnelDao(getRealm())
    private val inspectionDao = InspectionDao(getRealm())
    private val divisionDao = DivisionDao(getRealm())

    private var activeInspection: Inspection? = null
    fun getActiveInspection() = activeInspection

    fun findProjectById(id: Int): Project? {
        return projectDao.findFirstById(id)
    }

    fun findPersonnelById(id: Int): Personnel? {
        return personnelDao.findFirstById(id)
    }

    fun findDivisionById(id: Int): Division? {
        return divisionDao.findFirstById(id)
    }

    /**
     * Gets a new id from getNextId, saves an active inspection with that id, then reads it back by
     * id. From then on the save methods work on the stored record rather than the local object.
     */
    fun createNewInspection() {
        val inspectionId = inspectionDao.getNextId()
        val newInspection = Inspection()
        newInspection.id = inspectionId
        newInspection.active = true
        inspectionDao.save(newInspection)

        activeInspection = inspectionDao.findFirstById(inspectionId)
    }

    fun setActiveInspection(id: Int) {
        // If no inspection has this id, activeInspection becomes null and later saves are skipped.
        activeInspection = inspectionDao.findFirstById(id)
    }

    /**
     * This and the following save methods quietly drop the value when no inspection is active.
     */
    fun saveProject(project: Project) {
        activeInspection?.let { inspectionDao.saveProject(it, project) }
    }

    fun saveExternal(isExternal: Boolean) {
        activeInspection?.let { inspectionDao.saveExternal(it, isExternal) }
    }

    fun saveReporter(personnel: Personnel) {
        activeInspection?.let { inspectionDao.saveReporter(it, personnel) }
    }

    fun saveCoreporters(coreporters: RealmList<Personnel>) {
        activeInspection?.let { inspectionDao.saveCoreporters(it, coreporters) }
    }

    fun saveAttendees(attendees: String) {
        activeInspection?.let { inspectionDao.saveAttendees(it, attendees) }
    }

    fun saveDate(timestamp: Long) {
        activeInspection?.let { inspectionDao.saveDate(it, timestamp) }
    }

    fun saveLocation(latitude: Double, longitude: Double, accuracy: Float) {
        activeInspection?.let { inspectionDao.saveLocation(it, latitude, longitude, accuracy) }
    }
}
