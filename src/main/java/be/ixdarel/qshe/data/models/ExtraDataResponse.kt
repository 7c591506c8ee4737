package be.ixdarel.qshe.data.models

import io.realm.RealmObject

/**
 * No primary key, so identical rows may coexist and Realm cannot upsert them by id.
 */
open class ExtraDataResponse (

        var by: String? = null,

        var action_point_id: Int? = null // id of the related action point

) : RealmObject()
