/*
 * Exposes site-type action points from a Realm-backed DAO as a live list and as two sorted
 * RealmResults, one by time and one by project distance. addDistanceToActionPoints measures the
 * distance from a given location to each action point, collects the results in a map and writes
 * them in a single bulk call. It then calls a second DAO method, so every distance pass ends with
 * that call.
 */
package be.ixdarel.qshe.ui.main.actionpoints.siteactionpoints

import android.location.Location
import android.location.LocationManager

import androidx.lifecycle.LiveData

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.SortActionPointsBy
import be.ixdarel.qshe.data.dao.ActionPointDao
import be.ixdarel.qshe.data.models.ActionPoint
import be.ixdarel.qshe.data.models.ActionPointType
import be.ixdarel.qshe.repositories.DataRepository
import be.ixdarel.qshe.repositories.UserRepository

import io.realm.RealmResults

class SiteActionpointsViewModel : BaseViewModel() {

    val actionPointType = ActionPointType.SITEACTIONPOINT
    private val actionPointDao = ActionPointDao(realm)
    val dataRepository = DataRepository()
    /**
     * Built once when the ViewModel is created, unlike the getters below, which run a new query on
     * each access.
     */
    val actionPointsLive: LiveData<List<ActionPoint>> = actionPointDao.findAllByTypeLive(actionPointType)
    private val userRepository = UserRepository()

    val actionpointsFromDbByTime: RealmResults<ActionPoint>
        get() = actionPointDao.findAllByTypeAndSortMode(
            actionPointType,
            SortActionPointsBy.SORT_TIME
        )

    val actionpointsFromDbBySite: RealmResults<ActionPoint>
        get() = actionPointDao.findAllByTypeAndSortMode(
            actionPointType,
            SortActionPointsBy.SORT_PROJECT_DISTANCE
        )

    fun addDistanceToActionPoints(currentLocation: Location) {
        // One Location is reused for every action point; distanceTo reads it right away, so
        // overwriting its coordinates on the next pass is harmless.
        val location = Location(LocationManager.GPS_PROVIDER)
        // Keyed by action point, so one found by both queries ends up with a single entry, and the
        // second write carries the same distance.
        val distances = HashMap<ActionPoint, Double>()

        // Observation coordinates take precedence; the project address is the fallback
        for (actionPoint in actionPointDao.findAllByTypeAndSortMode(
            actionPointType,
            SortActionPointsBy.SORT_TIME
        )) {
            if (actionPoint.observation != null && actionPoint.observation!!.hasCoordinates()) {
                location.latitude = actionPoint.observation!!.latitude!!
                location.longitude = actionPoint.observation!!.longitude!!
                // distanceTo gives metres as a Float, which is widened to Double for the map.
                distances[actionPoint] = currentLocation.distanceTo(location).toDouble()

            } else if (actionPoint.project != null){
                if(actionPoint.project!!.address != null && actionPoint.project!!.address!!.hasCoordinates()){
                    location.latitude = actionPoint.project!!.address!!.latitude!!
                    location.longitude = actionPoint.project!!.address!!.longitude!!
                    distances[actionPoint] = currentLocation.distanceTo(location).toDouble()
                }
            }
        }

        for (actionPoint in actionPointDao.findAllByTypeAndSortMode(
            actionPointType,
            SortActionPointsBy.SORT_PROJECT_DISTANCE
        )) {
            if (actionPoint.observation != null && actionPoint.observation!!.hasCoordinates()) {
                location.latitude = actionPoint.observation!!.latitude!!
                location.longitude = actionPoint.observation!!.longitude!!
                distances[actionPoint] = currentLocation.distanceTo(location).toDouble()

            } else if (actionPoint.project != null){
                if(actionPoint.project!!.address != null && actionPoint.project!!.address!!.hasCoordinates()){
                    location.latitude = actionPoint.project!!.address!!.latitude!!
                    location.longitude = actionPoint.project!!.address!!.longitude!!
                    distances[actionPoint] = currentLocation.distanceTo(location).toDouble()
                }
            }
        }

        // Writes every collected distance in one DAO call rather than once per action point.
        actionPointDao.addDistanceToProjectInBulk(distances)
        actionPointDao.addLargeDistanceToProjectsWithoutDistanceForSorting()
    }
}
