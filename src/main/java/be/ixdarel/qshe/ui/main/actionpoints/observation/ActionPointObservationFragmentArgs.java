/*
 * Converts the one required integer argument of the action point observation screen,
 * actionPointId, between an Android Bundle and a typed object. On the receiving side fromBundle
 * reads and checks the Bundle. On the sending side Builder puts the value together, and toBundle
 * writes it back under the same key. Both sides keep the value in a HashMap under the argument
 * name, so the key string must match in every method.
 */
package be.ixdarel.qshe.ui.main.actionpoints.observation;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ActionPointObservationFragmentArgs implements NavArgs {
    /**
     * Maps the argument name to its boxed value and holds at most the "actionPointId" entry.
     */
    private final HashMap arguments = new HashMap();

    private ActionPointObservationFragmentArgs() {
    }

    /**
     * putAll copies the entries into this object's own map, so later setter calls on the Builder
     * do not change an instance that was already built.
     */
    private ActionPointObservationFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    /**
     * The key is required and has no default, so a Bundle without it throws
     * IllegalArgumentException. For example, a Bundle holding actionPointId=7 gives an object
     * whose getter returns 7.
     */
    public static ActionPointObservationFragmentArgs fromBundle(Bundle bundle) {
        ActionPointObservationFragmentArgs actionPointObservationFragmentArgs = new ActionPointObservationFragmentArgs();
        // Sets the class loader the Bundle uses to unparcel its contents, before any key is read.
        bundle.setClassLoader(ActionPointObservationFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("actionPointId")) {
            actionPointObservationFragmentArgs.arguments.put("actionPointId", Integer.valueOf(bundle.getInt("actionPointId")));
            return actionPointObservationFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"actionPointId\" is missing and does not have an android:defaultValue");
    }

    public int getActionPointId() {
        // Unboxes the stored Integer and relies on the entry being present, which fromBundle and
        // the int Builder constructor both ensure.
        return ((Integer) this.arguments.get("actionPointId")).intValue();
    }

    /**
     * Writes only the entries the map holds, so the result can be read back by fromBundle.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("actionPointId")) {
            bundle.putInt("actionPointId", ((Integer) this.arguments.get("actionPointId")).intValue());
        }
        return bundle;
    }

    /**
     * Matches only an object of exactly this class whose key presence and id are both the same.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionPointObservationFragmentArgs actionPointObservationFragmentArgs = (ActionPointObservationFragmentArgs) obj;
        return this.arguments.containsKey("actionPointId") == actionPointObservationFragmentArgs.arguments.containsKey("actionPointId") && getActionPointId() == actionPointObservationFragmentArgs.getActionPointId();
    }

    /**
     * For example, id 5 hashes to 36, so equal objects get equal hashes, as equals requires.
     */
    public int hashCode() {
        return getActionPointId() + 31;
    }

    public String toString() {
        return "ActionPointObservationFragmentArgs{actionPointId=" + getActionPointId() + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Takes the id up front, so every instance built from this constructor has the key.
         */
        public Builder(int i) {
            this.arguments.put("actionPointId", Integer.valueOf(i));
        }

        /**
         * Starts from the entries of an existing instance, so one value can be changed and a new
         * instance built.
         */
        public Builder(ActionPointObservationFragmentArgs actionPointObservationFragmentArgs) {
            this.arguments.putAll(actionPointObservationFragmentArgs.arguments);
        }

        public ActionPointObservationFragmentArgs build() {
            return new ActionPointObservationFragmentArgs(this.arguments);
        }

        public Builder setActionPointId(int i) {
            this.arguments.put("actionPointId", Integer.valueOf(i));
            return this;
        }

        public int getActionPointId() {
            return ((Integer) this.arguments.get("actionPointId")).intValue();
        }
    }
}
