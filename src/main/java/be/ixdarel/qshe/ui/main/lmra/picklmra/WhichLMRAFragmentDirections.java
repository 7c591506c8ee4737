/*
 * Builds the navigation request from the LMRA selection screen to the LMRA question screen,
 * carrying an lmraId and a projectId as int arguments. The action object can only be created
 * through the static factory, because its constructor is private. The chained setters can then
 * replace either value before the object goes to the navigation controller, which reads
 * getActionId and getArguments. Both values live in one untyped map, and getArguments, the
 * getters, equals and hashCode all read from it.
 */
package be.ixdarel.qshe.ui.main.lmra.picklmra;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import be.ixdarel.qshe.R;

import java.util.HashMap;

public class WhichLMRAFragmentDirections {
  private WhichLMRAFragmentDirections() {
  }

  @NonNull
  public static ActionWhichLMRAFragmentToQuestionLMRAFragment actionWhichLMRAFragmentToQuestionLMRAFragment(
      int lmraId, int projectId) {
    return new ActionWhichLMRAFragmentToQuestionLMRAFragment(lmraId, projectId);
  }

  public static class ActionWhichLMRAFragmentToQuestionLMRAFragment implements NavDirections {
    /**
     * The keys here must be the same strings the destination's argument reader looks up. The
     * constructor fills both keys, so every getter finds a boxed Integer.
     */
    private final HashMap arguments = new HashMap();

    private ActionWhichLMRAFragmentToQuestionLMRAFragment(int lmraId, int projectId) {
      this.arguments.put("lmraId", lmraId);
      this.arguments.put("projectId", projectId);
    }

    @NonNull
    public ActionWhichLMRAFragmentToQuestionLMRAFragment setLmraId(int lmraId) {
      this.arguments.put("lmraId", lmraId);
      return this;
    }

    @NonNull
    public ActionWhichLMRAFragmentToQuestionLMRAFragment setProjectId(int projectId) {
      this.arguments.put("projectId", projectId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each key is copied only if it is present. Because both are always set, the bundle ends up
      // with two ints, for example lmraId 4 and projectId 9.
      if (arguments.containsKey("lmraId")) {
        int lmraId = (Integer) arguments.get("lmraId");
        __result.putInt("lmraId", lmraId);
      }
      if (arguments.containsKey("projectId")) {
        int projectId = (Integer) arguments.get("projectId");
        __result.putInt("projectId", projectId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getLmraId() {
      return (int) arguments.get("lmraId");
    }

    @SuppressWarnings("unchecked")
    public int getProjectId() {
      return (int) arguments.get("projectId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionWhichLMRAFragmentToQuestionLMRAFragment that = (ActionWhichLMRAFragmentToQuestionLMRAFragment) object;
      if (arguments.containsKey("lmraId") != that.arguments.containsKey("lmraId")) {
        return false;
      }
      if (getLmraId() != that.getLmraId()) {
        return false;
      }
      if (arguments.containsKey("projectId") != that.arguments.containsKey("projectId")) {
        return false;
      }
      if (getProjectId() != that.getProjectId()) {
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
      // Worked example: lmraId 2 and projectId 5 give 31*1+2=33, then 31*33+5=1028, then 31*1028
      // plus the action id. Equal actions therefore always share a hash.
      result = 31 * result + (getLmraId());
      result = 31 * result + (getProjectId());
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionWhichLMRAFragmentToQuestionLMRAFragment(actionId=" + getActionId() + "){"
          + "lmraId=" + getLmraId()
          + ", projectId=" + getProjectId()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_whichLMRAFragment_to_questionLMRAFragment;
    }
  }
}
