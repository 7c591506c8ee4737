/*
 * Holds the url and state strings decoded from the api/login/denys response.
 */
package be.ixdarel.qshe.networking

class DenysLoginReponse(var url: String, var state: String) {


}
