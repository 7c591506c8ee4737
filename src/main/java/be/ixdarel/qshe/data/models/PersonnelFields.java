/*
 * Names the twelve fields of a person; the ASSIGNED_TO, REPORTER, COREPORTERS and ATTENDEES groups
 * elsewhere repeat each one under their own prefix, so "email" also appears as "reporter.email",
 * "attendees.email" and so on.
 */
package be.ixdarel.qshe.data.models;

public final class PersonnelFields {
  public static final String ID = "id";

  public static final String FIRST_NAME = "first_name";

  public static final String LAST_NAME = "last_name";

  public static final String TELEPHONE = "telephone";

  public static final String EMAIL = "email";

  public static final String CHECKED = "checked";

  public static final String CREATED_AT = "created_at";

  public static final String MODEL_TYPE = "model_type";

  public static final String EXTERNAL = "external";

  public static final String INITIALS = "initials";

  public static final String LAST_UPDATED_LOCAL = "last_updated_local";

  public static final String SOFTDELETE = "softdelete";
}
