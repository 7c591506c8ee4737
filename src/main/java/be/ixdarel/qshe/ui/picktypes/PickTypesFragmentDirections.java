/*
 * Offers one argument-free navigation action that leads from the type-picking screen back to that
 * same screen.
 */
package be.ixdarel.qshe.ui.picktypes;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import be.ixdarel.qshe.R;

public class PickTypesFragmentDirections {
  private PickTypesFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPickTypeFragmentSelf() {
    return new ActionOnlyNavDirections(R.id.action_pickTypeFragment_self);
  }
}
