/*
 * Two action point kinds; ordinals follow declaration order, SITEACTIONPOINT first.
 */
package be.ixdarel.qshe.data.models

enum class ActionPointType {
    SITEACTIONPOINT,
    MYACTIONPOINT
}
