/*
 * Wraps UserRepository for the login screen. Email and password login passes straight through to
 * the repository. The two-step Denys login keeps the state from requestUrl so that loginDenys can
 * reuse it.
 */
package be.ixdarel.qshe.ui.login.login

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.repositories.UserRepository

class LoginViewModel : BaseViewModel() {

    private var denysLoginState: String? = null
    private var status: String? = null
    private val userRepository = UserRepository()

    fun login(
        email: String, password: String,
        onSuccess: () -> Unit = {},
        onError: (String) -> Unit = {}
    ) = userRepository.loginFlow(email, password, onSuccess, onError)

    override fun onCleared() {
        super.onCleared()
        // Releases the repository's pending calls once this view model is cleared.
        userRepository.disposeCalls()
    }

    // Keeps the returned state so loginDenys can complete the login later
    fun requestUrl(
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) = userRepository.requestDenysUrl({
        denysLoginState = it.state
        onSuccess(it.url)
    }, {
        onError(it)
    })

    fun loginDenys(
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // Runs only after requestUrl has succeeded. Before that the state is null, so the call is
        // skipped and neither onSuccess nor onError runs.
        denysLoginState?.let {
            userRepository.loginDenys(it, onSuccess, onError)
        }
    }
}
