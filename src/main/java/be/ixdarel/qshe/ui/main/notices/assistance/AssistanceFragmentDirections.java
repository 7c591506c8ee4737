/*
 * Offers one argument-free navigation action from the assistance screen to the notices overview,
 * identified only by its action resource id.
 */
package be.ixdarel.qshe.ui.main.notices.assistance;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import be.ixdarel.qshe.R;

public class AssistanceFragmentDirections {
  private AssistanceFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionOpenNoticesOverviewFragment() {
    return new ActionOnlyNavDirections(R.id.action_open_noticesOverviewFragment);
  }
}
