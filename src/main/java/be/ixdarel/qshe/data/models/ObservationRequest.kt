/*
 * Carries the fields of a new observation for sending, and every field is nullable with a null
 * default.
 */
package be.ixdarel.qshe.data.models

data class ObservationRequest(
    // CREATION
    var state: String? = null,
    var types: IntArray? = null,
    var remarks: String? = null,
    var recorded_at: Int? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var action_points: List<ActionPointRequest>? = null,
)
