package be.ixdarel.qshe.networking

import be.ixdarel.qshe.data.models.ActionPoint
import be.ixdarel.qshe.data.models.AssignActionPointRequest
import be.ixdarel.qshe.data.models.InspectionRequest
import be.ixdarel.qshe.data.models.LmraRequest
import be.ixdarel.qshe.data.models.ObservationRequest
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.realm.Realm
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit

/**
 * Client for the calls of a logged in user. HeaderInterceptor adds the stored token to every
 * request, and the Authenticator refreshes it when the API answers 401. Rx callers get an
 * Observable (RestClient.doCall), coroutine callers a suspend function ending in Cr
 * (RestClient.doCallCoroutines).
 */
object RestClientProtected {

    /**
     * The token is stored in the database under this id; there is at most one.
     */
    private const val ACCESS_TOKEN_ID = 1

    private val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(HeaderInterceptor())
        .authenticator(Authenticator)
        .build()

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(RestClientUnProtected.baseUrl)
        .client(client)
        .addConverterFactory(RestClient.factory)
        .build()

    private val service: ApiManagerService = retrofit.create(ApiManagerService::class.java)

    /**
     * The stored token, null when no user is logged in. Read from the database on every access,
     * so a refreshed token applies to the next request.
     */
    val accessToken: AccessToken?
        get() = Realm.getDefaultInstance().where(AccessToken::class.java).equalTo("id", ACCESS_TOKEN_ID).findFirst()

    fun isLoggedIn(): Boolean {
        return accessToken != null
    }

    /**
     * Stores the token, replacing the one stored before.
     */
    fun saveAccessToken(accessToken: AccessToken) {
        Logger.d("saveAccessToken")
        accessToken.id = ACCESS_TOKEN_ID
        Realm.getDefaultInstance().executeTransaction {
            it.copyToRealmOrUpdate(accessToken)
        }
    }

    //User functions
    fun getCurrentUser(): Observable<JsonObject> = RestClient.doCall(service.getUser())

    //Data
    fun getProjects(): Observable<JsonArray> = RestClient.doCall(service.getProjects())

    fun getPersonnel(): Observable<JsonArray> = RestClient.doCall(service.getPersonnel())

    fun getLmra(): Observable<JsonArray> = RestClient.doCall(service.getLmra())

    fun getNotifications(): Observable<JsonArray> = RestClient.doCall(service.getNotifications())

    fun getTypes(): Observable<JsonArray> = RestClient.doCall(service.getTypes())

    fun getDivisions(): Observable<JsonArray> = RestClient.doCall(service.getDivisions())

    fun getRules(): Observable<JsonArray> = RestClient.doCall(service.getHouseRules())

    //Action Points
    fun getMyActionPoints(): Observable<JsonArray> = RestClient.doCall(service.getMyActionPoints())

    fun getSiteActionPoints(): Observable<JsonArray> = RestClient.doCall(service.getSiteActionPoints())

    fun getSiteActionPointById(actionPointId: Int): Observable<ActionPoint> = RestClient.doCall(service.getActionPointById(actionPointId))

    fun assignActionPoint(actionPointId: Int, assignActionPointRequest: AssignActionPointRequest): Observable<JsonObject> {
        return RestClient.doCall(service.assignActionPoint(actionPointId, assignActionPointRequest))
    }

    /**
     * A null picture resolves the action point with remarks only.
     */
    suspend fun resolveActionPointCr(actionPointId: Int, remarks: RequestBody, picture: MultipartBody.Part?): JsonObject {
        return RestClient.doCallCoroutines(service.resolveActionPoint(actionPointId, remarks, picture))
    }

    //LMRA
    fun postLmra(lmraRequest: LmraRequest): Observable<JsonObject> = RestClient.doCall(service.postLmra(lmraRequest))

    //Inspections
    suspend fun postInspectionCr(inspectionRequest: InspectionRequest): JsonObject {
        return RestClient.doCallCoroutines(service.postInspection(inspectionRequest))
    }

    suspend fun postObservationCr(inspectionIdFromBackend: Int, observationRequest: ObservationRequest): JsonObject {
        return RestClient.doCallCoroutines(service.postObservation(inspectionIdFromBackend, observationRequest))
    }

    suspend fun postObservationImagesCr(inspectionIdFromBackend: Int, observationIdFromBackend: Int, pictures: List<MultipartBody.Part>): JsonObject {
        return RestClient.doCallCoroutines(service.postObservationImages(inspectionIdFromBackend, observationIdFromBackend, pictures))
    }

    suspend fun finishInspectionCr(inspectionIdFromBackend: Int): JsonObject {
        return RestClient.doCallCoroutines(service.finishInspection(inspectionIdFromBackend))
    }

    //Notices
    /**
     * A null part is left out of the request. The order is the service's: longitude before
     * latitude.
     */
    suspend fun postNoticeCr(
        description: RequestBody?,
        type: RequestBody?,
        projectId: RequestBody?,
        longitude: RequestBody?,
        latitude: RequestBody?,
        precision: RequestBody?,
        pictures: List<MultipartBody.Part>
    ): JsonObject {
        return RestClient.doCallCoroutines(service.postNotice(description, type, projectId, longitude, latitude, precision, pictures))
    }
}
