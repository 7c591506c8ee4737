/*
 * Keeps the draft of a notice (type, project, description) and saves it through the notice DAO. It
 * also exposes the current user from the user DAO, both as a one-off read and as LiveData. All
 * three DAOs share the `realm` from BaseViewModel. `type` and `project` must be set before
 * `saveNotice` is called.
 */
package be.ixdarel.qshe.ui.main.notices.notice

import androidx.lifecycle.LiveData

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.NoticeDao
import be.ixdarel.qshe.data.dao.ProjectDao
import be.ixdarel.qshe.data.dao.UserDao
import be.ixdarel.qshe.data.models.Project
import be.ixdarel.qshe.data.models.User

import io.realm.RealmList

class NoticesOverviewViewModel : BaseViewModel() {
    var type : String? = null
    var project : Project? = null
    var description : String? = null
    // daos
    private val userDao = UserDao(realm)
    private val projectDao = ProjectDao(realm)
    private val noticeDao = NoticeDao(realm)
    // data
    var currentUserFromDb: User? = userDao.findFirst()
    var currentUserLive: LiveData<User> = userDao.findFirstLive()


    fun findProjectById(id: Int): Project? {
        return projectDao.findFirstById(id)
    }

    /**
     * The `!!` on project and type throws a NullPointerException if either was not assigned first.
     */
    fun saveNotice(description: String, pictures : RealmList<String>, latitude: Double?, longitude : Double?, accuracy : Float?){
        noticeDao.save(project!!, description,type!!, pictures, latitude, longitude, accuracy)
    }


}
