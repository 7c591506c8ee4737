/*
 * Static helpers for converting timestamps, joining personnel names and rounding decimals.
 */
package be.ixdarel.qshe.util

import be.ixdarel.qshe.data.models.Personnel
import java.math.BigDecimal
import java.math.RoundingMode

class MyUtils {
    companion object {
        fun convertTimestampMsToTimestampS(input: Long?): Int? {
            // Integer division drops the remainder, so 1999 ms becomes 1 s, and a null input stays
            // null.
            return (input?.div(1000))?.toInt()
        }

        fun convertPersonnelToString(personnel: List<Personnel>): String {
            if (personnel.isEmpty())
                return ""

            val builder = StringBuilder()

            for (one in personnel) {
                builder.append("${one.first_name} ${one.last_name}, ")
            }

            // trim removes the final space and trimEnd removes the final comma, so "Ann Lee, Bo
            // Ng, " becomes "Ann Lee, Bo Ng".
            return builder.toString().trim().trimEnd(',')
        }

        fun roundDouble(value: Double, digits: Int): Double {
            // Using toString avoids the binary expansion of the double, and UP rounds away from
            // zero: 1.231 with 2 digits gives 1.24.
            return BigDecimal(value.toString()).setScale(digits, RoundingMode.UP).toDouble()
        }
    }

}
