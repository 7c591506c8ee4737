/*
 * Declares realmGet$ and realmSet$ accessor pairs for the persisted fields of Question.
 */
package io.realm;

public interface be_ixdarel_qshe_data_models_QuestionRealmProxyInterface {
    /**
     * answer is a boxed Boolean, so besides true and false it can be null, and tempAnswer is a
     * separate nullable Integer.
     */
    public Boolean realmGet$answer();
    public void realmSet$answer(Boolean value);
    public boolean realmGet$softdelete();
    public void realmSet$softdelete(boolean value);
    public Long realmGet$last_updated_local();
    public void realmSet$last_updated_local(Long value);
    public String realmGet$question();
    public void realmSet$question(String value);
    public String realmGet$feedback();
    public void realmSet$feedback(String value);
    public Integer realmGet$tempAnswer();
    public void realmSet$tempAnswer(Integer value);
    public int realmGet$id();
    public void realmSet$id(int value);
}
