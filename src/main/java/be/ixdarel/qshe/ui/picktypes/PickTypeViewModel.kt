/*
 * Exposes Type queries and selection changes for the type picker, all through one TypeDao built on
 * the view model's realm. Types are fetched from the REST client and stored by the dao, and
 * selected ids are read back as an IntArray.
 */
package be.ixdarel.qshe.ui.picktypes

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.TypeDao
import be.ixdarel.qshe.data.models.Type
import be.ixdarel.qshe.networking.RestClientProtected

import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.RealmResults

class PickTypeViewModel : BaseViewModel() {

    private val typeDao: TypeDao = TypeDao(realm)

    var level: Int = 0

    fun findTypes(): RealmResults<Type> {
        return typeDao.findAll()
    }

    fun findSelectableTypes(): RealmResults<Type> {
        return typeDao.findAllSelectable()
    }

    fun findRootTypes(): RealmResults<Type> {
        return typeDao.findRootTypes()
    }

    fun findTypesByParentId(id: Int): RealmResults<Type> {
        // Lists the children of the type with this id; the !! throws if no such type exists.
        return typeDao.findFirstById(id)!!.sub_types.where().findAll()
    }

    fun getTypesCall(onSucces: () -> Unit, onError: (String) -> Unit) {
        compositeDisposable.add(
                RestClientProtected.getTypes()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // After observeOn, saving runs on the main thread, before onSucces.
                            typeDao.saveAll(it)
                            onSucces()
                        }, {
                            // A null message arrives as the text "null".
                            onError(it.message.toString())
                        }, {}))
    }

    fun checkOrUncheckAType(typeId: Int, setChecked: Boolean) {
        // The dao is called only when the stored flag differs, so setChecked=true on an already
        // checked type does nothing.
        if (typeDao.findFirstById(typeId)?.checked != setChecked) typeDao.checkOrUncheckAType(typeId)
    }

    fun deselectAllTypes() {
        typeDao.deselectAllTypes()
    }

    fun getAllSelectedTypesIntArray(): IntArray {
        val selectedTypes = typeDao.findAllSelectedTypes()
        val selectedTypeIds = ArrayList<Int>()
        selectedTypes.forEach {
            selectedTypeIds.add(it.id)
        }
        return selectedTypeIds.toIntArray()
    }
}
