/*
 * Declares realmGet$ and realmSet$ accessor pairs for the persisted fields of ObservationResponse.
 * Unlike the local Observation, every field here is a boxed or object type, so each one can hold
 * null.
 */
package io.realm;

import be.ixdarel.qshe.data.models.ObservationPictureResponse;
import be.ixdarel.qshe.data.models.TypeResponse;

public interface be_ixdarel_qshe_data_models_ObservationResponseRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$remarks();
    public void realmSet$remarks(String value);
    public Long realmGet$recorded_at();
    public void realmSet$recorded_at(Long value);
    public Double realmGet$longitude();
    public void realmSet$longitude(Double value);
    public Double realmGet$latitude();
    public void realmSet$latitude(Double value);
    /**
     * State is kept as a plain String here, whereas Observation links a Status object.
     */
    public String realmGet$state();
    public void realmSet$state(String value);
    public RealmList<TypeResponse> realmGet$types();
    public void realmSet$types(RealmList<TypeResponse> value);
    public RealmList<ObservationPictureResponse> realmGet$pictures();
    public void realmSet$pictures(RealmList<ObservationPictureResponse> value);
}
