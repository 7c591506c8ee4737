package be.ixdarel.qshe.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm

/**
 * Base for the view models: a realm for their DAOs and a container for their Rx subscriptions,
 * which are disposed when the view model is cleared.
 */
open class BaseViewModel : ViewModel() {

    /**
     * A field without getter, so that Kotlin callers can use both realm and getRealm().
     */
    @JvmField
    val realm: Realm = Realm.getDefaultInstance()

    val compositeDisposable = CompositeDisposable()

    fun getRealm(): Realm {
        return realm
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }
}
