package be.ixdarel.qshe.data.models

import io.realm.RealmObject

/**
 * The address embedded in an action point's project: coordinates only. Like Address, 0.0 counts
 * as no coordinate.
 */
open class AddressResponse(
    var id: Int? = null,
    var latitude: Double? = 0.0,
    var longitude: Double? = 0.0
) : RealmObject() {
    fun hasCoordinates() = latitude != null && latitude != 0.0 && longitude != null && longitude != 0.0
}
