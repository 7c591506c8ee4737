package be.ixdarel.qshe.networking

import android.content.Intent
import be.ixdarel.qshe.App
import be.ixdarel.qshe.Constants
import be.ixdarel.qshe.data.models.User
import be.ixdarel.qshe.ui.login.LoginActivity
import be.ixdarel.qshe.util.HawkManager
import com.orhanobut.hawk.Hawk
import com.orhanobut.logger.Logger
import io.realm.Realm
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Refreshes an expired token for the protected client: on a 401 the refresh token is swapped for a
 * new token pair, which is stored, and the request is sent again with it. Also logs the user out.
 */
object Authenticator : okhttp3.Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        Logger.d("authenticate() called for ${response.request().url()}")

        // Give up when the request was already retried
        if (RestClient.responseCount(response) >= 2) return null

        val refreshToken = RestClientProtected.accessToken?.refresh_token ?: return null

        // Runs on OkHttp's thread, so the call is made synchronously. The unprotected client has no
        // authenticator, so a refused refresh token does not come back here.
        val refreshResponse = RestClientUnProtected.retrofit.create(ApiManagerService::class.java)
            .refreshToken(Constants.GRANT_TYPE_REFRESH_TOKEN, Constants.CLIENT_ID, Constants.CLIENT_SECRET, refreshToken)
            .execute()
        val newAccessToken = refreshResponse.body()
        if (!refreshResponse.isSuccessful || newAccessToken == null) {
            Logger.d("authenticate() refresh refused with ${refreshResponse.code()}")
            return null
        }

        RestClientProtected.saveAccessToken(newAccessToken)

        return response.request().newBuilder()
            .header("Authorization", "${newAccessToken.token_type} ${newAccessToken.access_token}")
            .build()
    }

    /**
     * Forgets the token and the user, then shows the login screen as the only screen.
     */
    fun logout() {
        Logger.d("logout")
        Realm.getDefaultInstance().executeTransaction {
            it.where(AccessToken::class.java).findAll().deleteAllFromRealm()
            it.where(User::class.java).findAll().deleteAllFromRealm()
        }
        Hawk.delete(HawkManager.CURRENT_USER)

        val intent = Intent(App.context, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        App.context.startActivity(intent)
    }
}
