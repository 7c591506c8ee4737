/*
 * Names the fields of a notice, the dotted paths into its project, and the bare name of its
 * pictures relation. Top-level values mix snake_case such as "started_at" with camel case such as
 * "isSyncing".
 */
package be.ixdarel.qshe.data.models;

public final class NoticeFields {
  public static final String ID = "id";

  public static final String TYPE = "type";

  public static final String LATITUDE = "latitude";

  public static final String LONGITUDE = "longitude";

  public static final String PRECISION = "precision";

  public static final String STARTED_AT = "started_at";

  public static final String SYNCED = "synced";

  public static final String DESCRIPTION = "description";

  public static final String FINISHED = "finished";

  public static final String IS_SYNCING = "isSyncing";

  public static final String ACTIVE = "active";

  /**
   * Same ten children as the PROJECT groups of IncidentFields and InspectionFields, so
   * "project.code" is spelled alike in all three.
   */
  public static final class PROJECT {
    public static final String $ = "project";

    public static final String ID = "project.id";

    public static final String NAME = "project.name";

    public static final String ADDRESS = "project.address";

    public static final String CREATED_AT = "project.created_at";

    public static final String DIVISION_ID = "project.division_id";

    public static final String SOFTDELETE = "project.softdelete";

    public static final String CODE = "project.code";

    public static final String LAST_UPDATED_LOCAL = "project.last_updated_local";

    public static final String CHECKED = "project.checked";

    public static final String DISTANCE_TO_CURRENT_LOCATION_IN_METER = "project.distanceToCurrentLocationInMeter";
  }

  /**
   * Holds only $ = "pictures" with no child paths, so nothing inside a picture can be named
   * through this class.
   */
  public static final class PICTURES {
    public static final String $ = "pictures";
  }
}
