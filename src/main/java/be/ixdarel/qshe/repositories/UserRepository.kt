/*
 * Handles sign-in and account refresh against the REST clients and keeps the results in Realm and
 * in shared settings. Password login and Denys state login both save the returned access token and
 * then call refreshUserFlow. refreshUserFlow fetches the current user, stores it through UserDao,
 * records its id as the current user id, and passes the same callbacks on to
 * DataRepository.getDataFlow. Results are observed on the Android main thread. getCurrentUser
 * looks up the stored user by that saved id.
 */
package be.ixdarel.qshe.repositories

import be.ixdarel.qshe.base.BaseRepository
import be.ixdarel.qshe.data.dao.UserDao
import be.ixdarel.qshe.data.models.ResetPasswordRequest
import be.ixdarel.qshe.data.models.User
import be.ixdarel.qshe.networking.DenysLoginReponse
import be.ixdarel.qshe.networking.RestClientProtected
import be.ixdarel.qshe.networking.RestClientUnProtected
import be.ixdarel.qshe.util.HawkManager
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers

class UserRepository : BaseRepository() {

    private val userDao: UserDao
    private val dataRepository = DataRepository()
    /**
     * Read on each use, so a later setCurrentUserId in refreshUserFlow is seen by this instance.
     */
    private val currentUserId : Int get() = HawkManager.currentUserId

    init {
        // The DAO is bound to the realm instance inherited from BaseRepository.
        userDao = UserDao(realm)
    }


    fun getCurrentUser() : User? {
        return userDao.findFirstById(currentUserId)
    }

    fun isThereALocalUser(): Boolean {
        // True only when a user with the saved current id exists locally.
        return getCurrentUser() != null
    }

    /**
     * onSuccess is not called here. It is passed through refreshUserFlow into getDataFlow, so it
     * fires only at the end of that chain.
     */
    fun loginFlow(email: String, password: String, onSuccess: () -> Unit = {}, onError: (error: String) -> Unit = {}) {
        Logger.d("loginFlow")
        RestClientUnProtected.loginWithPassword(email,password)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response ->
                Logger.d("loginFlow call okay")
                RestClientProtected.saveAccessToken(response)
                refreshUserFlow(onSuccess,onError)
            },{
                e ->
                Logger.d("loginFlow onerror ${e.message}")
                // Falls back to an empty string when the throwable has no message.
                onError(e.message ?: "")
            },{

            })
    }

    fun loginDenys(state : String,onSuccess: () -> Unit, onError: (error:String) -> Unit){
        val disposable = RestClientUnProtected.loginWithDenys(state)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                RestClientProtected.saveAccessToken(response)
                refreshUserFlow(onSuccess,onError)
            }, {e ->
                onError(e.message.toString())
                e.printStackTrace()
            })

        // The subscription is handed to addCall from BaseRepository.
        addCall(disposable)
    }

    /**
     * Forwards the server's Denys login response unchanged to onSuccess.
     */
    fun requestDenysUrl(onSuccess: (DenysLoginReponse) -> Unit, onError: (error:String) -> Unit){
        val disposable = RestClientUnProtected.requestUrlDenys()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                onSuccess(response)
            }, {e ->
                onError(e.message.toString())
                e.printStackTrace()
            })

        addCall(disposable)
    }

    fun refreshUserFlow(onSuccess: () -> Unit = {}, onError: (error: String) -> Unit = {}) {
        Logger.d("refreshUserFlow")
        RestClientProtected.getCurrentUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                    response ->
                Logger.d("refreshUserFlow call okay")
                // The JSON response is turned back into a string so the DAO can create the User or
                // update the existing one.
                val user = userDao.createOrUpdateObjectFromJson(User::class.java, response.toString())
                // Must be saved before the data fetch starts, because currentUserId is read from
                // HawkManager on every use.
                HawkManager.currentUserId = user.id
                Logger.d("user is interal? ${user.isInteral} because statute is ${user.statute}")
                dataRepository.getDataFlow(onSuccess,onError)

                },{
                    e ->
                Logger.d("refreshUserFlow onerror ${e.message}")
                onError(e.message ?: "")
                },{

                 })
    }

    fun resetPassword(resetPasswordRequest: ResetPasswordRequest, onSuccess: (message: String) -> Unit = {}, onError: (error: String) -> Unit = {}) {
        Logger.d("resetPassword")
        RestClientUnProtected.resetPassword(resetPasswordRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                    response ->
                val message = response["message"].asString
                Logger.d("resetPassword call okay")
                onSuccess(message)
            },{
                    e ->
                Logger.d("resetPassword onerror ${e.message}")
                onError(e.message ?: "")
            },{

            })
    }


}
