/*
 * Static factories return NavDirections for the two navigation actions leaving the login screen;
 * each wraps an action resource id with no arguments, and the private constructor blocks
 * instantiation.
 */
package be.ixdarel.qshe.ui.login.login;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import be.ixdarel.qshe.R;

public class LoginFragmentDirections {
  private LoginFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionLoginFragmentToMainActivity() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_mainActivity);
  }

  @NonNull
  public static NavDirections actionLoginFragmentToResetPasswordFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_resetPasswordFragment);
  }
}
