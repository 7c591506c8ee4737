/*
 * Declares paired accessors, named realmGet$ and realmSet$ followed by the field name, for each
 * persisted field of the Observation model, so that Realm can route field reads and writes through
 * its managed object. Each setter takes the same type its getter returns.
 */
package io.realm;

import be.ixdarel.qshe.data.models.ActionPointLocal;
import be.ixdarel.qshe.data.models.Status;
import be.ixdarel.qshe.data.models.Type;

public interface be_ixdarel_qshe_data_models_ObservationRealmProxyInterface {
    /**
     * Holds links to ActionPointLocal objects rather than plain values, unlike pictures below,
     * which is a list of Strings.
     */
    public RealmList<ActionPointLocal> realmGet$actionPointsLocal();
    public void realmSet$actionPointsLocal(RealmList<ActionPointLocal> value);
    public boolean realmGet$softdelete();
    public void realmSet$softdelete(boolean value);
    public Long realmGet$last_updated_local();
    public void realmSet$last_updated_local(Long value);
    /**
     * The id is a primitive int and so can never be null, while idFromBackend is a boxed Integer
     * that may be null.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    public Integer realmGet$idFromBackend();
    public void realmSet$idFromBackend(Integer value);
    public String realmGet$remarks();
    public void realmSet$remarks(String value);
    public Long realmGet$recorded_at();
    public void realmSet$recorded_at(Long value);
    public Status realmGet$status();
    public void realmSet$status(Status value);
    public Double realmGet$longitude();
    public void realmSet$longitude(Double value);
    public Double realmGet$latitude();
    public void realmSet$latitude(Double value);
    public RealmList<Type> realmGet$types();
    public void realmSet$types(RealmList<Type> value);
    public RealmList<String> realmGet$pictures();
    public void realmSet$pictures(RealmList<String> value);
}
