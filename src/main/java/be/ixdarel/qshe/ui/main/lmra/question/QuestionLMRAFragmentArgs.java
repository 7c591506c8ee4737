/*
 * Reads, holds and rebuilds the two int arguments, lmraId and projectId, that the LMRA question
 * screen receives. fromBundle turns an incoming Bundle into an instance and throws when either key
 * is missing. toBundle writes the values back out, and the nested Builder creates or edits
 * instances without going through a Bundle. An instance's map is filled only when it is created,
 * because the class exposes no setters of its own.
 */
package be.ixdarel.qshe.ui.main.lmra.question;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class QuestionLMRAFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private QuestionLMRAFragmentArgs() {
  }

  /**
   * Copies the builder's entries into this object's own map, so later builder setter calls cannot
   * change an instance that was already built.
   */
  private QuestionLMRAFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static QuestionLMRAFragmentArgs fromBundle(@NonNull Bundle bundle) {
    QuestionLMRAFragmentArgs __result = new QuestionLMRAFragmentArgs();
    bundle.setClassLoader(QuestionLMRAFragmentArgs.class.getClassLoader());
    // The keys are checked in order. A bundle missing both fails on lmraId first, and one holding
    // only lmraId fails on projectId, so no half-filled instance is ever returned.
    if (bundle.containsKey("lmraId")) {
      int lmraId;
      lmraId = bundle.getInt("lmraId");
      __result.arguments.put("lmraId", lmraId);
    } else {
      throw new IllegalArgumentException("Required argument \"lmraId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("projectId")) {
      int projectId;
      projectId = bundle.getInt("projectId");
      __result.arguments.put("projectId", projectId);
    } else {
      throw new IllegalArgumentException("Required argument \"projectId\" is missing and does not have an android:defaultValue");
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

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("lmraId")) {
      int lmraId = (int) arguments.get("lmraId");
      __result.putInt("lmraId", lmraId);
    }
    if (arguments.containsKey("projectId")) {
      int projectId = (int) arguments.get("projectId");
      __result.putInt("projectId", projectId);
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
    QuestionLMRAFragmentArgs that = (QuestionLMRAFragmentArgs) object;
    // Two instances count as equal when each key has the same presence and the same int value in
    // both. The map is the class's only state, so nothing else is compared.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses the same 31-based mix as the action classes, but without an action id. For example,
    // lmraId 2 and projectId 5 give 31*(31+2)+5=1028.
    result = 31 * result + (getLmraId());
    result = 31 * result + (getProjectId());
    return result;
  }

  @Override
  public String toString() {
    return "QuestionLMRAFragmentArgs{"
        + "lmraId=" + getLmraId()
        + ", projectId=" + getProjectId()
        + "}";
  }

  /**
   * Starts either from two explicit ints or from an existing instance's values and lets each value
   * be replaced. build then hands a copy of the map to a new args object, so one builder can
   * produce several independent instances.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(int lmraId, int projectId) {
      this.arguments.put("lmraId", lmraId);
      this.arguments.put("projectId", projectId);
    }

    /**
     * Copying the map instead of sharing it keeps edits made on the builder away from the original
     * instance.
     */
    public Builder(@NonNull QuestionLMRAFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public QuestionLMRAFragmentArgs build() {
      QuestionLMRAFragmentArgs result = new QuestionLMRAFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setLmraId(int lmraId) {
      this.arguments.put("lmraId", lmraId);
      return this;
    }

    @NonNull
    public Builder setProjectId(int projectId) {
      this.arguments.put("projectId", projectId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getLmraId() {
      return (int) arguments.get("lmraId");
    }

    @SuppressWarnings("unchecked")
    public int getProjectId() {
      return (int) arguments.get("projectId");
    }
  }
}
