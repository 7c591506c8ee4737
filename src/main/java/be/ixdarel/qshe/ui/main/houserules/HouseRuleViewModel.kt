/*
 * Keeps the locally stored rules as Realm results and asks RuleRepository to load rules, passing
 * only error text back through onError.
 */
package be.ixdarel.qshe.ui.main.houserules

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.RuleDao
import be.ixdarel.qshe.data.models.Rule
import be.ixdarel.qshe.repositories.RuleRepository

import io.realm.RealmResults

class HouseRuleViewModel : BaseViewModel() {

    val rules: RealmResults<Rule> = RuleDao(realm).findAll()

    fun getRules(onError: (String) -> Unit) {
        val ruleRepository = RuleRepository()
        ruleRepository.getRules(onError = { onError.invoke(it) })
    }
}
