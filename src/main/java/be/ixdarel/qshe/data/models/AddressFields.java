/*
 * Lists ten snake_case field names for an address, from street and zipcode to the coordinates and
 * the last_updated_local and softdelete names, all bare with no dotted prefix.
 */
package be.ixdarel.qshe.data.models;

public final class AddressFields {
  public static final String ID = "id";

  public static final String STREET = "street";

  public static final String STREET_NUMBER = "street_number";

  public static final String ZIPCODE = "zipcode";

  public static final String CITY = "city";

  public static final String LATITUDE = "latitude";

  public static final String LONGITUDE = "longitude";

  public static final String COUNTRY = "country";

  public static final String LAST_UPDATED_LOCAL = "last_updated_local";

  public static final String SOFTDELETE = "softdelete";
}
