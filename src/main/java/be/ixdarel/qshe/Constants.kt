package be.ixdarel.qshe

/**
 * Fixed values of the app: the OAuth client that the token calls of ApiManagerService send, and
 * the key for the static map on the action point detail screen.
 */
object Constants {
    //Oauth client
    const val CLIENT_ID = "qshe-android"
    const val CLIENT_SECRET = "qshe-secret"

    // grant_type chooses the flow on oauth/token
    const val GRANT_TYPE_PASSWORD = "password"
    const val GRANT_TYPE_REFRESH_TOKEN = "refresh_token"
    const val GRANT_TYPE_DENYS = "denys"

    // Placeholder key; without a real key the static map request fails and no map is shown.
    const val MAPS_API_KEY = "maps-api-key-placeholder"
}
