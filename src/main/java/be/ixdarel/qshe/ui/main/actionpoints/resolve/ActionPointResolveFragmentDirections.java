/*
 * Provides the argument-free navigation action from the resolve screen back to the action points
 * overview, as an ActionOnlyNavDirections that wraps only the action resource id.
 */
package be.ixdarel.qshe.ui.main.actionpoints.resolve;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import be.ixdarel.qshe.R;

public class ActionPointResolveFragmentDirections {
    private ActionPointResolveFragmentDirections() {
    }

    public static NavDirections actionActionPointsResolveFragmentToActionPointsOverviewFragment() {
        return new ActionOnlyNavDirections(R.id.action_actionPointsResolveFragment_to_actionPointsOverviewFragment);
    }
}
