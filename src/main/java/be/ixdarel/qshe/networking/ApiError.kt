/*
 * Error fields exception, hint and message, each defaulting to an empty string.
 */
package be.ixdarel.qshe.networking

class ApiError {
    var exception = ""
    var hint = ""
    var message = ""
}
