/*
 * Realm-persisted status entry keyed by a unique integer id, carrying a checked flag, a
 * local-update timestamp and a soft-delete flag.
 */
package be.ixdarel.qshe.data.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Status(
    @PrimaryKey
    var id: Int = 0,
    var name: String = "",
    var value: String = "",
    var checked: Boolean = false,
    var last_updated_local: Long? = null,
    var softdelete: Boolean = false
): RealmObject()
