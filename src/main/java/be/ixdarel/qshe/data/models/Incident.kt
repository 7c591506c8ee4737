/*
 * Defines a Realm-stored incident keyed by its integer id, linking a project, a reporter and lists
 * of attendee and co-reporter personnel, plus optional coordinates and three status flags.
 */
package be.ixdarel.qshe.data.models

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The personnel lists start out empty rather than null.
 */
open class Incident (
        @PrimaryKey var id : Int = 0,
        var project : Project? = null,
        var started_at : Long? = null,
        var remarks : String? = null,
        var attendees : RealmList<Personnel> = RealmList(),
        var external: Boolean? = null,
        var reporter: Personnel? = null,
        var latitude: Double? = null,
        var longitude: Double? = null,
        var coreporters : RealmList<Personnel> = RealmList(),
        var active: Boolean = false,
        var finished: Boolean = false,
        var synced: Boolean = false
) : RealmObject()
