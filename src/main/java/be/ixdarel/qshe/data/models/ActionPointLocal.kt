package be.ixdarel.qshe.data.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Kept open with defaulted fields so Realm can subclass and build it without arguments.
 */
open class ActionPointLocal (
    /** The primary key. */
    @PrimaryKey
    var id: Int = 0,

    /** The ActionPoint Description. */
    var description: String? = null,

    /** The Personnel object to whom this Actionpoint is assigned  **/
    var assigned_to: Personnel? = null,

    /** The ActionPoint's GPS coordinates. */
    var latitude: Double? = null,
    var longitude: Double? = null
) : RealmObject()
