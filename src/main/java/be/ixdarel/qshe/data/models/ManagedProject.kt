package be.ixdarel.qshe.data.models

import io.realm.RealmObject

/**
 * A project the user works on as an external party, with the role in type. id is the project's
 * id. No primary key: the rows only live inside User.managed_projects.
 */
open class ManagedProject(
    var id: Int = 0,
    var type: String? = null,
    var external: Boolean? = null
) : RealmObject() {

    companion object {
        const val ROLE_EXTERNAL_PARTNER = "external_partner"
        const val ROLE_EXTERNAL_SUBCONTRACTOR = "external_subcontractor"
        const val ROLE_EXTERNAL_USER = "external_user"
    }
}
