/*
 * Groups string constants naming project keys, with a nested class that prefixes each address key
 * with the address root and a dot, so callers get paths such as "address.city". Top-level keys and
 * nested paths share suffixes like id, last_updated_local and softdelete, so pick the constant
 * from the class that matches the nesting level being read or written.
 */
package be.ixdarel.qshe.data.models;

public final class ProjectFields {
    public static final String CODE = "code";
    public static final String SOFTDELETE = "softdelete";
    public static final String DISTANCE_TO_CURRENT_LOCATION_IN_METER = "distanceToCurrentLocationInMeter";

    public static final String LAST_UPDATED_LOCAL = "last_updated_local";
    public static final String DIVISION_ID = "division_id";
    public static final String NAME = "name";
    public static final String CHECKED = "checked";

    public static final String ID = "id";
    public static final String CREATED_AT = "created_at";
    /**
     * Every constant here is built by joining $, a dot and the field name, so changing $ renames
     * all the nested address paths at once.
     */
    public static final class ADDRESS {
        public static final String $ = "address";
        public static final String CITY = $ + ".city";
        public static final String COUNTRY = $ + ".country";
        public static final String ID = $ + ".id";
        public static final String LAST_UPDATED_LOCAL = $ + ".last_updated_local";
        public static final String LATITUDE = $ + ".latitude";
        public static final String LONGITUDE = $ + ".longitude";
        public static final String SOFTDELETE = $ + ".softdelete";
        public static final String STREET = $ + ".street";
        public static final String STREET_NUMBER = $ + ".street_number";
        public static final String ZIPCODE = $ + ".zipcode";
    }
}
