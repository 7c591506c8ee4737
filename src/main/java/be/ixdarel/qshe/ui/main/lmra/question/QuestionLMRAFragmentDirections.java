/*
 * Supplies the two navigation requests that leave the LMRA question screen. One goes to the okay
 * screen with no arguments, and the other goes to the not-okay screen carrying an lmraId and an
 * array of question ids. The argument-free action is a plain ActionOnlyNavDirections built from
 * the resource id. The not-okay action is its own class that keeps its values in a map and turns
 * them into a Bundle when the navigation controller calls getArguments. Callers create it through
 * the static factory and can adjust it with the chained setters before navigating.
 */
package be.ixdarel.qshe.ui.main.lmra.question;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import be.ixdarel.qshe.R;

import java.util.Arrays;
import java.util.HashMap;

public class QuestionLMRAFragmentDirections {
  private QuestionLMRAFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionQuestionLMRAFragmentToOkayLMRAFragment() {
    // No arguments travel with this action; the action id alone selects the destination.
    return new ActionOnlyNavDirections(R.id.action_questionLMRAFragment_to_okayLMRAFragment);
  }

  @NonNull
  public static ActionQuestionLMRAFragmentToNotOkayLMRAFragment actionQuestionLMRAFragmentToNotOkayLMRAFragment(
      int lmraId, @NonNull int[] questionIdArray) {
    return new ActionQuestionLMRAFragmentToNotOkayLMRAFragment(lmraId, questionIdArray);
  }

  public static class ActionQuestionLMRAFragmentToNotOkayLMRAFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionQuestionLMRAFragmentToNotOkayLMRAFragment(
        int lmraId, @NonNull int[] questionIdArray) {
      this.arguments.put("lmraId", lmraId);
      // This check runs after lmraId is stored but before the array is. A null array therefore
      // aborts construction with IllegalArgumentException, no object is returned, and the factory
      // above rejects null as well.
      if (questionIdArray == null) {
        throw new IllegalArgumentException("Argument \"questionIdArray\" is marked as non-null but was passed a null value.");
      }
      // The array is stored as given, not copied, so any later change the caller makes to it shows
      // up in getArguments, equals and hashCode.
      this.arguments.put("questionIdArray", questionIdArray);
    }

    @NonNull
    public ActionQuestionLMRAFragmentToNotOkayLMRAFragment setLmraId(int lmraId) {
      this.arguments.put("lmraId", lmraId);
      return this;
    }

    @NonNull
    public ActionQuestionLMRAFragmentToNotOkayLMRAFragment setQuestionIdArray(
        @NonNull int[] questionIdArray) {
      // Applies the same rule as the constructor, so the stored array is never null and
      // getQuestionIdArray can promise a non-null result.
      if (questionIdArray == null) {
        throw new IllegalArgumentException("Argument \"questionIdArray\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("questionIdArray", questionIdArray);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("lmraId")) {
        int lmraId = (Integer) arguments.get("lmraId");
        __result.putInt("lmraId", lmraId);
      }
      if (arguments.containsKey("questionIdArray")) {
        int[] questionIdArray = (int[]) arguments.get("questionIdArray");
        __result.putIntArray("questionIdArray", questionIdArray);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getLmraId() {
      return (int) arguments.get("lmraId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public int[] getQuestionIdArray() {
      return (int[]) arguments.get("questionIdArray");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionQuestionLMRAFragmentToNotOkayLMRAFragment that = (ActionQuestionLMRAFragmentToNotOkayLMRAFragment) object;
      if (arguments.containsKey("lmraId") != that.arguments.containsKey("lmraId")) {
        return false;
      }
      if (getLmraId() != that.getLmraId()) {
        return false;
      }
      if (arguments.containsKey("questionIdArray") != that.arguments.containsKey("questionIdArray")) {
        return false;
      }
      // Arrays are compared by content. Two actions holding {3, 7} in separate array objects are
      // still equal.
      if (!Arrays.equals(getQuestionIdArray(), that.getQuestionIdArray())) {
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
      result = 31 * result + (getLmraId());
      // Arrays.hashCode hashes the elements, which matches the content comparison in equals, so
      // equal actions produce equal hashes.
      result = 31 * result + (Arrays.hashCode(getQuestionIdArray()));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionQuestionLMRAFragmentToNotOkayLMRAFragment(actionId=" + getActionId() + "){"
          + "lmraId=" + getLmraId()
          + ", questionIdArray=" + getQuestionIdArray()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_questionLMRAFragment_to_notOkayLMRAFragment;
    }
  }
}
