/*
 * Builds NavDirections for three actions from the action point detail screen: observation, resolve
 * and assign-to. Each static factory takes an actionPointId and returns its own nested class,
 * which keeps the id in a map, lets setActionPointId replace it and chain, and packs it into a
 * Bundle when getArguments is called. The action id comes from a fixed resource per class, and
 * equals, hashCode and toString combine it with the id.
 */
package be.ixdarel.qshe.ui.main.actionpoints.detail;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import be.ixdarel.qshe.R;

import java.util.HashMap;

public class ActionPointDetailFragmentDirections {
  private ActionPointDetailFragmentDirections() {
  }

  @NonNull
  public static ActionOpenActionpointObservation actionOpenActionpointObservation(
      int actionPointId) {
    return new ActionOpenActionpointObservation(actionPointId);
  }

  @NonNull
  public static ActionOpenActionpointResolve actionOpenActionpointResolve(int actionPointId) {
    return new ActionOpenActionpointResolve(actionPointId);
  }

  @NonNull
  public static ActionOpenActionpointAssignto actionOpenActionpointAssignto(int actionPointId) {
    return new ActionOpenActionpointAssignto(actionPointId);
  }

  /**
   * Direction for the observation action; its constructor always puts the id, so getActionPointId
   * and getArguments find it.
   */
  public static class ActionOpenActionpointObservation implements NavDirections {
    /**
     * Maps argument name to boxed int; only "actionPointId" is ever stored.
     */
    private final HashMap arguments = new HashMap();

    private ActionOpenActionpointObservation(int actionPointId) {
      this.arguments.put("actionPointId", actionPointId);
    }

    @NonNull
    public ActionPointDetailFragmentDirections.ActionOpenActionpointObservation setActionPointId(
        int actionPointId) {
      // Overwrites the id in place and returns this, so a factory result can be adjusted before
      // navigating.
      this.arguments.put("actionPointId", actionPointId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on every call, holding the id under the key "actionPointId" as an
      // int.
      Bundle __result = new Bundle();
      if (arguments.containsKey("actionPointId")) {
        int actionPointId = (int) arguments.get("actionPointId");
        __result.putInt("actionPointId", actionPointId);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_open_actionpoint_observation;
    }

    @SuppressWarnings("unchecked")
    public int getActionPointId() {
      return (int) arguments.get("actionPointId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionOpenActionpointObservation that = (ActionOpenActionpointObservation) object;
      // Two directions match only if the key presence, the unboxed id and the action resource id
      // all agree.
      if (arguments.containsKey("actionPointId") != that.arguments.containsKey("actionPointId")) {
        return false;
      }
      if (getActionPointId() != that.getActionPointId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For actionPointId 7 the first step gives 31*1+7 = 38 and the second gives 31*38 plus the
      // action id, that is 1178 plus that id.
      result = 31 * result + getActionPointId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Renders as the class name with the action id in parentheses, then the argument in braces.
      return "ActionOpenActionpointObservation(actionId=" + getActionId() + "){"
          + "actionPointId=" + getActionPointId()
          + "}";
    }
  }

  /**
   * Same structure as the observation direction but reports the resolve action id; instances of
   * the two never compare equal because their classes differ.
   */
  public static class ActionOpenActionpointResolve implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionOpenActionpointResolve(int actionPointId) {
      this.arguments.put("actionPointId", actionPointId);
    }

    @NonNull
    public ActionPointDetailFragmentDirections.ActionOpenActionpointResolve setActionPointId(
        int actionPointId) {
      this.arguments.put("actionPointId", actionPointId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("actionPointId")) {
        int actionPointId = (int) arguments.get("actionPointId");
        __result.putInt("actionPointId", actionPointId);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Fixed resource id returned for every resolve direction regardless of actionPointId.
      return R.id.action_open_actionpoint_resolve;
    }

    @SuppressWarnings("unchecked")
    public int getActionPointId() {
      return (int) arguments.get("actionPointId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionOpenActionpointResolve that = (ActionOpenActionpointResolve) object;
      // The class check above already rejects other direction types before these field
      // comparisons.
      if (arguments.containsKey("actionPointId") != that.arguments.containsKey("actionPointId")) {
        return false;
      }
      if (getActionPointId() != that.getActionPointId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Same hash recipe as the other directions: 31 times the id-based seed plus this class's
      // action id.
      result = 31 * result + getActionPointId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOpenActionpointResolve(actionId=" + getActionId() + "){"
          + "actionPointId=" + getActionPointId()
          + "}";
    }
  }

  /**
   * Assign-to direction; carries the same single actionPointId argument and differs from the other
   * two only in class and action resource id.
   */
  public static class ActionOpenActionpointAssignto implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionOpenActionpointAssignto(int actionPointId) {
      this.arguments.put("actionPointId", actionPointId);
    }

    @NonNull
    public ActionPointDetailFragmentDirections.ActionOpenActionpointAssignto setActionPointId(
        int actionPointId) {
      // Returns this to allow chaining and mutates the instance itself, so a direction reused
      // after this call carries the new id.
      this.arguments.put("actionPointId", actionPointId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Packs the stored id as an int; the containsKey guard skips the put when no id is stored.
      Bundle __result = new Bundle();
      if (arguments.containsKey("actionPointId")) {
        int actionPointId = (int) arguments.get("actionPointId");
        __result.putInt("actionPointId", actionPointId);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Identifies the assign-to action resource that a navigation controller looks up when given
      // this direction.
      return R.id.action_open_actionpoint_assignto;
    }

    @SuppressWarnings("unchecked")
    public int getActionPointId() {
      return (int) arguments.get("actionPointId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionOpenActionpointAssignto that = (ActionOpenActionpointAssignto) object;
      if (arguments.containsKey("actionPointId") != that.arguments.containsKey("actionPointId")) {
        return false;
      }
      if (getActionPointId() != that.getActionPointId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Hash folds in the id and then the action id, matching the fields that equals compares.
      result = 31 * result + getActionPointId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOpenActionpointAssignto(actionId=" + getActionId() + "){"
          + "actionPointId=" + getActionPointId()
          + "}";
    }
  }
}
