/*
 * String constants naming status keys, including the last_updated_local, checked and softdelete
 * keys that several other field classes here also define with identical values.
 */
package be.ixdarel.qshe.data.models;

public final class StatusFields {
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String VALUE = "value";

    public static final String LAST_UPDATED_LOCAL = "last_updated_local";
    public static final String CHECKED = "checked";
    public static final String SOFTDELETE = "softdelete";
}
