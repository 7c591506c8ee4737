/*
 * Declares realmGet$ and realmSet$ accessor pairs for the persisted fields of Status: an int id,
 * name and value strings, and primitive checked and softdelete flags.
 */
package io.realm;

public interface be_ixdarel_qshe_data_models_StatusRealmProxyInterface {
    public boolean realmGet$checked();
    public void realmSet$checked(boolean value);
    public boolean realmGet$softdelete();
    public void realmSet$softdelete(boolean value);
    public Long realmGet$last_updated_local();
    public void realmSet$last_updated_local(Long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
    public int realmGet$id();
    public void realmSet$id(int value);
}
