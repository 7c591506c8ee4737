/*
 * Provides one static factory that returns an argument-free NavDirections for the action from the
 * assign-to screen to the action points overview.
 */
package be.ixdarel.qshe.ui.main.actionpoints.assignto;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import be.ixdarel.qshe.R;

public class ActionPointAssignToFragmentDirections {
  private ActionPointAssignToFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionActionPointsAssignToFragmentToActionPointsOverviewFragment()
      {
    return new ActionOnlyNavDirections(R.id.action_actionPointsAssignToFragment_to_actionPointsOverviewFragment);
  }
}
