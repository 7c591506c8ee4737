/*
 * Realm-persisted type record keyed by integer id; its sub_types list holds further Type objects,
 * so records can nest to any depth.
 */
package be.ixdarel.qshe.data.models

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Type(
    @PrimaryKey
    var id: Int = 0,
    var name: String? = null,
    var created_at: Long? = 0L,
    var sub_types: RealmList<Type> = RealmList(),
    var level: Int = 0,
    var parent_id: Int? = 0,
    var checked: Boolean = false,
    var last_updated_local: Long? = null,
    var softdelete: Boolean = false
): RealmObject()
