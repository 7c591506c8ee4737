/*
 * Realm-persisted user keyed by integer id that links one Personnel record and lists of Project
 * and ManagedProject objects, with statute driving the internal check.
 */
package be.ixdarel.qshe.data.models

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class User(
    @PrimaryKey
    var id: Int = 0,

    var first_name: String? = null,
    var last_name: String? = null,
    var name: String? = null,
    var email: String? = null,

    var roles: RealmList<String>? = null,
    var statute: String = "",

    var password_reset: Boolean? = null,

    var profile_picture_url: String? = null,
    var created_at: Long? = null,
    var deleted_at: Long? = null,

    var model_type: String? = null,

    var personnel: Personnel? = null,
    var recent_projects: RealmList<Project>? = null,
    var managed_projects: RealmList<ManagedProject> = RealmList()
) : RealmObject() {
    /**
     * True unless statute equals "external" exactly; the comparison is case-sensitive, so
     * "External" also yields true.
     */
    val isInteral: Boolean
        get() = statute != "external"
}
