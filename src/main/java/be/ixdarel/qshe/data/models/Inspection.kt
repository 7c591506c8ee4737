/*
 * Stores an inspection as a Realm object that links a project, a reporter, coreporters,
 * observations and local action points, along with location, start time and status and sync flags.
 * getRequest flattens it into an InspectionRequest, replacing the linked objects with their ids.
 */
package be.ixdarel.qshe.data.models

import be.ixdarel.qshe.util.MyUtils

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Inspection(
        @PrimaryKey var id: Int = 0,

        var project: Project? = null,
        var reporter: Personnel? = null,
        var coreporters: RealmList<Personnel> = RealmList(),

        var attendees: String? = null,
        var latitude: Double? = null,
        var longitude: Double? = null,
        var started_at: Long? = null,
        var external: Boolean? = null,

        var observations: RealmList<Observation> = RealmList(),
        var actionPointLocalList: RealmList<ActionPointLocal>  = RealmList(),
        var idFromBackend: Int? = null,

        var active: Boolean = false,
        var finished: Boolean = false,

        var isSyncing: Boolean = false,
        var synced: Boolean = false,

        var newVersionThreeAugust: Boolean = true
        )
    : RealmObject() {

        fun getRequest(): InspectionRequest {
            val request = InspectionRequest()
            // A null project or reporter leaves the matching id null instead of failing.
            request.project_id = project?.id
            // Stored times are in milliseconds, while the request field is an Int of seconds
            // produced by MyUtils.
            request.started_at = MyUtils.convertTimestampMsToTimestampS(started_at)
            request.attendees = attendees
            request.external = external
            request.reporter_id = reporter?.id
            request.latitude = latitude
            request.longitude = longitude
            // An empty coreporters list gives an empty array, not null; observations, action
            // points and flags are never copied into the request.
            request.coreporters = coreporters.map { it.id }.toIntArray()
            return request
        }

}
