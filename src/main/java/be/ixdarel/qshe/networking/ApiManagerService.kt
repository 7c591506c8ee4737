/*
 * Declares the backend HTTP endpoints as a Retrofit interface. Each method only builds an
 * unexecuted Call, which the caller runs with execute or enqueue. Three methods post form fields
 * to oauth/token (password, refresh token and the state-based Denys grant), and all three decode
 * into AccessToken. Most data endpoints return raw Gson JsonArray or JsonObject values, which
 * callers must parse. No method takes a token; the Authorization header comes from
 * HeaderInterceptor when it is installed on the client.
 */
package be.ixdarel.qshe.networking

import be.ixdarel.qshe.data.models.ActionPoint
import be.ixdarel.qshe.data.models.AssignActionPointRequest
import be.ixdarel.qshe.data.models.InspectionRequest
import be.ixdarel.qshe.data.models.LmraRequest
import be.ixdarel.qshe.data.models.ObservationRequest
import be.ixdarel.qshe.data.models.ResetPasswordRequest

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface ApiManagerService {
    //Oauth Functions
    @FormUrlEncoded
    @POST("oauth/token")
    fun loginWithPassword(
            @Field("grant_type") grantType: String,
            @Field("client_id") clientId: String,
            @Field("client_secret") clientSecret: String,
            @Field("username") email: String,
            @Field("password") password: String): Call<AccessToken>

    /**
     * Uses the same endpoint as loginWithPassword; the grants differ by the grant_type value and
     * by sending a refresh_token field in place of username and password.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    fun refreshToken(
            @Field("grant_type") grantType: String,
            @Field("client_id") clientId: String,
            @Field("client_secret") clientSecret: String,
            @Field("refresh_token") refreshToken: String): Call<AccessToken>

    //User functions
    @GET("api/me")
    fun getUser(): Call<JsonObject>

    /**
     * The request object becomes the JSON body through the converter configured on the Retrofit
     * instance.
     */
    @POST("api/password_reset")
    fun resetPassword(@Body resetPasswordRequest: ResetPasswordRequest): Call<JsonObject>

    //Action Points
    @GET("api/action_points")
    fun getMyActionPoints(): Call<JsonArray>

    /**
     * The path placeholder is filled from the argument, so id 42 requests api/action_points/42.
     */
    @GET("api/action_points/{actionPointId}")
    fun getActionPointById(@Path("actionPointId") actionPointId: Int): Call<ActionPoint>

    @GET("api/action_points/projects")
    fun getSiteActionPoints(): Call<JsonArray>

    /**
     * Retrofit skips a null picture part, so the request can carry only the remarks text.
     */
    @Multipart
    @POST("api/action_points/{actionpointid}/resolve")
    fun resolveActionPoint(
            @Path("actionpointid") actionPointId: Int,
            @Part("remarks") remarks: RequestBody,
            @Part picture: MultipartBody.Part?
    ): Call<JsonObject>

    @POST("api/action_points/{actionpointid}/assign")
    fun assignActionPoint(@Path("actionpointid") actionPointId: Int,
                          @Body assignActionPointRequest: AssignActionPointRequest
    ): Call<JsonObject>

    /**
     * The response carries a url and a state; loginDenys sends a state form field to oauth/token.
     */
    @GET("api/login/denys")
    fun requestUrlDenys(): Call<DenysLoginReponse>

    @FormUrlEncoded
    @POST("oauth/token")
    fun loginDenys(@Field("grant_type") grantType: String,
                   @Field("client_id") clientId: String,
                   @Field("client_secret") clientSecret: String,
                   @Field("state") state: String
    ): Call<AccessToken>

    // Rules
    @GET("api/rules")
    fun getHouseRules(): Call<JsonArray>

    //Divisions
    @GET("api/divisions")
    fun getDivisions(): Call<JsonArray>

    //Projects
    @GET("api/projects")
    fun getProjects(): Call<JsonArray>

    //Personnel
    @GET("api/personnel")
    fun getPersonnel(): Call<JsonArray>

    //Notifications
    @GET("api/notifications")
    fun getNotifications(): Call<JsonArray>

    @GET("api/lmras")
    fun getLmra(): Call<JsonArray>

    @GET("api/types")
    fun getTypes(): Call<JsonArray>

    @POST("api/inspections")
    fun postInspection(@Body inspectionRequest: InspectionRequest
    ): Call<JsonObject>

    @POST("api/inspections/{inspectionid}/finish")
    fun finishInspection(
            @Path("inspectionid") inspectionIdFromBackend: Int
    ): Call<JsonObject>

    /**
     * Each list element becomes its own multipart part. OkHttp refuses to build a multipart body
     * with no parts, so an empty list fails before anything is sent.
     */
    @Multipart
    @POST("api/inspections/{inspectionid}/observations/{observationid}")
    fun postObservationImages(
            @Path("inspectionid") inspectionIdFromBackend: Int,
            @Path("observationid") observationIdFromBackend: Int,
            @Part pictures: List<MultipartBody.Part>
    ): Call<JsonObject>

    @POST("api/inspections/{inspectionid}/observations")
    fun postObservation(
            @Path("inspectionid") inspectionIdFromBackend: Int,
            @Body observationRequest: ObservationRequest
    ): Call<JsonObject>

    /**
     * Null text fields are left out of the body, so any of them may be omitted; numeric values
     * such as longitude travel as text parts.
     */
    @Multipart
    @POST("api/notices")
    fun postNotice(
            @Part("description") description: RequestBody?,
            @Part("type") type: RequestBody?,
            @Part("project_id") projectId: RequestBody?,
            @Part("longitude") longitude: RequestBody?,
            @Part("latitude") latitude: RequestBody?,
            @Part("precision") precision: RequestBody?,
            @Part pictures: List<MultipartBody.Part>): Call<JsonObject>

    @POST("api/lmras_done")
    fun postLmra(
            @Body lmraRequest: LmraRequest
    ): Call<JsonObject>

}
