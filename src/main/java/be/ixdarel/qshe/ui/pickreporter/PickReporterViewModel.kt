/*
 * Connects the pick screen to PersonnelDao, which works on the Realm from BaseViewModel, and to
 * the personnel REST call. Fetched personnel are saved to Realm, and the screen's live results
 * pick them up. The subscription is kept in compositeDisposable.
 */
package be.ixdarel.qshe.ui.pickreporter

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.PersonnelDao
import be.ixdarel.qshe.data.models.Personnel
import be.ixdarel.qshe.networking.RestClientProtected
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.RealmResults

class PickReporterViewModel : BaseViewModel() {
    private val personnelDao =
        PersonnelDao(getRealm())

    fun getPersonnelFromDb(): RealmResults<Personnel>? = personnelDao.findAll()

    fun getPersonnelCall(onSucces: () -> Unit, onError: (String) -> Unit) {
        // observeOn comes before subscribe, so saveAll and both callbacks run on the main thread.
        compositeDisposable.add(
            RestClientProtected.getPersonnel()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { personnel ->
                        personnelDao.saveAll(personnel)
                        onSucces()
                    },
                    { e ->
                        onError(e.message.toString())
                    },
                    { }
                )
        )
    }

    fun checkAPersonnel(id: Int) {
        // Clearing every flag before the check leaves only the given id's record set by this call.
        deselectAllPersonnel()
        personnelDao.checkOrUncheckAPersonnel(id)
    }

    fun deselectAllPersonnel() {
        personnelDao.deselectAllPersonnel()
    }

    fun getSelectedPersonnelId(): Int? {
        // Returns null when no record is checked.
        return personnelDao.findSelectedPersonnel()?.id
    }
}
