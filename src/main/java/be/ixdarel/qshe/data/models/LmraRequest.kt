package be.ixdarel.qshe.data.models

/**
 * Upload form of a filled in LMRA (see Lmra.getRequest). Times are in seconds.
 */
data class LmraRequest(
    var project_id: Int? = null,
    var lmra_id: Int? = null,
    var started_at: Int? = null,
    var finished_at: Int? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var language: String? = null,
    var answers: List<AnswerRequest>? = null
)
