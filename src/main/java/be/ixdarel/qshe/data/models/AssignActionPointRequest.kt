/*
 * Holds one mutable, nullable personnel id that stays null until set.
 */
package be.ixdarel.qshe.data.models

open class AssignActionPointRequest {
    var personnel_id: Int? = null
}
