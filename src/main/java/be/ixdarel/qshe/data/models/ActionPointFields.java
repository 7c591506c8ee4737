/*
 * Holds the field names of an action point as string constants, with nested classes giving dotted
 * paths into its project, assignee and observation. Each nested class keeps the bare field name in
 * $ and forms each other value as $ plus a dot plus a child name, so PROJECT.ID is "project" + "."
 * + "id" = "project.id". The values are compile-time constant strings, so classes that reference
 * them get the text compiled in and must be rebuilt when a value changes.
 */
package be.ixdarel.qshe.data.models;

public final class ActionPointFields {
  public static final String ID = "id";

  public static final String DESCRIPTION = "description";

  public static final String CREATED_AT = "created_at";

  public static final String RESOLVED_AT = "resolved_at";

  /**
   * Values do not follow the case of the constant names: TYPE_PERSONAL is "typePersonal" in camel
   * case while CREATED_AT is "created_at", so each value has to be copied exactly rather than
   * derived from its constant's name.
   */
  public static final String TYPE_PERSONAL = "typePersonal";

  public static final String TYPE_PROJECT = "typeProject";

  public static final String DISTANCE_TO_CURRENT_LOCATION_IN_METER = "distanceToCurrentLocationInMeter";

  public static final String LAST_UPDATED_LOCAL = "last_updated_local";

  public static final String SOFTDELETE = "softdelete";

  /**
   * Carries only four project children, fewer than the ten in the PROJECT groups of
   * IncidentFields, InspectionFields and NoticeFields.
   */
  public static final class PROJECT {
    public static final String $ = "project";

    public static final String ID = "project.id";

    public static final String NAME = "project.name";

    public static final String ADDRESS = "project.address";

    public static final String DISTANCE_TO_CURRENT_LOCATION_IN_METER = "project.distanceToCurrentLocationInMeter";
  }

  /**
   * Same twelve child names as PersonnelFields, each behind the "assigned_to." prefix.
   */
  public static final class ASSIGNED_TO {
    public static final String $ = "assigned_to";

    public static final String ID = "assigned_to.id";

    public static final String FIRST_NAME = "assigned_to.first_name";

    public static final String LAST_NAME = "assigned_to.last_name";

    public static final String TELEPHONE = "assigned_to.telephone";

    public static final String EMAIL = "assigned_to.email";

    public static final String CHECKED = "assigned_to.checked";

    public static final String CREATED_AT = "assigned_to.created_at";

    public static final String MODEL_TYPE = "assigned_to.model_type";

    public static final String EXTERNAL = "assigned_to.external";

    public static final String INITIALS = "assigned_to.initials";

    public static final String LAST_UPDATED_LOCAL = "assigned_to.last_updated_local";

    public static final String SOFTDELETE = "assigned_to.softdelete";
  }

  /**
   * Children match the names in ObservationResponseFields, including "state" rather than the
   * "status" that ObservationFields uses.
   */
  public static final class OBSERVATION {
    public static final String $ = "observation";

    public static final String ID = "observation.id";

    public static final String STATE = "observation.state";

    public static final String TYPES = "observation.types";

    public static final String REMARKS = "observation.remarks";

    public static final String PICTURES = "observation.pictures";

    public static final String RECORDED_AT = "observation.recorded_at";

    public static final String LATITUDE = "observation.latitude";

    public static final String LONGITUDE = "observation.longitude";
  }
}
