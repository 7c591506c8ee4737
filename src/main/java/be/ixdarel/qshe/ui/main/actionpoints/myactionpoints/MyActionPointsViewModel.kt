/*
 * Serves the user's own action points, of type MYACTIONPOINT, to the screen. They come as LiveData
 * or as Realm results sorted by time or by action point distance. addDistanceToActionPoints works
 * out the distance in meters from a given location to each action point, keeping them in a map.
 * The map goes to the DAO in one bulk call, followed by a second DAO call.
 */
package be.ixdarel.qshe.ui.main.actionpoints.myactionpoints

import android.location.Location
import android.location.LocationManager

import androidx.lifecycle.LiveData

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.SortActionPointsBy
import be.ixdarel.qshe.data.dao.ActionPointDao
import be.ixdarel.qshe.data.models.ActionPoint
import be.ixdarel.qshe.data.models.ActionPointType
import be.ixdarel.qshe.repositories.DataRepository

import io.realm.RealmResults

class MyActionPointsViewModel : BaseViewModel() {

    /**
     * Built on the realm inherited from BaseViewModel; every query and write below goes through
     * this DAO.
     */
    private val actionPointDao = ActionPointDao(realm)
    val dataRepository = DataRepository()
    val actionPointType =  ActionPointType.MYACTIONPOINT // f.ex. MYACTIONPOINT - OBSERVATION - PROJECT
    /**
     * Created once at construction, so it always follows the type fixed above.
     */
    val actionPointsLive: LiveData<List<ActionPoint>> = actionPointDao.findAllByTypeLive(actionPointType)

    fun getActionpointsFromDbByTime(): RealmResults<ActionPoint>{
        return actionPointDao.findAllByTypeAndSortMode(actionPointType, SortActionPointsBy.SORT_TIME)
    }

    fun getActionpointsFromDbBySite(): RealmResults<ActionPoint>{
        // Same query as the time list, but in the DAO's action point distance order.
        return actionPointDao.findAllByTypeAndSortMode(actionPointType, SortActionPointsBy.SORT_ACTIONPOINT_DISTANCE)
    }

    fun addDistanceToActionPoints(currentLocation: Location) {

        // One Location is reused for every action point: only latitude and longitude are
        // overwritten, and distanceTo reads them at once, so no earlier point leaks into a result.
        val actionpointLocation = Location(LocationManager.GPS_PROVIDER)
        // A key that comes up again in the second loop has its value replaced, not added twice.
        val actionPointMap = HashMap<ActionPoint, Double>()
        // Action points sorted by time; observation coordinates win over project address coordinates
        for (ap in actionPointDao.findAllByTypeAndSortMode(actionPointType, SortActionPointsBy.SORT_TIME)) {
            // There is no else branch, so an action point with neither observation nor project
            // address coordinates gets no entry in the map.
            when {
                ap.observation?.hasCoordinates() == true -> {
                    ap.observation?.let {
                        actionpointLocation.latitude = it.latitude!!
                        actionpointLocation.longitude = it.longitude!!
                        // distanceTo gives meters as a Float; it is widened to Double for the map.
                        val distanceInMeters = currentLocation.distanceTo(actionpointLocation).toDouble()
                        actionPointMap[ap] = distanceInMeters
                    }
                }

                ap.project?.address?.hasCoordinates() == true -> {
                    ap.project?.address?.let {
                        actionpointLocation.latitude = it.latitude!!
                        actionpointLocation.longitude = it.longitude!!
                        val distanceInMeters = currentLocation.distanceTo(actionpointLocation).toDouble()
                        actionPointMap[ap] = distanceInMeters
                    }
                }
            }
        }

        // Action points sorted by project distance
        for (ap in actionPointDao.findAllByTypeAndSortMode(actionPointType, SortActionPointsBy.SORT_PROJECT_DISTANCE)) {
            // Same branch order as the first loop: observation coordinates first, then the project
            // address.
            when {
                ap.observation?.hasCoordinates() == true -> {
                    ap.observation?.let {
                        actionpointLocation.latitude = it.latitude!!
                        actionpointLocation.longitude = it.longitude!!
                        val distanceInMeters = currentLocation.distanceTo(actionpointLocation).toDouble()
                        actionPointMap[ap] = distanceInMeters
                    }
                }
                ap.project?.address?.hasCoordinates() == true -> {
                    ap.project?.address?.let {
                        actionpointLocation.latitude = it.latitude!!
                        actionpointLocation.longitude = it.longitude!!
                        val distanceInMeters = currentLocation.distanceTo(actionpointLocation).toDouble()
                        actionPointMap[ap] = distanceInMeters
                    }
                }
            }
        }


        // Written only after both loops have filled the map, and before the call below.
        actionPointDao.addDistanceToProjectInBulk(actionPointMap)
        actionPointDao.addLargeDistanceToProjectsWithoutDistanceForSorting()
    }
}
