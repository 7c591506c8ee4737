/*
 * Offers one argument-free navigation action that opens the action point detail screen from the
 * notifications screen, identified only by its resource id.
 */
package be.ixdarel.qshe.ui.main.notifications;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import be.ixdarel.qshe.R;

public class NotificationsFragmentDirections {
  private NotificationsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionOpenActionpointDetailFromNotifications() {
    return new ActionOnlyNavDirections(R.id.action_open_actionpoint_detail_from_notifications);
  }
}
