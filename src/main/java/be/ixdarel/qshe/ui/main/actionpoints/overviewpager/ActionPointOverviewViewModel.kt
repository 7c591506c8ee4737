/*
 * Decides whether the current user may see project action points. It returns true if the user's
 * roles contain any of four named roles, or if any of the user's managed projects has the
 * external-partner type. Otherwise, including when there is no current user or the roles list is
 * null, it returns false.
 */
package be.ixdarel.qshe.ui.main.actionpoints.overviewpager

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.models.ManagedProject
import be.ixdarel.qshe.repositories.UserRepository

import com.orhanobut.logger.Logger

class ActionPointOverviewViewModel : BaseViewModel() {

    private val userRepository = UserRepository()

    fun doesThisUserHavePermissionToViewProjectActionPoints(): Boolean {
        Logger.d("currentuser null? " + (userRepository.getCurrentUser() == null))

        // Starts false, so a missing user or null roles yields false; both checks below only ever
        // set it to true, so neither can undo the other.
        var hasCorrectRole = false
        userRepository.getCurrentUser()?.let { currentUser ->
            currentUser.roles?.let { roles ->
                if (roles.contains("admin")
                    || roles.contains("prevention")
                    || roles.contains("management")
                    || roles.contains("project")
                )
                    hasCorrectRole = true
            }
            //external partners can view project actionpoints
            currentUser.managed_projects.forEach { project ->
                if (project.type == ManagedProject.ROLE_EXTERNAL_PARTNER) hasCorrectRole = true
            }
        }
        Logger.d("user has the right role? $hasCorrectRole")
        return hasCorrectRole
    }

}
