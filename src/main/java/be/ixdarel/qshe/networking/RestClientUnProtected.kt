package be.ixdarel.qshe.networking

import be.ixdarel.qshe.BuildConfig
import be.ixdarel.qshe.Constants
import be.ixdarel.qshe.data.models.ResetPasswordRequest
import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Client for the calls made without a user: logging in, single sign-on and password reset. Its
 * retrofit also converts error bodies in RestClient.parseError. It has no token authenticator, so
 * a 401 here is final.
 */
object RestClientUnProtected {

    /**
     * Retrofit needs a base url that ends with "/".
     */
    internal val baseUrl: String = if (BuildConfig.API_HOST.endsWith("/")) BuildConfig.API_HOST else BuildConfig.API_HOST + "/"

    private val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(HeaderInterceptor())
        .build()

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(RestClient.factory)
        .build()

    private val service: ApiManagerService = retrofit.create(ApiManagerService::class.java)

    fun loginWithPassword(email: String, password: String): Observable<AccessToken> {
        return RestClient.doCall(service.loginWithPassword(Constants.GRANT_TYPE_PASSWORD, Constants.CLIENT_ID, Constants.CLIENT_SECRET, email, password))
    }

    /**
     * state is the one requestUrlDenys handed out, back from the browser.
     */
    fun loginWithDenys(state: String): Observable<AccessToken> {
        return RestClient.doCall(service.loginDenys(Constants.GRANT_TYPE_DENYS, Constants.CLIENT_ID, Constants.CLIENT_SECRET, state))
    }

    fun requestUrlDenys(): Observable<DenysLoginReponse> {
        return RestClient.doCall(service.requestUrlDenys())
    }

    fun resetPassword(resetPasswordRequest: ResetPasswordRequest): Observable<JsonObject> {
        return RestClient.doCall(service.resetPassword(resetPasswordRequest))
    }
}
