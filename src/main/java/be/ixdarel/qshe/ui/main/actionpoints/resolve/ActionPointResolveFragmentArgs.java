/*
 * Converts the one required integer argument of the action point resolve screen, actionPointId,
 * between a Bundle and a typed object. fromBundle validates what it reads, and Builder assembles
 * the value before navigating. toBundle turns it back into a Bundle. All of them store the value
 * in one HashMap under the same key string, which must stay identical in every method.
 */
package be.ixdarel.qshe.ui.main.actionpoints.resolve;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ActionPointResolveFragmentArgs implements NavArgs {
    /**
     * Maps the argument name to its boxed value and holds at most the "actionPointId" entry.
     */
    private final HashMap arguments = new HashMap();

    private ActionPointResolveFragmentArgs() {
    }

    /**
     * Copies the builder's entries into this object's own map, so a later call to setActionPointId
     * on that builder leaves this instance unchanged.
     */
    private ActionPointResolveFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    /**
     * Throws IllegalArgumentException when the key is absent, because the argument has no default.
     * For example, actionPointId=12 in the Bundle gives getActionPointId() == 12.
     */
    public static ActionPointResolveFragmentArgs fromBundle(Bundle bundle) {
        ActionPointResolveFragmentArgs actionPointResolveFragmentArgs = new ActionPointResolveFragmentArgs();
        // The class loader is set first so that the Bundle can unparcel its contents before
        // containsKey is called.
        bundle.setClassLoader(ActionPointResolveFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("actionPointId")) {
            actionPointResolveFragmentArgs.arguments.put("actionPointId", Integer.valueOf(bundle.getInt("actionPointId")));
            return actionPointResolveFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"actionPointId\" is missing and does not have an android:defaultValue");
    }

    public int getActionPointId() {
        // Unboxes the stored Integer and assumes the entry exists.
        return ((Integer) this.arguments.get("actionPointId")).intValue();
    }

    /**
     * Copies back only the entries that are present, using the same key that fromBundle reads.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("actionPointId")) {
            bundle.putInt("actionPointId", ((Integer) this.arguments.get("actionPointId")).intValue());
        }
        return bundle;
    }

    /**
     * Two instances are equal when both are of exactly this class and agree on key presence and on
     * the id.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionPointResolveFragmentArgs actionPointResolveFragmentArgs = (ActionPointResolveFragmentArgs) obj;
        return this.arguments.containsKey("actionPointId") == actionPointResolveFragmentArgs.arguments.containsKey("actionPointId") && getActionPointId() == actionPointResolveFragmentArgs.getActionPointId();
    }

    /**
     * Adds 31 to the id, so id 0 gives 31 and equal ids always give equal hashes.
     */
    public int hashCode() {
        return getActionPointId() + 31;
    }

    public String toString() {
        return "ActionPointResolveFragmentArgs{actionPointId=" + getActionPointId() + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Requires the id, so every instance built from a fresh builder carries it.
         */
        public Builder(int i) {
            this.arguments.put("actionPointId", Integer.valueOf(i));
        }

        /**
         * Copies an existing instance's entries so that one value can be changed and a new
         * instance built.
         */
        public Builder(ActionPointResolveFragmentArgs actionPointResolveFragmentArgs) {
            this.arguments.putAll(actionPointResolveFragmentArgs.arguments);
        }

        public ActionPointResolveFragmentArgs build() {
            return new ActionPointResolveFragmentArgs(this.arguments);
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
