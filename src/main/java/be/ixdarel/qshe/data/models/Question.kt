/*
 * Realm-stored question keyed by id, holding text, feedback, a nullable Int tempAnswer kept apart
 * from the nullable Boolean answer, plus local update time and softdelete flag.
 */
package be.ixdarel.qshe.data.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Question(
        @PrimaryKey
        var id: Int = 0,
        var question: String? = null,
        var feedback: String? = null,
        var tempAnswer: Int? = null,
        var answer: Boolean? = null,
        var last_updated_local: Long? = null,
        var softdelete: Boolean = false
) : RealmObject()
