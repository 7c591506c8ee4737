/*
 * Declares realmGet$ and realmSet$ accessor pairs for the persisted fields of Personnel; each
 * setter takes the same type its getter returns.
 */
package io.realm;

public interface be_ixdarel_qshe_data_models_PersonnelRealmProxyInterface {
    /**
     * checked and softdelete are primitive booleans and cannot be null, whereas external is a
     * boxed Boolean that may also be null.
     */
    public boolean realmGet$checked();
    public void realmSet$checked(boolean value);
    public boolean realmGet$softdelete();
    public void realmSet$softdelete(boolean value);
    public Long realmGet$last_updated_local();
    public void realmSet$last_updated_local(Long value);
    /**
     * created_at is a String here, while Project and Type store created_at as a Long.
     */
    public String realmGet$created_at();
    public void realmSet$created_at(String value);
    public Boolean realmGet$external();
    public void realmSet$external(Boolean value);
    public String realmGet$model_type();
    public void realmSet$model_type(String value);
    public String realmGet$telephone();
    public void realmSet$telephone(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$initials();
    public void realmSet$initials(String value);
    public String realmGet$first_name();
    public void realmSet$first_name(String value);
    public String realmGet$last_name();
    public void realmSet$last_name(String value);
    public int realmGet$id();
    public void realmSet$id(int value);
}
