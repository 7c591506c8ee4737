/*
 * String keys for access-token data: access_token, refresh_token, token_type, expires_in and id.
 */
package be.ixdarel.qshe.networking;

public final class AccessTokenFields {
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String TOKEN_TYPE = "token_type";
    public static final String EXPIRES_IN = "expires_in";
    public static final String ACCESS_TOKEN = "access_token";

    public static final String ID = "id";

}
