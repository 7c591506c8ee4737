package be.ixdarel.qshe.events

/**
 * The events sent over [RxBus]. Timestamps are Unix seconds.
 */
class RxEvent {
    data class FetchDataEvent(val timestamp: Long)

    data class GoSyncInspectionEvent(val timestamp: Long)

    data class GoSyncNoticeEvent(val timestamp: Long)

    data class FinishedSyncInspectionEvent(val timestamp: Long)

    data class FinishedSyncNoticeEvent(val timestamp: Long)

    /**
     * sortBy: 0 = by time, 1 = by distance, as stored in HawkManager.sortBy.
     */
    data class SortActionPoints(val sortBy: Int)

    data class NavigateToActionPointDetail(val id: Int)
}
