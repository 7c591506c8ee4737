/*
 * Declares realmGet$ and realmSet$ accessor pairs for the four persisted fields of
 * ProjectResponse; all are object types that may be null, and address links one AddressResponse.
 */
package io.realm;

import be.ixdarel.qshe.data.models.AddressResponse;

public interface be_ixdarel_qshe_data_models_ProjectResponseRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public AddressResponse realmGet$address();
    public void realmSet$address(AddressResponse value);
    public Double realmGet$distanceToCurrentLocationInMeter();
    public void realmSet$distanceToCurrentLocationInMeter(Double value);
}
