/*
 * Realm-stored rule keyed by id, with a nullable order, text defaulting to empty and updated_at
 * defaulting to 0.
 */
package be.ixdarel.qshe.data.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Rule(
        @PrimaryKey
        var id: Int = 0,
        var order: Int? = null,
        var text: String = "",
        var updated_at: Long = 0
) : RealmObject()
