/*
 * Declares realmGet$ and realmSet$ accessor pairs for the persisted fields of Project, including a
 * link to a single Address object.
 */
package io.realm;

import be.ixdarel.qshe.data.models.Address;

public interface be_ixdarel_qshe_data_models_ProjectRealmProxyInterface {
    public Address realmGet$address();
    public void realmSet$address(Address value);
    public boolean realmGet$softdelete();
    public void realmSet$softdelete(boolean value);
    public Long realmGet$last_updated_local();
    public void realmSet$last_updated_local(Long value);
    public Integer realmGet$division_id();
    public void realmSet$division_id(Integer value);
    /**
     * created_at is a Long here, unlike the String used by Personnel.
     */
    public Long realmGet$created_at();
    public void realmSet$created_at(Long value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public boolean realmGet$checked();
    public void realmSet$checked(boolean value);
    public int realmGet$id();
    public void realmSet$id(int value);
    /**
     * Held as a nullable Double, so a project can carry no distance value at all.
     */
    public Double realmGet$distanceToCurrentLocationInMeter();
    public void realmSet$distanceToCurrentLocationInMeter(Double value);
}
