/*
 * Loads an action point from local realm storage when it is built and sends assignments to the
 * server. The fragment creates it through FACTORY with the action point id. It calls
 * findPersonnelById to resolve a picked id and assignActionPoint to submit. Results come back only
 * through the onSucces and onError callbacks, and the subscription lives in compositeDisposable.
 */
package be.ixdarel.qshe.ui.main.actionpoints.assignto

import androidx.lifecycle.viewModelScope

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.ActionPointDao
import be.ixdarel.qshe.data.dao.PersonnelDao
import be.ixdarel.qshe.data.models.ActionPoint
import be.ixdarel.qshe.data.models.AssignActionPointRequest
import be.ixdarel.qshe.data.models.Personnel
import be.ixdarel.qshe.extensions.singleArgViewModelFactory
import be.ixdarel.qshe.networking.RestClientProtected

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class ActionPointAssignToViewModel(id: Int) : BaseViewModel() {
    companion object {
        val FACTORY = singleArgViewModelFactory(::ActionPointAssignToViewModel)
    }

    var observationId = -1

    private val actionPointDao = ActionPointDao(realm)
    private val personnelDao = PersonnelDao(realm)

    /**
     * Read once at construction; null when no stored action point has this id.
     */
    var actionpoint: ActionPoint? = actionPointDao.findFirstById(id)

    fun findPersonnelById(id: Int): Personnel? {
        return personnelDao.findFirstById(id)
    }

    fun assignActionPoint(actionPointId: Int, personnelId: Int, onSucces: () -> Unit, onError: (error: String) -> Unit) {
        val assignActionPointRequest = AssignActionPointRequest().apply {
            personnel_id = personnelId
        }

        // Results are delivered on the main thread, so the callbacks may update views. Completion
        // is ignored. Disposed when the view model is cleared, so no callback outlives the screen.
        compositeDisposable.add(RestClientProtected.assignActionPoint(actionPointId, assignActionPointRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSucces()
            }, {
                // toString turns a null message into the text "null" rather than an empty string.
                onError(it.message.toString())
            }, {

            }))

        // Any exception thrown inside the launched coroutine goes to onError, as an empty string
        // when it has no message.
        val handler = CoroutineExceptionHandler { _, exception ->
            onError(if (exception.message != null) exception.message!! else "")
        }

        viewModelScope.plus(handler).launch {
            val assignActionPointRequest = AssignActionPointRequest().apply {
                personnel_id  = personnelId
            }
        }
    }
}
