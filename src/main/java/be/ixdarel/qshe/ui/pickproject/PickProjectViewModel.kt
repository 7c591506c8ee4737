/*
 * Backs a project picker with Realm-stored projects. It offers a live list of all projects, a
 * query by role and the first user's recent projects. getProjectsCall refreshes that store from
 * the REST client and then reports success. addDistanceToProjects writes each project's distance
 * from the device, and checkAProject always clears every selection before toggling one project by
 * id.
 */
package be.ixdarel.qshe.ui.pickproject

import android.location.Location
import android.location.LocationManager
import androidx.lifecycle.LiveData
import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.ProjectDao
import be.ixdarel.qshe.data.dao.UserDao
import be.ixdarel.qshe.data.models.Project
import be.ixdarel.qshe.networking.RestClientProtected
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.RealmList
import io.realm.RealmResults

class PickProjectViewModel : BaseViewModel() {

    private val projectDao = ProjectDao(realm)
    private val userDao = UserDao(realm)

    val projectsLive: LiveData<List<Project>> = projectDao.findAllLive()

    fun getProjectsFromDbByRole(role: String): RealmResults<Project> {
        Logger.d("getProjectsFromDb() called with role $role")
        return projectDao.findAllByRole(role)
    }

    fun getRecentProjectsFromDb(): RealmList<Project>? {
        val user = userDao.findFirst()
        return user?.recent_projects
    }

    /**
     * The subscription is added to compositeDisposable and observed on the main thread, so saveAll
     * runs there before onSucces is called; on error only the throwable's message is passed, and a
     * null message becomes the text "null".
     */
    fun getProjectsCall(onSucces: () -> (Unit), onError: (String) -> (Unit)) {
        compositeDisposable.add(
            RestClientProtected.getProjects()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { jsonElement ->
                        projectDao.saveAll(jsonElement)
                        onSucces()
                    },
                    { throwable ->
                        onError(throwable.message.toString())
                    }
                ) { }
        )
    }

    fun addDistanceToProjects(currentLocation: Location) {
        // One Location is reused for every project and its coordinates are overwritten on each
        // pass; distanceTo reads them at call time, so each map entry gets its own value.
        val projectLocation = Location(LocationManager.GPS_PROVIDER)
        val projects = projectDao.findAllByRole("")

        val projectsMap =
            HashMap<Project, Double>()
        for (project in projects) {
            project.address?.let { projectAddress ->
                if (projectAddress.hasCoordinates()) {
                    projectLocation.latitude = projectAddress.latitude!!
                    projectLocation.longitude = projectAddress.longitude!!
                    // distanceTo gives metres as a Float, widened here to the Double that the bulk
                    // write expects.
                    projectsMap[project] = currentLocation.distanceTo(projectLocation).toDouble()
                }

            }
        }
        // Only projects whose address has coordinates reach the map, so the bulk write covers just
        // those.
        projectDao.addDistanceToProjectInBulk(projectsMap)
        // Projects skipped above then receive the large distance value, so they still have one for
        // ordering.
        projectDao.addLargeDistanceToProjectsWithoutDistanceForSorting()
    }

    fun checkAProject(id: Int) {
        // Deselecting first means no earlier selection is left checked next to the toggled
        // project.
        deselectAllProjects()
        projectDao.checkOrUncheckAProject(id)
    }

    fun deselectAllProjects() {
        projectDao.deselectAllProjects()
    }

    fun getSelectedProjectId(): Int? {
        return projectDao.findSelectedProject()?.id
    }
}
