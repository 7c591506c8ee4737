/*
 * Declares a getter and setter for each stored Inspection property, implemented by its Realm
 * proxy. The set overlaps with Incident's, but it adds boolean sync-state flags, lists of
 * Observation and ActionPointLocal links, and a nullable idFromBackend.
 */
package io.realm;

import be.ixdarel.qshe.data.models.ActionPointLocal;
import be.ixdarel.qshe.data.models.Observation;
import be.ixdarel.qshe.data.models.Personnel;
import be.ixdarel.qshe.data.models.Project;

public interface be_ixdarel_qshe_data_models_InspectionRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public boolean realmGet$active();
    public void realmSet$active(boolean value);
    public boolean realmGet$finished();
    public void realmSet$finished(boolean value);
    public Boolean realmGet$external();
    public void realmSet$external(Boolean value);
    public Long realmGet$started_at();
    public void realmSet$started_at(Long value);
    public boolean realmGet$synced();
    public void realmSet$synced(boolean value);
    public boolean realmGet$newVersionThreeAugust();
    public void realmSet$newVersionThreeAugust(boolean value);
    public boolean realmGet$isSyncing();
    public void realmSet$isSyncing(boolean value);
    /**
     * Unlike Incident, attendees here is a single String, not a list of Personnel.
     */
    public String realmGet$attendees();
    public void realmSet$attendees(String value);
    public Double realmGet$latitude();
    public void realmSet$latitude(Double value);
    public Double realmGet$longitude();
    public void realmSet$longitude(Double value);
    public Project realmGet$project();
    public void realmSet$project(Project value);
    public Personnel realmGet$reporter();
    public void realmSet$reporter(Personnel value);
    public RealmList<Personnel> realmGet$coreporters();
    public void realmSet$coreporters(RealmList<Personnel> value);
    /**
     * Each RealmList holds links to separately stored Observation or ActionPointLocal objects.
     */
    public RealmList<Observation> realmGet$observations();
    public void realmSet$observations(RealmList<Observation> value);
    public RealmList<ActionPointLocal> realmGet$actionPointLocalList();
    public void realmSet$actionPointLocalList(RealmList<ActionPointLocal> value);
    /**
     * Integer rather than int, so unlike id this can be null.
     */
    public Integer realmGet$idFromBackend();
    public void realmSet$idFromBackend(Integer value);
}
