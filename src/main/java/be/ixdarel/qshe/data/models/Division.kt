/*
 * Defines a Realm-stored division keyed by its integer id, with a soft-delete flag.
 */
package be.ixdarel.qshe.data.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Every parameter has a default, giving Realm the no-argument constructor it needs.
 */
open class Division (
        @PrimaryKey var id :Int = 0,
        var name : String? = null,
        var active : Boolean? =null,
        var start_lmra_id : Int? = null,
        var end_lmra_id : Int? = null,
        var created_at : Long? = null,
        var last_updated_local: Long? = null,
        var softdelete: Boolean = false
) : RealmObject()
