/*
 * Only two string keys, name and id, for type responses.
 */
package be.ixdarel.qshe.data.models;

public final class TypeResponseFields {
    public static final String NAME = "name";
    public static final String ID = "id";
}
