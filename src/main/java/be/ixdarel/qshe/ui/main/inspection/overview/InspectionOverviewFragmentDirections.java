/*
 * Provides the argument-free navigation action from the inspection overview to its observations
 * screen, as an ActionOnlyNavDirections that wraps only the action resource id.
 */
package be.ixdarel.qshe.ui.main.inspection.overview;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import be.ixdarel.qshe.R;

public class InspectionOverviewFragmentDirections {
    private InspectionOverviewFragmentDirections() {
    }

    public static NavDirections actionInspectionOverviewFragmentToInspectionObservationsFragment() {
        return new ActionOnlyNavDirections(R.id.action_inspectionOverviewFragment_to_inspectionObservationsFragment);
    }
}
