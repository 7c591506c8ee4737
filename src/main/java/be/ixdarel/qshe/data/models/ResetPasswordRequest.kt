/*
 * Plain data class, not a Realm object, carrying one nullable email.
 */
package be.ixdarel.qshe.data.models

data class ResetPasswordRequest(
        var email: String? = null
)
