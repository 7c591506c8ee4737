/*
 * Realm-stored project keyed by id, with name, code, optional division and Address, a cached
 * distance in meters, a checked flag, local update time and softdelete flag.
 */
package be.ixdarel.qshe.data.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Each parameter has a default, which gives Realm the no-argument constructor it needs.
 */
open class Project(
        @PrimaryKey
        var id: Int = 0,
        var name: String? = null,
        var code: String? = null,
        var division_id: Int? = null,
        var created_at: Long? = 0,
        var address: Address? = null,
        var distanceToCurrentLocationInMeter: Double? = null,
        var checked: Boolean = false,
        var last_updated_local: Long? = null,
        var softdelete: Boolean = false
) : RealmObject()
