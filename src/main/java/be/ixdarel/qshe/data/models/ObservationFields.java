/*
 * Names an observation's fields and the dotted paths into its types, status, pictures and local
 * action points. Each nested $ is one of the relation names that InspectionFields.OBSERVATIONS
 * repeats one level up, so "types" here corresponds to "observations.types" there.
 */
package be.ixdarel.qshe.data.models;

public final class ObservationFields {
  public static final String ID = "id";

  public static final String RECORDED_AT = "recorded_at";

  public static final String LATITUDE = "latitude";

  public static final String LONGITUDE = "longitude";

  public static final String REMARKS = "remarks";

  public static final String SOFTDELETE = "softdelete";

  /**
   * ID_FROM_BACKEND is "idFromBackend" in camel case, unlike the snake_case names around it.
   */
  public static final String ID_FROM_BACKEND = "idFromBackend";

  public static final String LAST_UPDATED_LOCAL = "last_updated_local";

  public static final class TYPES {
    public static final String $ = "types";

    public static final String ID = "types.id";

    public static final String NAME = "types.name";

    public static final String LEVEL = "types.level";

    public static final String PARENT_ID = "types.parent_id";

    public static final String CREATED_AT = "types.created_at";

    public static final String SOFTDELETE = "types.softdelete";

    /**
     * SUB_TYPES is "types.sub_types", a path to that relation only; no deeper path such as
     * "types.sub_types.name" is given.
     */
    public static final String SUB_TYPES = "types.sub_types";

    public static final String CHECKED = "types.checked";

    public static final String LAST_UPDATED_LOCAL = "types.last_updated_local";
  }

  /**
   * STATUS carries six children, VALUE and NAME among them; ObservationResponseFields and
   * ActionPointFields.OBSERVATION use "state" instead of "status".
   */
  public static final class STATUS {
    public static final String $ = "status";

    public static final String ID = "status.id";

    public static final String VALUE = "status.value";

    public static final String NAME = "status.name";

    public static final String SOFTDELETE = "status.softdelete";

    public static final String CHECKED = "status.checked";

    public static final String LAST_UPDATED_LOCAL = "status.last_updated_local";
  }

  public static final class PICTURES {
    public static final String $ = "pictures";
  }

  /**
   * Children mirror the top-level names of ActionPointLocalFields, with "assigned_to" as a single
   * path segment.
   */
  public static final class ACTION_POINTS_LOCAL {
    public static final String $ = "actionPointsLocal";

    public static final String ID = "actionPointsLocal.id";

    public static final String ASSIGNED_TO = "actionPointsLocal.assigned_to";

    public static final String LATITUDE = "actionPointsLocal.latitude";

    public static final String LONGITUDE = "actionPointsLocal.longitude";

    public static final String DESCRIPTION = "actionPointsLocal.description";
  }
}
