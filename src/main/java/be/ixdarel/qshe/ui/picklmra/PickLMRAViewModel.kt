/*
 * Looks up the project by ID and exposes the LMRAs of that project's division as Realm results. It
 * also passes repository fetches through to the caller's callbacks.
 */
package be.ixdarel.qshe.ui.picklmra

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.LmraDao
import be.ixdarel.qshe.data.dao.ProjectDao
import be.ixdarel.qshe.data.models.Lmra
import be.ixdarel.qshe.data.models.Project
import be.ixdarel.qshe.extensions.singleArgViewModelFactory
import be.ixdarel.qshe.repositories.LmraRepository
import io.realm.RealmResults

class PickLMRAViewModel(val projectId: Int) : BaseViewModel() {

    private val lmraDao = LmraDao(getRealm())
    private val projectDao = ProjectDao(getRealm())
    val project: Project? = projectDao.findFirstById(projectId)

    /**
     * Evaluated once at construction; when no project matches, the division ID -1 is used.
     */
    val lmrasByDivisions: RealmResults<Lmra> = lmraDao.findAllByDivision(project?.division_id ?: -1)

    fun getLmraCall(onSuccess: () -> Unit, onError: (error: String) -> Unit) {
        // Each call builds a new repository and only relays its success and error message.
        LmraRepository().getLmra({ onSuccess() }, { onError(it) })
    }

    companion object {
        val FACTORY = singleArgViewModelFactory(::PickLMRAViewModel)
    }
}
