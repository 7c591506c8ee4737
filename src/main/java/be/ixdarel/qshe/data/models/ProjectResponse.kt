/*
 * Project shape using AddressResponse; it has no primary key, so Realm does not match stored rows
 * by id.
 */
package be.ixdarel.qshe.data.models

import io.realm.RealmObject

open class ProjectResponse(
        var id: Int? = null,
        var name: String? = null,
        var address: AddressResponse? = null,
        var distanceToCurrentLocationInMeter: Double? = null
) : RealmObject()
