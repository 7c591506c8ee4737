/*
 * Provides the argument-free navigation action from the inspection observations screen to the
 * dashboard, as an ActionOnlyNavDirections that wraps only the action resource id.
 */
package be.ixdarel.qshe.ui.main.inspection.observations;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import be.ixdarel.qshe.R;

public class InspectionObservationsFragmentDirections {
    private InspectionObservationsFragmentDirections() {
    }

    public static NavDirections actionInspectionObservationsFragmentToDashboardFragment() {
        return new ActionOnlyNavDirections(R.id.action_inspectionObservationsFragment_to_dashboardFragment);
    }
}
