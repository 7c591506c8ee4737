/*
 * Float angle helpers: degrees to radians, and subtracting 90 degrees (90 gives 0).
 */
package be.ixdarel.qshe.extensions

val Float.degreesToRadians: Float
    get() = this * (java.lang.Math.PI / 180).toFloat()

val Float.topDegree: Float
    get() = this - 90
