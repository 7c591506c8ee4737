/*
 * Looks up one action point by the id given at construction, and offers lookups of types, states
 * and inspections by id, all through DAOs sharing the realm from BaseViewModel.
 */
package be.ixdarel.qshe.ui.main.actionpoints.observation

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.ActionPointDao
import be.ixdarel.qshe.data.dao.InspectionDao
import be.ixdarel.qshe.data.dao.ObservationDao
import be.ixdarel.qshe.data.dao.PersonnelDao
import be.ixdarel.qshe.data.dao.StateDao
import be.ixdarel.qshe.data.dao.TypeDao
import be.ixdarel.qshe.data.models.ActionPoint
import be.ixdarel.qshe.data.models.ActionPointLocal
import be.ixdarel.qshe.data.models.Inspection
import be.ixdarel.qshe.data.models.Status
import be.ixdarel.qshe.data.models.Type
import be.ixdarel.qshe.extensions.singleArgViewModelFactory

import com.orhanobut.logger.Logger

import io.realm.RealmList

class ActionPointObservationViewModel(private val id: Int) : BaseViewModel() {
    companion object {
        /**
         * Wraps the one-argument constructor; the fragment calls it with the action point id and
         * passes the result to ViewModelProviders.
         */
        val FACTORY = singleArgViewModelFactory(::ActionPointObservationViewModel)
    }

    private val actionPointDao = ActionPointDao(realm)
    private val observationDao = ObservationDao(realm)
    private val inspectionDao = InspectionDao(realm)
    private val typeDao = TypeDao(realm)
    private val stateDao = StateDao(realm)
    private val personnelDao = PersonnelDao(realm)


    var actionPointLocalList: RealmList<ActionPointLocal> = RealmList()


    var inspection: Inspection? = null


    fun findActionPoint() : ActionPoint? {
        return actionPointDao.findFirstById(id)
    }

    /**
     * The parameter shadows the constructor id, so this looks up the given type id, not the action
     * point id.
     */
    fun findTypeById(id: Int): Type? {
        return typeDao.findFirstById(id)
    }

    fun findStateById(id: Int): Status? {
        return stateDao.findFirstById(id)
    }

    fun setInspection(id: Int) {
        Logger.d("setInspection() id: $id")
        // Stays null when no inspection has the given id.
        this.inspection = inspectionDao.findFirstById(id)
    }
}
