/*
 * Sets up process-wide services when the app starts: a static application context for code without
 * its own, then Hawk storage, Android logging and the Realm database.
 */
package be.ixdarel.qshe

import android.app.Application
import android.content.Context
import com.orhanobut.hawk.Hawk
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import io.realm.Realm

class App : Application() {

    companion object {
        @JvmStatic
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        Hawk.init(this).build()
        Logger.addLogAdapter(AndroidLogAdapter())
        // Realm.init must run before any Realm.getDefaultInstance(), which the repositories, view
        // models and REST clients call.
        Realm.init(this)
    }
}
