package be.ixdarel.qshe.data.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm needs model classes open so it can subclass them, and every field needs a default so a
 * no-argument constructor exists.
 */
open class ActionPoint (
    /** The primary key. */
    @PrimaryKey
    var id: Int = 0,

    /** The ActionPoint Description. */
    var description: String? = null,

    /** The date at which this ActionPoint has been created */

    var created_at: Long? = null,
    var resolved_at: Long? = null ,

    /** The Personnel object to whom this Actionpoint is assigned  **/
    var assigned_to: Personnel? = null,

    var observation: ObservationResponse? = null,

    var project: ProjectResponse? = null,

    var typePersonal: Boolean? = false,

    var typeProject: Boolean? = false,

    var distanceToCurrentLocationInMeter: Double? = null,

    var last_updated_local: Long? =null,

    var softdelete: Boolean = false


) : RealmObject()
