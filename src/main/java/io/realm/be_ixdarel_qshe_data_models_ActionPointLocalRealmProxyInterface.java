package io.realm;

import be.ixdarel.qshe.data.models.Personnel;

/**
 * Interface for the methods that the generated code has to implement.
 */
public interface be_ixdarel_qshe_data_models_ActionPointLocalRealmProxyInterface {

    int realmGet$id();
    void realmSet$id(int value);

    Personnel realmGet$assigned_to();
    void realmSet$assigned_to(Personnel value);

    String realmGet$description();
    void realmSet$description(String value);

    /**
     * Latitude and longitude are boxed Double, so either may be null when no position is stored.
     */
    Double realmGet$latitude();
    void realmSet$latitude(Double value);

    Double realmGet$longitude();
    void realmSet$longitude(Double value);
}
