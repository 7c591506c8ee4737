package be.ixdarel.qshe.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.realm.Realm

/**
 * Base for the repositories: one realm for the DAOs a repository builds, and the running calls so
 * that the owner can stop them with disposeCalls.
 */
open class BaseRepository {

    /**
     * A field without getter, so that Kotlin callers can use both realm and getRealm().
     */
    @JvmField
    val realm: Realm = Realm.getDefaultInstance()

    private val calls = CompositeDisposable()

    fun getRealm(): Realm {
        return realm
    }

    fun addCall(disposable: Disposable) {
        calls.add(disposable)
    }

    /**
     * Disposes the running calls. The repository can still start new ones afterwards.
     */
    fun disposeCalls() {
        calls.clear()
    }
}
