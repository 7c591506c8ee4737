/*
 * String constants for type keys, plus a nested class whose values prefix each key with
 * "sub_types" and a dot, giving paths such as "sub_types.level" and "sub_types.parent_id".
 */
package be.ixdarel.qshe.data.models;

public final class TypeFields {
    public static final String NAME = "name";
    public static final String LEVEL = "level";
    public static final String CHECKED = "checked";

    public static final String LAST_UPDATED_LOCAL = "last_updated_local";
    public static final String SOFTDELETE = "softdelete";

    public static final String CREATED_AT = "created_at";
    public static final String ID = "id";
    public static final String PARENT_ID = "parent_id";
    /**
     * SUB_TYPES.SUB_TYPES resolves to "sub_types.sub_types", exactly one nesting level deeper; no
     * paths below that level are defined in this class.
     */
    public static final class SUB_TYPES {
        public static final String $ = "sub_types";
        public static final String CHECKED = $ + ".checked";
        public static final String CREATED_AT = $ + ".created_at";
        public static final String ID = $ + ".id";
        public static final String LAST_UPDATED_LOCAL = $ + ".last_updated_local";
        public static final String LEVEL = $ + ".level";
        public static final String NAME = $ + ".name";
        public static final String PARENT_ID = $ + ".parent_id";
        public static final String SOFTDELETE = $ + ".softdelete";
        public static final String SUB_TYPES = $ + ".sub_types";
    }
}
