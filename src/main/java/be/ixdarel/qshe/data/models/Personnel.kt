/*
 * Realm-stored person record keyed by id, with contact fields, a checked selection flag, a local
 * update time and a softdelete flag.
 */
package be.ixdarel.qshe.data.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Personnel(
        @PrimaryKey
        var id: Int = 0,
        var first_name: String? = null,
        var last_name: String? = null,
        var email: String? = null,
        var initials: String? = null,
        var telephone: String? = null,
        var external: Boolean? = null,
        var created_at: String? = "",
        var model_type: String? = null,
        var checked: Boolean = false,
        var last_updated_local: Long? = null,
        var softdelete: Boolean = false
) : RealmObject() {

    /**
     * Built on each read with no backing field, so Realm does not store it; a null name part shows
     * up as the text null.
     */
    val fullName: String get() {
        return "${this.first_name} ${this.last_name}"
    }
}
