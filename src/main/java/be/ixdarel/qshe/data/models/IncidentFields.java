/*
 * Names the fields of an incident and, through four nested classes, the dotted paths into its
 * project, reporter, coreporters and attendees. Top-level values such as "started_at" or "synced"
 * are bare names; each nested value is the group's $ followed by a dot and a child name, so
 * REPORTER.EMAIL is "reporter" + "." + "email". The three person groups share one layout, the
 * twelve names of PersonnelFields, and PROJECT matches the groups in InspectionFields and
 * NoticeFields; each copy is a separate literal, so a rename has to be repeated in every group.
 */
package be.ixdarel.qshe.data.models;

public final class IncidentFields {
  public static final String ID = "id";

  public static final String STARTED_AT = "started_at";

  public static final String LATITUDE = "latitude";

  public static final String LONGITUDE = "longitude";

  public static final String REMARKS = "remarks";

  public static final String SYNCED = "synced";

  public static final String FINISHED = "finished";

  public static final String EXTERNAL = "external";

  public static final String ACTIVE = "active";

  /**
   * Ten children, one of them in camel case: DISTANCE_TO_CURRENT_LOCATION_IN_METER is
   * "project.distanceToCurrentLocationInMeter", while its neighbours use snake_case.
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
   * Same twelve child names as COREPORTERS and ATTENDEES below; only the prefix differs, for
   * example "reporter.initials" against "coreporters.initials".
   */
  public static final class REPORTER {
    public static final String $ = "reporter";

    public static final String ID = "reporter.id";

    public static final String FIRST_NAME = "reporter.first_name";

    public static final String LAST_NAME = "reporter.last_name";

    public static final String TELEPHONE = "reporter.telephone";

    public static final String EMAIL = "reporter.email";

    public static final String CHECKED = "reporter.checked";

    public static final String CREATED_AT = "reporter.created_at";

    public static final String MODEL_TYPE = "reporter.model_type";

    public static final String EXTERNAL = "reporter.external";

    public static final String INITIALS = "reporter.initials";

    public static final String LAST_UPDATED_LOCAL = "reporter.last_updated_local";

    public static final String SOFTDELETE = "reporter.softdelete";
  }

  /**
   * The prefix is "coreporters" in lower case as one word, and each child value repeats that exact
   * spelling.
   */
  public static final class COREPORTERS {
    public static final String $ = "coreporters";

    public static final String ID = "coreporters.id";

    public static final String FIRST_NAME = "coreporters.first_name";

    public static final String LAST_NAME = "coreporters.last_name";

    public static final String TELEPHONE = "coreporters.telephone";

    public static final String EMAIL = "coreporters.email";

    public static final String CHECKED = "coreporters.checked";

    public static final String CREATED_AT = "coreporters.created_at";

    public static final String MODEL_TYPE = "coreporters.model_type";

    public static final String EXTERNAL = "coreporters.external";

    public static final String INITIALS = "coreporters.initials";

    public static final String LAST_UPDATED_LOCAL = "coreporters.last_updated_local";

    public static final String SOFTDELETE = "coreporters.softdelete";
  }

  /**
   * ATTENDEES is a class with dotted children here, whereas InspectionFields.ATTENDEES is a single
   * String, so ATTENDEES.ID compiles only against this class.
   */
  public static final class ATTENDEES {
    public static final String $ = "attendees";

    public static final String ID = "attendees.id";

    public static final String FIRST_NAME = "attendees.first_name";

    public static final String LAST_NAME = "attendees.last_name";

    public static final String TELEPHONE = "attendees.telephone";

    public static final String EMAIL = "attendees.email";

    public static final String CHECKED = "attendees.checked";

    public static final String CREATED_AT = "attendees.created_at";

    public static final String MODEL_TYPE = "attendees.model_type";

    public static final String EXTERNAL = "attendees.external";

    public static final String INITIALS = "attendees.initials";

    public static final String LAST_UPDATED_LOCAL = "attendees.last_updated_local";

    public static final String SOFTDELETE = "attendees.softdelete";
  }
}
