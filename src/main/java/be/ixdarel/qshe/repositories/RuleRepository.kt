/*
 * Downloads the rules and stores them through RuleDao after switching to the main thread, then
 * calls onSuccess. A failure reaches onError with the throwable's message.
 */
package be.ixdarel.qshe.repositories

import be.ixdarel.qshe.base.BaseRepository
import be.ixdarel.qshe.data.dao.RuleDao
import be.ixdarel.qshe.networking.RestClientProtected
import com.google.gson.JsonArray
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class RuleRepository : BaseRepository() {

    private val ruleDao = RuleDao(realm)

    /**
     * Both callbacks default to doing nothing, so either may be omitted.
     */
    fun getRules(onSuccess : () -> Unit = {}, onError : (String) -> Unit = {}) {
        Logger.d("get rules")
        val disposable = RestClientProtected.getRules()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<JsonArray> {
                    Logger.d("get rules call okay")
                    ruleDao.saveAll(it)
                    onSuccess()
                }, Consumer<Throwable> {
                    // A missing error message becomes an empty string, so onError always receives
                    // a non-null String.
                    onError(it.message?: "")
                }, Action {
                    //complete
                })
        addCall(disposable)
    }

}
