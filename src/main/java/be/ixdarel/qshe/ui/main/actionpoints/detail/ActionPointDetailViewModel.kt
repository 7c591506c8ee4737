/*
 * Opens action point and personnel DAOs on the base class's Realm and loads one action point by id
 * in two forms. One is a snapshot object that the fragment reads for navigation ids, and the other
 * is LiveData that it observes to redraw its views.
 */
package be.ixdarel.qshe.ui.main.actionpoints.detail

import androidx.lifecycle.LiveData

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.ActionPointDao
import be.ixdarel.qshe.data.dao.PersonnelDao
import be.ixdarel.qshe.data.models.ActionPoint
import be.ixdarel.qshe.data.models.Personnel
import be.ixdarel.qshe.extensions.singleArgViewModelFactory

class ActionPointDetailViewModel(id: Int) : BaseViewModel() {
    private val actionPointDao: ActionPointDao = ActionPointDao(getRealm())
    private val personnelDao: PersonnelDao = PersonnelDao(getRealm())

    var actionpoint: ActionPoint? = null
    var actionpointLive: LiveData<ActionPoint>
    /**
     * Stays -1 until the fragment copies in the id of the observation it shows.
     */
    var observationId: Int = -1

    init {
        // temporal in memory object
        actionpoint = actionPointDao.findFirstById(id)

        // livedata object we can subscribe to
        actionpointLive = actionPointDao.findFirstLiveById(id)
    }

    companion object {
        /**
         * Wraps the one-argument constructor so the fragment can supply the action point id when
         * the provider creates the view model.
         */
        val FACTORY = singleArgViewModelFactory(::ActionPointDetailViewModel)
    }

    fun findPersonnelById(id: Int) : Personnel? {
        return personnelDao.findFirstById(id)
    }
}
