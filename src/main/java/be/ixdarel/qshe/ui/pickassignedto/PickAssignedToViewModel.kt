/*
 * Backs the single-pick personnel list: it reads personnel from Realm through PersonnelDao,
 * refreshes them from the REST call, and stores which one is selected in the database rows. The
 * network subscription goes into compositeDisposable, and results are saved on the main thread
 * before onSucces runs.
 */
package be.ixdarel.qshe.ui.pickassignedto

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.PersonnelDao
import be.ixdarel.qshe.data.models.Personnel
import be.ixdarel.qshe.networking.RestClientProtected
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.RealmResults

class PickAssignedToViewModel : BaseViewModel() {

    private val personnelDao = PersonnelDao(realm)

    fun getPersonnelFromDb(): RealmResults<Personnel> {
        return personnelDao.findAll()
    }

    fun getPersonnelCall(onSucces: () -> Unit, onError: (String) -> Unit) {
        compositeDisposable.add(
                RestClientProtected.getPersonnel()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // Saved before onSucces, so a caller rereading the database
                                    // sees the fresh rows.
                                    personnelDao.saveAll(it)
                                    onSucces()
                                },
                                {
                                    // A null message reaches onError as the text "null".
                                    onError(it.message.toString())
                                },
                                {
                                }
                        )
        )
    }

    fun checkAPersonnel(id: Int) {
        // All marks are cleared first, so picking keeps at most one person marked.
        deselectAllPersonnel()
        personnelDao.checkOrUncheckAPersonnel(id)
    }

    fun deselectAllPersonnel() {
        personnelDao.deselectAllPersonnel()
    }

    fun getSelectedPersonnelId(): Int? {
        // Null when no person is marked.
        return personnelDao.findSelectedPersonnel()?.id
    }
}
