/*
 * Static factories building argument-free NavDirections for the splash screen's two actions, one
 * to login and one to the main activity; each call returns a new ActionOnlyNavDirections.
 */
package be.ixdarel.qshe.ui.login.splash;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import be.ixdarel.qshe.R;

public class SplashFragmentDirections {
  private SplashFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSplashFragmentToLoginFragment() {
    return new ActionOnlyNavDirections(R.id.action_splashFragment_to_loginFragment);
  }

  @NonNull
  public static NavDirections actionSplashFragmentToMainActivity() {
    return new ActionOnlyNavDirections(R.id.action_splashFragment_to_mainActivity);
  }
}
