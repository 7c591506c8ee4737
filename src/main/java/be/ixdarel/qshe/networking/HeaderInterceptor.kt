/*
 * OkHttp interceptor that copies each outgoing request and adds identification, JSON accept,
 * language, API version and platform headers. It also adds an Authorization header when
 * RestClientProtected holds a token.
 */
package be.ixdarel.qshe.networking

import android.content.res.Resources
import android.os.Build

import be.ixdarel.qshe.App
import be.ixdarel.qshe.BuildConfig
import be.ixdarel.qshe.R

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val original = chain.request()
        // On API 24 and later this reads the first entry of the device locale list; older versions
        // use the single locale field.
        val language = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales.get(0).language
        } else {
            Resources.getSystem().configuration.locale.language
        }
        // addHeader appends rather than replaces, so a header already on the request is kept next
        // to the new one. User-Agent looks like Name/1.2.0/42 (Model; Android/30).
        val requestBuilder = original.newBuilder()
                .addHeader("User-Agent", App.context.getString(R.string.app_name)
                        + "/" + BuildConfig.VERSION_NAME + "/" + BuildConfig.VERSION_CODE + " (" + Build.MODEL + "; Android/" + Build.VERSION.SDK_INT + ")")
                .addHeader("Accept", "application/json")
                .addHeader("Accept-Language", language)
                .addHeader("api-version", BuildConfig.API_VERSION)
                .addHeader("x-app-platform", "android")
                .addHeader("x-app-id", BuildConfig.APPLICATION_ID)

        val accessToken: AccessToken? = RestClientProtected.accessToken

        if (accessToken != null) {
            // With token_type Bearer, this sends Authorization: Bearer followed by the access
            // token.
            requestBuilder.addHeader("Authorization", "${accessToken.token_type} ${accessToken.access_token}")
        }
        return chain.proceed(requestBuilder.build())
    }
}
