/*
 * Carries one required int, actionPointId, between a Bundle and typed access. fromBundle reads the
 * bundle into an internal map and rejects a bundle lacking the key; the Builder fills the same
 * kind of map to build instances, and toBundle writes it back out. equals, hashCode and toString
 * all read the value through getActionPointId.
 */
package be.ixdarel.qshe.ui.main.actionpoints.assignto;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ActionPointAssignToFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name holding the boxed int; every accessor reads "actionPointId"
   * from here.
   */
  private final HashMap arguments = new HashMap();

  private ActionPointAssignToFragmentArgs() {
  }

  private ActionPointAssignToFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ActionPointAssignToFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ActionPointAssignToFragmentArgs __result = new ActionPointAssignToFragmentArgs();
    // Setting this class's loader first lets the bundle unparcel its contents with it before
    // containsKey and getInt read them.
    bundle.setClassLoader(ActionPointAssignToFragmentArgs.class.getClassLoader());
    // A missing key raises IllegalArgumentException, so an instance returned from fromBundle
    // always holds the id.
    if (bundle.containsKey("actionPointId")) {
      int actionPointId;
      actionPointId = bundle.getInt("actionPointId");
      __result.arguments.put("actionPointId", actionPointId);
    } else {
      throw new IllegalArgumentException("Required argument \"actionPointId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getActionPointId() {
    // Unboxes the stored Integer; each way of building an instance puts the key, so the cast finds
    // a value.
    return (int) arguments.get("actionPointId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("actionPointId")) {
      int actionPointId = (int) arguments.get("actionPointId");
      __result.putInt("actionPointId", actionPointId);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionPointAssignToFragmentArgs that = (ActionPointAssignToFragmentArgs) object;
    // Presence of the key is compared first, then the unboxed values.
    if (arguments.containsKey("actionPointId") != that.arguments.containsKey("actionPointId")) {
      return false;
    }
    if (getActionPointId() != that.getActionPointId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Hash starts at 1 and folds in the id: for actionPointId 5 it is 31*1+5 = 36.
    result = 31 * result + getActionPointId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionPointAssignToFragmentArgs{"
        + "actionPointId=" + getActionPointId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(int actionPointId) {
      this.arguments.put("actionPointId", actionPointId);
    }

    public Builder(@NonNull ActionPointAssignToFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public ActionPointAssignToFragmentArgs build() {
      ActionPointAssignToFragmentArgs result = new ActionPointAssignToFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public ActionPointAssignToFragmentArgs.Builder setActionPointId(int actionPointId) {
      this.arguments.put("actionPointId", actionPointId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getActionPointId() {
      return (int) arguments.get("actionPointId");
    }
  }
}
