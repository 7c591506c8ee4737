/*
 * Names the fields of a local action point: an id, a position, a description and an assignee whose
 * children sit under "assigned_to.".
 */
package be.ixdarel.qshe.data.models;

public final class ActionPointLocalFields {
  public static final String ID = "id";

  public static final String LATITUDE = "latitude";

  public static final String LONGITUDE = "longitude";

  public static final String DESCRIPTION = "description";

  /**
   * The twelve child names repeat those of ActionPointFields.ASSIGNED_TO and PersonnelFields as
   * separate literals, so renaming a field in one of these classes leaves the others unchanged.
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
}
