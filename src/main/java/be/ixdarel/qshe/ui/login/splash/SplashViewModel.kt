/*
 * Wraps a UserRepository owned by this view model, forwarding the local-user check and the refresh
 * callbacks, and disposes the repository's calls when the view model is cleared.
 */
package be.ixdarel.qshe.ui.login.splash

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.repositories.UserRepository

class SplashViewModel : BaseViewModel() {

    private val userRepository = UserRepository()

    fun isThereALocalUser(): Boolean {
        return userRepository.isThereALocalUser()
    }

    fun refreshUser(onSuccess: () -> Unit = {}, onError: (String) -> Unit = {}) {
        return userRepository.refreshUserFlow(onSuccess, onError)
    }

    override fun onCleared() {
        super.onCleared()
        userRepository.disposeCalls()
    }
}
