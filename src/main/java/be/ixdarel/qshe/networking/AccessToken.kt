/*
 * Realm-stored OAuth token decoded from the oauth/token calls; the primary key id lacks @Expose,
 * unlike the token fields.
 */
package be.ixdarel.qshe.networking

import com.google.gson.annotations.Expose

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class AccessToken : RealmObject() {
    @PrimaryKey
    var id: Int = 0

    @Expose
    var access_token: String? = null

    @Expose
    var token_type: String? = null

    @Expose
    var expires_in: Long = 0

    @Expose
    var refresh_token: String? = null
}
