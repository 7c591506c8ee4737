/*
 * Loads one inspection by id through InspectionDao and gives the fragment its observations; save
 * marks that inspection inactive and then finished.
 */
package be.ixdarel.qshe.ui.main.inspection.observations

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.InspectionDao
import be.ixdarel.qshe.data.models.Inspection
import be.ixdarel.qshe.data.models.Observation
import be.ixdarel.qshe.extensions.singleArgViewModelFactory
import io.realm.RealmList

class InspectionObservationsViewModel(private val id: Int) : BaseViewModel() {

    companion object {
        val FACTORY = singleArgViewModelFactory(::InspectionObservationsViewModel)
    }
    private val inspectionDao = InspectionDao(getRealm())

    /**
     * Looked up once at construction; null when no inspection has this id, which makes save do
     * nothing.
     */
    var activeInspection: Inspection? = inspectionDao.findFirstById(id)


    fun getObservationsFromDb(): RealmList<Observation>? = inspectionDao.findFirstById(id)?.observations

    fun save() {
        activeInspection?.apply {
            inspectionDao.setInactive(this)
            inspectionDao.setFinished(this)
        }
    }

}
