/*
 * Stores an observation in Realm, keyed by id, and builds its outgoing request: the status becomes
 * its value, types become their ids and action points become an assignee id plus description.
 */
package be.ixdarel.qshe.data.models

import be.ixdarel.qshe.util.MyUtils

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Observation local to the user
 * getRequest() converts it to an ObservationRequest
 */
open class Observation(
    @PrimaryKey
    var id: Int = 0,
    // CREATION
    var status: Status? = null,
    var types: RealmList<Type> = RealmList(),
    var remarks: String? = null,
    var recorded_at: Long? = null,
    var latitude: Double? = 0.0,
    var longitude: Double? = 0.0,
    var pictures: RealmList<String> = RealmList(),
    var actionPointsLocal: RealmList<ActionPointLocal> = RealmList(),
    // APP
    var idFromBackend: Int? = null,
    var last_updated_local: Long? = null,
    var softdelete: Boolean = false
) :
    RealmObject() {
    fun getRequest(): ObservationRequest {
        val request: ObservationRequest = ObservationRequest()
        request.state = status?.value
        // Only type ids are sent, and an empty types list gives an empty array rather than null.
        request.types = types.map { it.id }.toIntArray()
        request.remarks = remarks
        // The request holds recorded_at as an Int, so the Long value goes through MyUtils first.
        request.recorded_at = MyUtils.convertTimestampMsToTimestampS(recorded_at)
        request.latitude = latitude
        request.longitude = longitude
        request.action_points =
            actionPointsLocal.map { ActionPointRequest(it.assigned_to?.id, it.description) }
        return request
    }
}
