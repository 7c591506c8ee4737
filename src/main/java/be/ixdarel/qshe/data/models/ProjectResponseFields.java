/*
 * Holds a smaller set of project key strings than ProjectFields; its nested address class builds
 * "address.id", "address.latitude" and "address.longitude" from the shared $ prefix.
 */
package be.ixdarel.qshe.data.models;

public final class ProjectResponseFields {
    public static final String DISTANCE_TO_CURRENT_LOCATION_IN_METER = "distanceToCurrentLocationInMeter";

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final class ADDRESS {
        public static final String $ = "address";
        public static final String ID = $ + ".id";
        public static final String LATITUDE = $ + ".latitude";
        public static final String LONGITUDE = $ + ".longitude";
    }
}
