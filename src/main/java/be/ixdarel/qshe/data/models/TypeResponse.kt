package be.ixdarel.qshe.data.models

import io.realm.RealmObject

/**
 * A type as embedded in an action point's observation. Without a primary key, like the other
 * response models.
 */
open class TypeResponse(
    var id: Int? = null,
    var name: String? = null
) : RealmObject()
