package be.ixdarel.qshe.data

/**
 * Sort orders for the action point lists, see ActionPointDao.findAllByTypeAndSortMode.
 */
enum class SortActionPointsBy {
    SORT_TIME,
    SORT_ACTIONPOINT_DISTANCE,
    SORT_PROJECT_DISTANCE,
    SORT_NONE
}
