/*
 * Reads, downloads and marks personnel through a PersonnelDao built on the base class's realm.
 * getPersonnelCall fetches personnel over REST, handles the reply on the main thread, saves it,
 * then calls the success callback. Errors reach the caller as a message string. The subscription
 * is added to compositeDisposable.
 */
package be.ixdarel.qshe.ui.pickcoreporters

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.PersonnelDao
import be.ixdarel.qshe.data.models.Personnel
import be.ixdarel.qshe.networking.RestClientProtected

import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.RealmResults

class PickCoreportersViewModel : BaseViewModel() {
    private val personnelDao = PersonnelDao(realm)

    fun getPersonnelFromDb(): RealmResults<Personnel> {
        return personnelDao.findAll()
    }

    fun getPersonnelCall(onSucces: () -> Unit, onError: (String) -> Unit) {
        compositeDisposable.add(
            RestClientProtected.getPersonnel()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { array ->
                        personnelDao.saveAll(array)
                        // Runs after saveAll, so the callback can read the new records from the
                        // database.
                        onSucces()

                    }
                    , { onError(it.message.toString()) }
                    , {}
                )
        )
    }

    fun getAllCheckedPersonnel(): RealmResults<Personnel> {
        return personnelDao.findAllSelectedPersonnel()
    }

    fun checkOrUncheckAPersonnel(personnelId: Int, setChecked: Boolean) {
        // The DAO call takes no target state, so it runs only when the stored flag differs; e.g.
        // stored true and setChecked true means no call. If no record has this id, null differs
        // from either Boolean, so the DAO call still runs.
        if (personnelDao.findFirstById(personnelId)?.checked != setChecked) personnelDao.checkOrUncheckAPersonnel(personnelId)
    }

    fun deselectAllPersonnel() {
        personnelDao.deselectAllPersonnel()
    }


    fun getAllSelectedPersonnelIntArray(): IntArray {
        // Collects the id of every selected record, in query order.
        return personnelDao.findAllSelectedPersonnel().map { it.id }.toIntArray()

    }
}
