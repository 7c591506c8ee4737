/*
 * Names the fields of a notification; EXTRA_DATA puts the two names from ExtraDataResponseFields
 * behind "extra_data.", giving "extra_data.by" and "extra_data.action_point_id".
 */
package be.ixdarel.qshe.data.models;

public final class NotificationFields {
  public static final String ID = "id";

  public static final String TITLE = "title";

  public static final String CONTENT = "content";

  public static final String TYPE = "type";

  public static final String CREATED_AT = "created_at";

  public static final String LAST_UPDATED_LOCAL = "last_updated_local";

  public static final String SOFTDELETE = "softdelete";

  /**
   * The $ value is the relation name alone, without a trailing dot.
   */
  public static final class EXTRA_DATA {
    public static final String $ = "extra_data";

    public static final String BY = "extra_data.by";

    public static final String ACTION_POINT_ID = "extra_data.action_point_id";
  }
}
