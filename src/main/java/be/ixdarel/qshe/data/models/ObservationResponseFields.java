/*
 * Names six observation fields plus two-child groups for types and pictures, using "state" where
 * ObservationFields uses "status", so the two classes cannot be swapped for one another.
 */
package be.ixdarel.qshe.data.models;

public final class ObservationResponseFields {
  public static final String ID = "id";

  public static final String STATE = "state";

  public static final String REMARKS = "remarks";

  public static final String RECORDED_AT = "recorded_at";

  public static final String LATITUDE = "latitude";

  public static final String LONGITUDE = "longitude";

  public static final class TYPES {
    public static final String $ = "types";

    public static final String ID = "types.id";

    public static final String NAME = "types.name";
  }

  /**
   * Children match ObservationPictureResponseFields behind the "pictures." prefix.
   */
  public static final class PICTURES {
    public static final String $ = "pictures";

    public static final String ID = "pictures.id";

    public static final String URL = "pictures.url";
  }
}
