/*
 * Four string constants naming rule keys: updated_at, order, text and id.
 */
package be.ixdarel.qshe.data.models;

public final class RuleFields {
    public static final String UPDATED_AT = "updated_at";
    public static final String ORDER = "order";
    public static final String TEXT = "text";
    public static final String ID = "id";

}
