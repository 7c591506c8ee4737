/*
 * Declares a getter and setter for each stored Incident property, which the Realm proxy implements
 * to read and write row values; the declared types decide which values may be null and which are
 * links.
 */
package io.realm;

import be.ixdarel.qshe.data.models.Personnel;
import be.ixdarel.qshe.data.models.Project;

public interface be_ixdarel_qshe_data_models_IncidentRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public boolean realmGet$active();
    public void realmSet$active(boolean value);
    public boolean realmGet$finished();
    public void realmSet$finished(boolean value);
    /**
     * The boxed Boolean, Long and Double accessors accept null, while the primitive int and
     * boolean ones cannot.
     */
    public Boolean realmGet$external();
    public void realmSet$external(Boolean value);
    public Long realmGet$started_at();
    public void realmSet$started_at(Long value);
    public boolean realmGet$synced();
    public void realmSet$synced(boolean value);
    public String realmGet$remarks();
    public void realmSet$remarks(String value);
    public Double realmGet$latitude();
    public void realmSet$latitude(Double value);
    public Double realmGet$longitude();
    public void realmSet$longitude(Double value);
    /**
     * Project and Personnel values are links to objects of those models; the RealmList accessors
     * below hold zero or more linked Personnel.
     */
    public Project realmGet$project();
    public void realmSet$project(Project value);
    public Personnel realmGet$reporter();
    public void realmSet$reporter(Personnel value);
    public RealmList<Personnel> realmGet$coreporters();
    public void realmSet$coreporters(RealmList<Personnel> value);
    public RealmList<Personnel> realmGet$attendees();
    public void realmSet$attendees(RealmList<Personnel> value);
}
