/*
 * Collects the navigation actions that start from the dashboard. Each static method returns a new
 * ActionOnlyNavDirections that wraps one action resource id and carries no arguments. The targets
 * are the inspection overview, sync, house rules, LMRA, notices overview, notice assistance,
 * action points and notifications destinations. Every call returns a fresh object, so callers can
 * use each result once without sharing it.
 */
package be.ixdarel.qshe.ui.main.dashboard;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import be.ixdarel.qshe.R;

public class DashboardFragmentDirections {
    /**
     * The private constructor blocks instantiation, leaving the static factories as the only
     * members to use.
     */
    private DashboardFragmentDirections() {
    }

    public static NavDirections actionOpenInspectionOverview() {
        return new ActionOnlyNavDirections(R.id.action_open_inspection_overview);
    }

    public static NavDirections actionDashboardFragmentToSyncFragment() {
        return new ActionOnlyNavDirections(R.id.action_dashboardFragment_to_syncFragment);
    }

    public static NavDirections actionDashboardFragmentToHouseRulesFragment() {
        return new ActionOnlyNavDirections(R.id.action_dashboardFragment_to_houseRulesFragment);
    }

    public static NavDirections actionDashboardFragmentToLMRAActivity() {
        return new ActionOnlyNavDirections(R.id.action_dashboardFragment_to_LMRAActivity);
    }

    public static NavDirections actionOpenNoticesOverviewFragment() {
        return new ActionOnlyNavDirections(R.id.action_open_noticesOverviewFragment);
    }

    public static NavDirections actionOpenNoticeassistanceFragment() {
        return new ActionOnlyNavDirections(R.id.action_open_noticeassistanceFragment);
    }

    public static NavDirections actionOpenActionpoints() {
        return new ActionOnlyNavDirections(R.id.action_open_actionpoints);
    }

    public static NavDirections actionOpenNotifications() {
        return new ActionOnlyNavDirections(R.id.action_open_notifications);
    }
}
