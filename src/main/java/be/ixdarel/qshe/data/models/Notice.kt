package be.ixdarel.qshe.data.models

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A notice of a dangerous situation or an incident, kept locally until it is synced. pictures
 * holds local file paths. type is the notice type sent to the API.
 */
open class Notice(
    @PrimaryKey
    var id: Int = 0,

    var project: Project? = null,
    var description: String? = null,
    var type: String? = null,
    var pictures: RealmList<String> = RealmList(),

    var latitude: Double? = null,
    var longitude: Double? = null,
    var precision: Double? = null,

    var started_at: Long? = null,

    var active: Boolean = false,
    var finished: Boolean = false,

    var isSyncing: Boolean = false,
    var synced: Boolean = false
) : RealmObject()
