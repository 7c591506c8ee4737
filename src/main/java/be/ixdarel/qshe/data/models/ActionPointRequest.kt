/*
 * Carries a nullable personnel id and description; both default to null.
 */
package be.ixdarel.qshe.data.models

data class ActionPointRequest(
    var personnel_id: Int? = null,
    var description: String? = null
)
