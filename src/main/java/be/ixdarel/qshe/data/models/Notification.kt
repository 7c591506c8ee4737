package be.ixdarel.qshe.data.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * created_at is in seconds. extra_data.action_point_id links the notification to an action point.
 */
open class Notification(
    @PrimaryKey
    var id: Int = 0,
    var title: String? = null,
    var content: String? = null,
    var type: String? = null,
    var created_at: Long? = null,
    var extra_data: ExtraDataResponse? = null,
    var last_updated_local: Long? = null,
    var softdelete: Boolean = false
) : RealmObject()
