/*
 * Stores small app settings in Hawk through property delegates, so reading a property fetches its
 * key and assigning to it writes or deletes that key. The companion exposes two such settings,
 * each with a default.
 */
package be.ixdarel.qshe.util

import com.orhanobut.hawk.Hawk
import kotlin.jvm.JvmStatic
import kotlin.reflect.KProperty

class HawkManager {

    /**
     * getValue returns the stored value, or the default when the key is absent. Assigning null
     * deletes the key, so the next read yields the default again.
     */
    class HawkValueDelegate<R, T>(
            private val key: String,
            private val default: T
                                 ) {
        operator fun getValue(
                thisRef: R,
                property: KProperty<*>
                             ): T {
            return Hawk.get(key, default)
        }

        operator fun setValue(
                thisRef: R,
                property: KProperty<*>,
                value: T?
                             ) {
            if (value != null)
                Hawk.put(key, value)
            else
                Hawk.delete(key)
        }
    }

    /**
     * The flag is kept as the mere presence of the key: true stores it, false deletes it, and
     * reads check only whether the key exists.
     */
    class HawkBooleanDelegate<R>(private val key: String) {
        operator fun getValue(thisRef: R, property: KProperty<*>): Boolean {
            return Hawk.contains(key)
        }

        operator fun setValue(thisRef: R, property: KProperty<*>, value: Boolean) {
            if (value)
                Hawk.put(key, value)
            else
                Hawk.delete(key)
        }
    }

    companion object {
        const val CURRENT_USER = "current_user"
        const val SORT_BY      = "sort_by"

        @JvmStatic
        var currentUserId by HawkValueDelegate(CURRENT_USER, -1)
        @JvmStatic
        var sortBy by HawkValueDelegate(SORT_BY, 0)
    }
}
