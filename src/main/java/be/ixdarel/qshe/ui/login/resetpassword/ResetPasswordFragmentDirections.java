/*
 * Offers one static factory producing an argument-free NavDirections for the action from the
 * reset-password screen back to login; the class cannot be instantiated.
 */
package be.ixdarel.qshe.ui.login.resetpassword;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import be.ixdarel.qshe.R;

public class ResetPasswordFragmentDirections {
  private ResetPasswordFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionResetPasswordFragmentToLoginFragment() {
    return new ActionOnlyNavDirections(R.id.action_resetPasswordFragment_to_loginFragment);
  }
}
