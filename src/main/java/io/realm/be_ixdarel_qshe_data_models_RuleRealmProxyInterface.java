/*
 * Declares realmGet$ and realmSet$ accessor pairs for Rule; updated_at is a primitive long, unlike
 * the nullable Long timestamps elsewhere.
 */
package io.realm;

public interface be_ixdarel_qshe_data_models_RuleRealmProxyInterface {
    public Integer realmGet$order();
    public void realmSet$order(Integer value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public int realmGet$id();
    public void realmSet$id(int value);
    public long realmGet$updated_at();
    public void realmSet$updated_at(long value);
}
