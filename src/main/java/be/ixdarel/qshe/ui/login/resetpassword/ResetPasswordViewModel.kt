/*
 * Builds a ResetPasswordRequest that holds only the email. It hands the request, with the caller's
 * callbacks, to UserRepository, and releases the repository's calls when the view model is
 * cleared.
 */
package be.ixdarel.qshe.ui.login.resetpassword

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.models.ResetPasswordRequest
import be.ixdarel.qshe.repositories.UserRepository

class ResetPasswordViewModel : BaseViewModel() {

    private val userRepository = UserRepository()

    /**
     * Both callbacks default to no-ops, so a caller may omit either.
     */
    fun resetPassword(
        email: String,
        onSuccess: (String) -> Unit = {},
        onError: (String) -> Unit = {}
    ) {
        val request = ResetPasswordRequest()
        request.email = email
        userRepository.resetPassword(request, onSuccess, onError)
    }

    override fun onCleared() {
        super.onCleared()
        userRepository.disposeCalls()
    }
}
