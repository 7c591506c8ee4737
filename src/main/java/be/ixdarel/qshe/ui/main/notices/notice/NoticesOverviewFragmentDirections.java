/*
 * Offers one argument-free navigation action from the notices overview back to the dashboard. The
 * action resource id alone selects the destination.
 */
package be.ixdarel.qshe.ui.main.notices.notice;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import be.ixdarel.qshe.R;

public class NoticesOverviewFragmentDirections {
  private NoticesOverviewFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNoticesOverviewFragmentToDashboardFragment() {
    return new ActionOnlyNavDirections(R.id.action_noticesOverviewFragment_to_dashboardFragment);
  }
}
