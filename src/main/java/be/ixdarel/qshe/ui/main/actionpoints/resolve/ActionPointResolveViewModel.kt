/*
 * Loads one action point from Realm by the id given to the factory, both as a snapshot and as
 * LiveData, and offers personnel lookups from the same Realm. startResolving runs a coroutine in
 * viewModelScope that builds a multipart request from the remarks and an optional picture path and
 * sends it through RestClientProtected. After a successful send it calls onCompleted; an exception
 * from either step goes to onError instead.
 */
package be.ixdarel.qshe.ui.main.actionpoints.resolve

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.ActionPointDao
import be.ixdarel.qshe.data.dao.PersonnelDao
import be.ixdarel.qshe.data.models.ActionPoint
import be.ixdarel.qshe.data.models.Personnel
import be.ixdarel.qshe.extensions.singleArgViewModelFactory
import be.ixdarel.qshe.networking.RestClient
import be.ixdarel.qshe.networking.RestClientProtected

import java.io.File

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

import okhttp3.MultipartBody
import okhttp3.RequestBody

class ActionPointResolveViewModel(id: Int) : BaseViewModel() {
    companion object {
        val FACTORY = ::ActionPointResolveViewModel.singleArgViewModelFactory()

    }

    var observationId: Int = -1

    private val actionPointDao = ActionPointDao(getRealm())
    private val personnelDao = PersonnelDao(getRealm())

    var actionpoint: ActionPoint? = actionPointDao.findFirstById(id)
    var actionpointLive: LiveData<ActionPoint> = actionPointDao.findFirstLiveById(id)

    fun findPersonnelById(id: Int): Personnel? {
        return personnelDao.findFirstById(id)
    }

    fun startResolving(actionPointId: Int, remarks:String, picture: String?, onCompleted: () -> (Unit), onError: (errorMessage: String?) -> (Unit)) {
        // A null exception message is passed on as an empty string.
        val handler = CoroutineExceptionHandler { _, exception ->
            onError(exception.message ?: "")
        }
        // Adding the handler to the scope's context makes exceptions thrown inside launch reach
        // onError.
        viewModelScope.plus(handler).launch {
            resolveActionPoint(actionPointId, remarks, picture)
            // Runs only when resolveActionPoint returns normally, because a thrown exception ends
            // the coroutine before this line.
            onCompleted()
        }
    }

    private suspend fun resolveActionPoint(actionPointId: Int, remarks:String, picture: String?): Unit {
        // The remarks travel as a plain form-data text part beside the optional image part.
        val remarksRequestBody: RequestBody = RequestBody.create(MultipartBody.FORM, remarks)

        // With a null picture no image part is built, and null is passed on as the image.
        val imageToUpload: MultipartBody.Part? = picture?.let {
            val fileToUpload = File(picture)
            RestClient.getBodyForImage("picture", fileToUpload)
        }

        RestClientProtected.resolveActionPointCr(actionPointId, remarksRequestBody, imageToUpload)

    }

}
