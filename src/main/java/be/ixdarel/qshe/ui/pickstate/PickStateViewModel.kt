/*
 * A thin layer over StateDao, opened on the realm from BaseViewModel, that clears all checks
 * before checking a new status.
 */
package be.ixdarel.qshe.ui.pickstate

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.StateDao
import be.ixdarel.qshe.data.models.Status
import io.realm.RealmResults

class PickStateViewModel : BaseViewModel() {

    private val stateDao: StateDao = StateDao(realm)

    fun getStatesFromDb(): RealmResults<Status> {
        return stateDao.findAll()
    }

    fun checkAState(id: Int){
        // Order matters: deselection runs before the new id is handled, never after it.
        deselectAllStates()
        stateDao.checkOrUncheckAState(id)
    }

    fun deselectAllStates(){
        stateDao.deselectAllStates()
    }

    fun getSelectedStateId(): Int? {
        // Null when no state is flagged as selected.
        return stateDao.findSelectedState()?.id
    }
}
