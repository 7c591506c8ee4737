/*
 * Names a picture's "id" and "url"; ObservationResponseFields.PICTURES repeats both under
 * "pictures.".
 */
package be.ixdarel.qshe.data.models;

public final class ObservationPictureResponseFields {
  public static final String ID = "id";

  public static final String URL = "url";
}
