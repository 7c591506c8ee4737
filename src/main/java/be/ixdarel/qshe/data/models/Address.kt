package be.ixdarel.qshe.data.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Latitude and longitude default to 0.0, and hasCoordinates treats 0.0 like null, so a new
 * Address, or one on the equator or prime meridian, reports no coordinates.
 */
open class Address(
    /** The Address' unique database identifier. */
    @PrimaryKey
    var id: Int = 0,

    /** The Address' street name. */
    var street: String ? = null,

    /** The Address' street number. */
    var street_number: String? = null,

    /** The Address' zip code. */
    var zipcode: String? = null,

    /** The Address' city. */
    var city: String? = null,

    /** The Address' country. */
    var country: String? = null,

    /** The (optional) GPS coordinate's latitude. */
    var latitude: Double? = 0.0,

    /** The (optional) GPS coordinate's longitude. */
    var longitude: Double? = 0.0,

    var last_updated_local: Long? =null,

    var softdelete: Boolean = false

) : RealmObject() {

    /**
     * Test whether or not this address has GPS coordinates available.
     *
     * @return <i>true</i> if the latitude/longitude properties are set, false otherwise.
     */
    fun hasCoordinates() = latitude != null && latitude != 0.0 &&  longitude != null && longitude != 0.0
}
