/*
 * Holds an observation as received, stored in Realm with its types and pictures, and tells whether
 * it has a usable location.
 */
package be.ixdarel.qshe.data.models

import io.realm.RealmList
import io.realm.RealmObject

open class ObservationResponse(
    var id: Int? = null,
    var state: String? = null,
    var remarks: String? = null,
    var recorded_at: Long? = null,
    var types: RealmList<TypeResponse> = RealmList(),
    var pictures: RealmList<ObservationPictureResponse> = RealmList(),
    var latitude: Double? = 0.0,
    var longitude: Double? = 0.0,
) : RealmObject() {
    fun hasCoordinates(): Boolean {
        // A latitude or longitude of 0.0 counts as missing, just like null, so both must be set
        // and non-zero.
        return latitude != null && latitude != 0.0 && longitude != null && longitude != 0.0
    }
}
