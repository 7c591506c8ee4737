/*
 * String constants for user keys, with nested classes for recent projects, managed projects,
 * personnel and roles that each prefix their keys with their own $ value and a dot. Flat keys such
 * as "email" and nested ones such as "personnel.email" are distinct strings, so choose the
 * constant from the class that matches the nesting being addressed.
 */
package be.ixdarel.qshe.data.models;

public final class UserFields {
    public static final String CREATED_AT = "created_at";
    public static final String PROFILE_PICTURE_URL = "profile_picture_url";
    public static final String EMAIL = "email";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String MODEL_TYPE = "model_type";

    public static final String LAST_NAME = "last_name";
    public static final String FIRST_NAME = "first_name";

    public static final String DELETED_AT = "deleted_at";
    public static final String STATUTE = "statute";
    public static final String PASSWORD_RESET = "password_reset";

    /**
     * Paths under "recent_projects"; ADDRESS here is the single string "recent_projects.address",
     * not a nested class as in ProjectFields, so address subfields are not spelled out below it.
     */
    public static final class RECENT_PROJECTS {
        public static final String $ = "recent_projects";
        public static final String ADDRESS = $ + ".address";
        public static final String CHECKED = $ + ".checked";
        public static final String CODE = $ + ".code";
        public static final String CREATED_AT = $ + ".created_at";
        public static final String DISTANCE_TO_CURRENT_LOCATION_IN_METER = $ + ".distanceToCurrentLocationInMeter";
        public static final String DIVISION_ID = $ + ".division_id";
        public static final String ID = $ + ".id";
        public static final String LAST_UPDATED_LOCAL = $ + ".last_updated_local";
        public static final String NAME = $ + ".name";
        public static final String SOFTDELETE = $ + ".softdelete";
    }

    /**
     * Only three paths under "managed_projects": external, id and type.
     */
    public static final class MANAGED_PROJECTS {
        public static final String $ = "managed_projects";
        public static final String EXTERNAL = $ + ".external";
        public static final String ID = $ + ".id";
        public static final String TYPE = $ + ".type";
    }

    /**
     * Paths under "personnel"; for example TELEPHONE resolves to "personnel.telephone" and
     * INITIALS to "personnel.initials".
     */
    public static final class PERSONNEL {
        public static final String $ = "personnel";
        public static final String CHECKED = $ + ".checked";
        public static final String CREATED_AT = $ + ".created_at";
        public static final String EMAIL = $ + ".email";
        public static final String EXTERNAL = $ + ".external";
        public static final String FIRST_NAME = $ + ".first_name";
        public static final String ID = $ + ".id";
        public static final String INITIALS = $ + ".initials";
        public static final String LAST_NAME = $ + ".last_name";
        public static final String LAST_UPDATED_LOCAL = $ + ".last_updated_local";
        public static final String MODEL_TYPE = $ + ".model_type";
        public static final String SOFTDELETE = $ + ".softdelete";
        public static final String TELEPHONE = $ + ".telephone";
    }

    /**
     * ROLES defines just its $ root "roles" and no subfield paths.
     */
    public static final class ROLES {
        public static final String $ = "roles";
    }
}
