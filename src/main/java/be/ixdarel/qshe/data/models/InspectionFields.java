/*
 * Names the fields of an inspection and the dotted paths into its project, reporter, coreporters,
 * observations and local action points. Each nested class stores the bare relation name in $ and
 * builds each other value as $ + "." + child, for example OBSERVATIONS.REMARKS = "observations" +
 * "." + "remarks". Paths reach one level only: "observations.types" and "observations.status" are
 * listed but nothing below them. The strings are compile-time constants, so classes that use them
 * carry the text and need recompiling after a change.
 */
package be.ixdarel.qshe.data.models;

public final class InspectionFields {
  public static final String ID = "id";

  /**
   * Unlike IncidentFields, attendees is one plain name here with no nested class, so no
   * "attendees.id" path is offered for inspections.
   */
  public static final String ATTENDEES = "attendees";

  public static final String STARTED_AT = "started_at";

  public static final String LATITUDE = "latitude";

  public static final String LONGITUDE = "longitude";

  public static final String SYNCED = "synced";

  public static final String FINISHED = "finished";

  /**
   * ID_FROM_BACKEND and IS_SYNCING have camel case values, "idFromBackend" and "isSyncing", beside
   * snake_case ones such as "started_at".
   */
  public static final String ID_FROM_BACKEND = "idFromBackend";

  public static final String EXTERNAL = "external";

  public static final String NEW_VERSION_THREE_AUGUST = "newVersionThreeAugust";

  public static final String ACTIVE = "active";

  public static final String IS_SYNCING = "isSyncing";

  /**
   * Identical ten children to the PROJECT groups of IncidentFields and NoticeFields, held as
   * separate literals.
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
   * REPORTER and COREPORTERS each repeat the twelve names of PersonnelFields under their own
   * prefix.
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
   * Lists the eight top-level names of ObservationFields plus its four relation names (status,
   * types, pictures, actionPointsLocal), each behind "observations.".
   */
  public static final class OBSERVATIONS {
    public static final String $ = "observations";

    public static final String ID = "observations.id";

    public static final String RECORDED_AT = "observations.recorded_at";

    public static final String LATITUDE = "observations.latitude";

    public static final String LONGITUDE = "observations.longitude";

    public static final String REMARKS = "observations.remarks";

    public static final String STATUS = "observations.status";

    public static final String TYPES = "observations.types";

    public static final String PICTURES = "observations.pictures";

    public static final String ACTION_POINTS_LOCAL = "observations.actionPointsLocal";

    public static final String SOFTDELETE = "observations.softdelete";

    public static final String ID_FROM_BACKEND = "observations.idFromBackend";

    public static final String LAST_UPDATED_LOCAL = "observations.last_updated_local";
  }

  /**
   * The prefix "actionPointLocalList" differs from the "actionPointsLocal" of
   * ObservationFields.ACTION_POINTS_LOCAL, though both carry the same five children: id,
   * assigned_to, latitude, longitude and description.
   */
  public static final class ACTION_POINT_LOCAL_LIST {
    public static final String $ = "actionPointLocalList";

    public static final String ID = "actionPointLocalList.id";

    /**
     * The path stops at the relation; the person child names for "assigned_to" appear in
     * ActionPointLocalFields.ASSIGNED_TO, not here.
     */
    public static final String ASSIGNED_TO = "actionPointLocalList.assigned_to";

    public static final String LATITUDE = "actionPointLocalList.latitude";

    public static final String LONGITUDE = "actionPointLocalList.longitude";

    public static final String DESCRIPTION = "actionPointLocalList.description";
  }
}
