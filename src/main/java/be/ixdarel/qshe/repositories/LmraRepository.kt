/*
 * Fetches the lmra list once, saves it through LmraDao on the main thread and reports the outcome
 * through optional callbacks.
 */
package be.ixdarel.qshe.repositories

import be.ixdarel.qshe.base.BaseRepository
import be.ixdarel.qshe.data.dao.LmraDao
import be.ixdarel.qshe.networking.RestClientProtected
import com.google.gson.JsonArray
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class LmraRepository: BaseRepository(){

    val lmraDao = LmraDao(realm)

    /**
     * Both callbacks default to no-ops, so a caller can trigger a refresh without handling the
     * result.
     */
    fun getLmra(onSuccess : () -> Unit = {}, onError : (String) -> Unit = {}) {
        Logger.d("get lmra")
        val disposable = RestClientProtected.getLmra()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<JsonArray> {
                    Logger.d("get lmra call okay")
                    lmraDao.saveAll(it)
                    onSuccess()
                }, Consumer<Throwable> {
                    // A throwable without a message is reported as an empty string rather than
                    // null.
                    onError(it.message?: "")
                }, Action {
                    //complete
                })
        addCall(disposable)
    }
}
