package be.ixdarel.qshe.data

import androidx.lifecycle.LiveData
import io.realm.RealmChangeListener
import io.realm.RealmObject

/**
 * LiveData over one Realm object, usually the handle from findFirstAsync(). The object is posted
 * once it is loaded and valid, and again after every change while the LiveData is observed. A
 * query that found nothing, or a deleted object, posts nothing.
 */
class RealmLiveData<T : RealmObject>(private val realmObject: T) : LiveData<T>() {

    private val listener = RealmChangeListener<T> { changedObject ->
        if (changedObject.isLoaded && changedObject.isValid) {
            postValue(changedObject)
        }
    }

    override fun onActive() {
        super.onActive()
        if (realmObject.isLoaded && realmObject.isValid) {
            postValue(realmObject)
        }
        realmObject.addChangeListener(listener)
    }

    override fun onInactive() {
        super.onInactive()
        realmObject.removeChangeListener(listener)
    }
}
