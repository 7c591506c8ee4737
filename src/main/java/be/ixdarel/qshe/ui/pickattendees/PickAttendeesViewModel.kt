/*
 * Backs the attendee picker with a PersonnelDao built on the base class's realm. It reads all
 * personnel, refreshes them from the REST client into the database, sets check states and returns
 * the checked ids. The network subscription is added to compositeDisposable.
 */
package be.ixdarel.qshe.ui.pickattendees

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.PersonnelDao
import be.ixdarel.qshe.data.models.Personnel
import be.ixdarel.qshe.networking.RestClientProtected

import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.RealmResults

class PickAttendeesViewModel: BaseViewModel(){
    private val personnelDao = PersonnelDao(realm)

    fun getPersonnelFromDb(): RealmResults<Personnel> = personnelDao.findAll()

    fun getPersonnelCall(onSucces: () -> Unit, onError: (String) -> Unit) {
        compositeDisposable.add(
        RestClientProtected.getPersonnel()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            // This runs on the main thread, so onSucces fires only after the list is stored.
            personnelDao.saveAll(it)
            onSucces()
        }, {
            // A null error message reaches onError as the text "null".
            onError(it.message.toString())
        }, {})
        )
    }

    fun checkOrUncheckAPersonnel(personnelId: Int, setChecked: Boolean) {
        // The DAO only flips the flag, so it is called only when the stored state differs from the
        // request. For example, a person already checked with setChecked true is left alone.
        if (personnelDao.findFirstById(personnelId)?.checked != setChecked) personnelDao.checkOrUncheckAPersonnel(personnelId)
    }

    fun deselectAllPersonnel() {
        personnelDao.deselectAllPersonnel()
    }

    fun getAllSelectedPersonnelIntArray(): IntArray = personnelDao.findAllSelectedPersonnel().map { it.id }.toIntArray()


}
