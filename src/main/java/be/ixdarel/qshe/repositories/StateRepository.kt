/*
 * Builds the four fixed status records with localized display names and fixed lowercase values,
 * then saves them to Realm in one transaction, inserting new rows or updating existing ones by
 * primary key.
 */
package be.ixdarel.qshe.repositories

import android.content.Context
import be.ixdarel.qshe.R
import be.ixdarel.qshe.base.BaseRepository
import be.ixdarel.qshe.data.models.Status

class StateRepository : BaseRepository() {
    fun addStates(context: Context){
        // Populate states

        val states = mutableListOf<Status>()
        val good = Status()
        // Ids run 0 to 3 in severity order. Keeping them fixed means repeated calls overwrite the
        // same rows rather than adding duplicates.
        good.id = 0
        good.name = context.resources.getString(R.string.good)
        good.value  = "good"
        states.add(good)

        val attention = Status()
        attention.id = 1
        attention.name = context.resources.getString(R.string.attention)
        attention.value = "attention"
        states.add(attention)

        val bad = Status()
        bad.id = 2
        bad.name = context.resources.getString(R.string.not_good)
        bad.value = "bad"
        states.add(bad)

        val urgent = Status()
        urgent.id = 3
        urgent.name = context.resources.getString(R.string.urgent)
        urgent.value = "urgent"
        states.add(urgent)



        // All four statuses are written in a single transaction, so either all of them are saved
        // or none are.
        realm.executeTransaction {
            realm.copyToRealmOrUpdate(states)


        }
    }
}
