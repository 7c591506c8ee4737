/*
 * Gives the pager screen its argument-free navigation action for opening an action point's detail,
 * as an ActionOnlyNavDirections that wraps only the action resource id.
 */
package be.ixdarel.qshe.ui.main.actionpoints.overviewpager;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import be.ixdarel.qshe.R;

public class ActionPointsOverviewPagerFragmentDirections {
    private ActionPointsOverviewPagerFragmentDirections() {
    }

    public static NavDirections actionOpenActionpointDetail() {
        return new ActionOnlyNavDirections(R.id.action_open_actionpoint_detail);
    }
}
