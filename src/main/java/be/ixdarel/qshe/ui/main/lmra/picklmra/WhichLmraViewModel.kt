/*
 * Holds the project and LMRA picked on the selection screen, resolving each id through a DAO built
 * on the inherited realm.
 */
package be.ixdarel.qshe.ui.main.lmra.picklmra

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.LmraDao
import be.ixdarel.qshe.data.dao.ProjectDao
import be.ixdarel.qshe.data.models.Lmra
import be.ixdarel.qshe.data.models.Project

class WhichLmraViewModel : BaseViewModel() {

    private val lmraDao = LmraDao(realm)
    private val projectDao = ProjectDao(realm)

    var project: Project? = null
    var lmra: Lmra? = null

    /**
     * An id with no match, such as -1, leaves the current project unchanged rather than clearing
     * it.
     */
    fun setProject(projectId: Int) {
        projectDao.findFirstById(projectId)?.let { pr ->
            project = pr
        }
    }

    fun setLMRA(lmraId: Int) {
        lmraDao.findFirstById(lmraId)?.let { lmra ->
            this.lmra = lmra
        }
    }
}
