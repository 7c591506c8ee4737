/*
 * Declares a getter and setter pair for each stored property of an action point, so that an
 * implementing class exposes every read and write through its realmGet$ and realmSet$ methods.
 * assigned_to, project and observation hold other model objects rather than plain values, and the
 * interface keeps no state of its own.
 */
package io.realm;

import be.ixdarel.qshe.data.models.ObservationResponse;
import be.ixdarel.qshe.data.models.Personnel;
import be.ixdarel.qshe.data.models.ProjectResponse;

public interface be_ixdarel_qshe_data_models_ActionPointRealmProxyInterface {

    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$description();
    public void realmSet$description(String value);
    /**
     * These boxed Boolean, Long and Double properties can be null, unlike the primitive int id and
     * boolean softdelete, so callers must check them before unboxing.
     */
    public Boolean realmGet$typePersonal();
    public void realmSet$typePersonal(Boolean value);
    public Boolean realmGet$typeProject();
    public void realmSet$typeProject(Boolean value);
    public Personnel realmGet$assigned_to();
    public void realmSet$assigned_to(Personnel value);
    public boolean realmGet$softdelete();
    public void realmSet$softdelete(boolean value);
    public ProjectResponse realmGet$project();
    public void realmSet$project(ProjectResponse value);
    public ObservationResponse realmGet$observation();
    public void realmSet$observation(ObservationResponse value);
    public Long realmGet$created_at();
    public void realmSet$created_at(Long value);
    public Long realmGet$resolved_at();
    public void realmSet$resolved_at(Long value);
    public Long realmGet$last_updated_local();
    public void realmSet$last_updated_local(Long value);
    public Double realmGet$distanceToCurrentLocationInMeter();
    public void realmSet$distanceToCurrentLocationInMeter(Double value);
}
