/*
 * Gives the eight field names of a division; LmraFields.DIVISIONS repeats each one behind the
 * "divisions." prefix, and a rename here is not carried over there.
 */
package be.ixdarel.qshe.data.models;

public final class DivisionFields {
  public static final String ID = "id";

  public static final String NAME = "name";

  public static final String ACTIVE = "active";

  public static final String START_LMRA_ID = "start_lmra_id";

  public static final String END_LMRA_ID = "end_lmra_id";

  public static final String CREATED_AT = "created_at";

  public static final String LAST_UPDATED_LOCAL = "last_updated_local";

  public static final String SOFTDELETE = "softdelete";
}
