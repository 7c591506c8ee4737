package be.ixdarel.qshe.ui.main.lmra.notokay

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.dao.QuestionDao
import be.ixdarel.qshe.data.models.Lmra
import be.ixdarel.qshe.data.models.Question
import be.ixdarel.qshe.extensions.singleArgViewModelFactory
import be.ixdarel.qshe.repositories.LmraRepository

import io.realm.RealmResults

/**
 * Each instance loads the Lmra with this id; its questions come from the view model's own realm.
 */
class LmraNotOkayViewModel(val id : Int) : BaseViewModel() {
    val lmraRepository = LmraRepository()
    val questionDao : QuestionDao

    val lmra: Lmra?

    init {
        questionDao = QuestionDao(realm)
        lmra = lmraRepository.lmraDao.findFirstById(id)
    }

    fun getQuestions(questionIds: IntArray): RealmResults<Question> {
        return questionDao.findByIntArray(questionIds)
    }

    /*
   FACTORY
    */
    companion object {
        /**
         * Lets ViewModelProviders build the ViewModel with the lmra id as its constructor
         * argument.
         */
        val FACTORY = singleArgViewModelFactory(::LmraNotOkayViewModel)
    }
}
