/*
 * Declares realmGet$ and realmSet$ accessor pairs for the persisted fields of Type.
 */
package io.realm;

import be.ixdarel.qshe.data.models.Type;

public interface be_ixdarel_qshe_data_models_TypeRealmProxyInterface {
    public boolean realmGet$checked();
    public void realmSet$checked(boolean value);
    public boolean realmGet$softdelete();
    public void realmSet$softdelete(boolean value);
    public Long realmGet$last_updated_local();
    public void realmSet$last_updated_local(Long value);
    public Long realmGet$created_at();
    public void realmSet$created_at(Long value);
    /**
     * sub_types links to other Type objects, so a Type can contain further Types; level is a
     * non-null int, while parent_id is a nullable Integer.
     */
    public RealmList<Type> realmGet$sub_types();
    public void realmSet$sub_types(RealmList<Type> value);
    public int realmGet$level();
    public void realmSet$level(int value);
    public Integer realmGet$parent_id();
    public void realmSet$parent_id(Integer value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$id();
    public void realmSet$id(int value);
}
