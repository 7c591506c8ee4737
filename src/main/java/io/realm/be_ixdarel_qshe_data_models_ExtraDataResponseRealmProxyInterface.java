/*
 * Accessor pairs for the two stored properties, used by every copy and insert path.
 */
package io.realm;

public interface be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxyInterface {
    public String realmGet$by();
    public void realmSet$by(String value);
    public Integer realmGet$action_point_id();
    public void realmSet$action_point_id(Integer value);
}
