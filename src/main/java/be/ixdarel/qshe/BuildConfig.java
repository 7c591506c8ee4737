package be.ixdarel.qshe;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "be.ixdarel.qshe";

  public static final String FLAVOR = "prod";

  public static final int VERSION_CODE = 12000;

  public static final String VERSION_NAME = "1.0.20.0";

  public static final String BUILD_TYPE = "release";

  public static final String API_HOST = "https://api-host.example";

  public static final String DEEPLINK_HOST_AUTH_SUCCESS = "azure-success";

  public static final String DEEPLINK_HOST_AUTH_FAIL = "azure-fail";

  public static final String API_VERSION = "1";

  public static final String DEEPLINK_SCHEME = "denys";
}
