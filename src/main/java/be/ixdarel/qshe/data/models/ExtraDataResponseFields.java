/*
 * Names two fields, repeated under "extra_data." by NotificationFields.EXTRA_DATA.
 */
package be.ixdarel.qshe.data.models;

public final class ExtraDataResponseFields {
  public static final String BY = "by";

  public static final String ACTION_POINT_ID = "action_point_id";
}
