/*
 * Flat inspection payload filled by Inspection.getRequest, with ids in place of linked objects and
 * start time in seconds.
 */
package be.ixdarel.qshe.data.models

data class InspectionRequest(
        var project_id: Int? = null,
        var started_at: Int? = null,
        var attendees: String? = null,
        var external: Boolean? = null,
        var reporter_id: Int? = null,
        var latitude: Double? = null,
        var longitude: Double? = null,
        var coreporters: IntArray? = null
)
