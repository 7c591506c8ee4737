/*
 * Reads and writes local action points and personnel through Realm-backed DAOs for the add/edit
 * screen. The activity calls setActionPoint first, and actionPointLocal then decides between
 * create and update. Both write paths build a fresh ActionPointLocal from the form values, save it
 * and return its id.
 */
package be.ixdarel.qshe.ui.main.inspection.addobservation.addoreditactionpoint

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.ActionPointLocalDao
import be.ixdarel.qshe.data.dao.PersonnelDao
import be.ixdarel.qshe.data.models.ActionPointLocal
import be.ixdarel.qshe.data.models.Personnel

class AddOrEditActionPointViewModel : BaseViewModel() {

    /**
     * Null means add mode, non-null means edit mode.
     */
    var actionPointLocal: ActionPointLocal? = null

    /**
     * Both DAOs are built over the realm from getRealm().
     */
    private val actionPointLocalDao = ActionPointLocalDao(getRealm())
    private val personnelDao = PersonnelDao(getRealm())

    fun findPersonnelById(id: Int): Personnel? {
        return personnelDao.findFirstById(id)
    }

    fun setActionPoint(id: Int) {
        actionPointLocal = actionPointLocalDao.findFirstById(id)
    }

    fun createNewLocalActionPoint(assignedToId: Int, description: String, latitude: Double?, longitude: Double?): Int {
        // The assignee is looked up by id, and a failed lookup is stored as a null assignee.
        val assignedTo = personnelDao.findFirstById(assignedToId)
        // Each new point takes the next id from the DAO, and this id is the one returned.
        val localId = actionPointLocalDao.getNextId()
        val actionPointLocal = ActionPointLocal()
        actionPointLocal.id = localId
        actionPointLocal.assigned_to = assignedTo
        actionPointLocal.description = description
        actionPointLocal.latitude = latitude
        actionPointLocal.longitude = longitude
        actionPointLocalDao.save(actionPointLocal)
        return localId
    }

    fun updateLocalActionPoint(assignedToId: Int, description: String, latitude: Double?, longitude: Double?): Int {
        val assignedTo = personnelDao.findFirstById(assignedToId)
        // Keep the id of the action point being edited
        val localId = this.actionPointLocal?.id ?: actionPointLocalDao.getNextId()
        // A new object carrying the same id is built instead of changing the loaded one, so only
        // the fields set below come from the form.
        val actionPointLocal = ActionPointLocal()
        actionPointLocal.id = localId
        actionPointLocal.assigned_to = assignedTo
        actionPointLocal.description = description
        actionPointLocal.latitude = latitude
        actionPointLocal.longitude = longitude
        actionPointLocalDao.save(actionPointLocal)
        return localId
    }
}
