package be.ixdarel.qshe.data.models

import io.realm.RealmObject

/**
 * A picture of an action point's observation, as a url on the API.
 */
open class ObservationPictureResponse(
    var id: Int? = null,
    var url: String? = null
) : RealmObject()
