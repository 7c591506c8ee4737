/*
 * Checks the local id counters of the inspection, observation and local action point DAOs, and the
 * lifecycle of the one active inspection as the dashboard, overview and observation view models
 * create, edit, end and discard it. All work on the default Realm.
 */
package be.ixdarel.qshe.data.dao

import be.ixdarel.qshe.AppTest
import be.ixdarel.qshe.data.models.ActionPointLocal
import be.ixdarel.qshe.data.models.Inspection
import be.ixdarel.qshe.data.models.Observation
import be.ixdarel.qshe.ui.main.dashboard.DashboardViewModel
import be.ixdarel.qshe.ui.main.inspection.observations.InspectionObservationsViewModel
import be.ixdarel.qshe.ui.main.inspection.overview.InspectionOverviewViewModel
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules the inspection jobs rest on: local ids and the one active inspection. */
class InspectionDaoTest : AppTest() {

    private val realm = Realm.getDefaultInstance()

    @Test
    fun nextIdIsOneAboveTheHighestStoredIdOrZeroWhenNoneIsStored() {
        val inspections = InspectionDao(realm)
        val observations = ObservationDao(realm)
        val actionPoints = ActionPointLocalDao(realm)
        // Empty tables give 0 as the first id.
        assertEquals(listOf(0, 0, 0), listOf(inspections.getNextId(), observations.getNextId(), actionPoints.getNextId()))

        inspections.save(Inspection(id = 0))
        observations.save(inspections.findFirstById(0)!!, Observation(id = 0))
        actionPoints.save(ActionPointLocal(id = 0))
        // One row with id 0 in each table moves the next id to 1.
        assertEquals(listOf(1, 1, 1), listOf(inspections.getNextId(), observations.getNextId(), actionPoints.getNextId()))

        inspections.save(Inspection(id = 4))
        observations.save(inspections.findFirstById(4)!!, Observation(id = 4))
        actionPoints.save(ActionPointLocal(id = 4))
        // With 0 deleted the highest id is 4, so the next is 5: ids follow the maximum and gaps
        // are not filled.
        inspections.delete(inspections.findFirstById(0)!!)
        assertEquals(listOf(5, 5, 5), listOf(inspections.getNextId(), observations.getNextId(), actionPoints.getNextId()))
    }

    @Test
    fun onlyTheUnsentInspectionIsActiveAndOnlyItIsDiscarded() {
        val dao = InspectionDao(realm)
        val dashboard = DashboardViewModel()
        // Discarding with nothing active throws nothing and leaves nothing active.
        dashboard.deleteActiveInspection()
        assertNull(dashboard.findActiveInspection())

        // A finished inspection does not count as active, so the new one takes id 1 from
        // getNextId.
        dao.save(Inspection(id = 0, finished = true))
        val overview = InspectionOverviewViewModel()
        // This view model is built after inspection 0 is saved, so it sees that row.
        overview.createNewInspection()
        assertEquals(1, dashboard.findActiveInspection()?.id)

        // An id that matches nothing leaves every save undone.
        InspectionOverviewViewModel().run { setActiveInspection(7); saveAttendees("Jan Smet") }
        // Only the inspection whose id was set gets the attendees.
        InspectionOverviewViewModel().run { setActiveInspection(1); saveAttendees("Piet Peeters") }
        // Inspection 0 keeps null attendees and the save for id 7 left no trace.
        assertEquals(listOf(null, "Piet Peeters"), dao.findAll().map { it.attendees })

        // Saving the observations ends inspection 1; it stops being active but stays unsynced next
        // to 0.
        InspectionObservationsViewModel(1).save()
        assertNull(dashboard.findActiveInspection())
        assertEquals(listOf(0, 1), dao.findAllUnsynced().map { it.id })
        // Nothing is active, so both stored inspections survive the discard.
        dashboard.deleteActiveInspection()
        assertEquals(2, dao.findAll().size)

        // The new inspection takes id 2, and only that row is removed when it is discarded.
        InspectionOverviewViewModel().createNewInspection()
        dashboard.deleteActiveInspection()
        assertEquals(listOf(0, 1), dao.findAll().map { it.id })
    }
}
