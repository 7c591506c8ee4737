/*
 * Names three fields of a managed project: "id", "type" and "external".
 */
package be.ixdarel.qshe.data.models;

public final class ManagedProjectFields {
  public static final String ID = "id";

  public static final String TYPE = "type";

  public static final String EXTERNAL = "external";
}
