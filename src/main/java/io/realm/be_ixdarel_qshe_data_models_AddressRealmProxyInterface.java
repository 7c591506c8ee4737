/*
 * Declares getter and setter pairs for an address's stored fields, which are its text parts,
 * coordinates, a soft-delete flag and a local update time.
 */
package io.realm;

public interface be_ixdarel_qshe_data_models_AddressRealmProxyInterface {
    // primitive types
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$street();
    public void realmSet$street(String value);
    public String realmGet$street_number();
    public void realmSet$street_number(String value);
    public String realmGet$zipcode();
    public void realmSet$zipcode(String value);
    /**
     * latitude, longitude and last_updated_local are boxed and may be null, while id and
     * softdelete are primitives and always hold a value.
     */
    public Double realmGet$latitude();
    public void realmSet$latitude(Double value);
    public Double realmGet$longitude();
    public void realmSet$longitude(Double value);
    public boolean realmGet$softdelete();
    public void realmSet$softdelete(boolean value);
    public Long realmGet$last_updated_local();
    public void realmSet$last_updated_local(Long value);
}
