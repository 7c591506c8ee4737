/*
 * Looks up one LMRA record by the id given at construction and sends it to the server with the
 * caller's answers and context, reporting the result through callbacks on the main thread.
 * Temporary answers are written per question through the question DAO and cleared for the whole
 * record through the LMRA DAO. The companion factory builds the model from that single id.
 */
package be.ixdarel.qshe.ui.main.lmra.question

import be.ixdarel.qshe.base.BaseViewModel
import be.ixdarel.qshe.data.models.AnswerRequest
import be.ixdarel.qshe.data.models.Question
import be.ixdarel.qshe.extensions.singleArgViewModelFactory
import be.ixdarel.qshe.networking.RestClientProtected
import be.ixdarel.qshe.repositories.LmraRepository
import be.ixdarel.qshe.repositories.QuestionRepository
import io.reactivex.android.schedulers.AndroidSchedulers

class QuestionLmraViewModel(val id: Int) : BaseViewModel() {

    val lmraRepository = LmraRepository()
    val questionRepository = QuestionRepository()
    /**
     * Read once when the model is created; if no record matches, postLmra and clearAllTempAnswers
     * do nothing and neither callback is called.
     */
    val lmra = lmraRepository.lmraDao.findFirstById(id)

    fun postLmra(
        projectId: Int,
        startedAt: Long,
        finishedAt: Long,
        latitude: Double,
        longitude: Double,
        language: String,
        answers: List<AnswerRequest>,
        onSucces: () -> Unit,
        onError: (String) -> Unit
    ) {
        lmra?.let {
            val request = it.getRequest(projectId, startedAt, finishedAt, latitude, longitude, language, answers)
            // Results are delivered on the main thread so the callbacks can touch views. onSucces
            // runs for each emitted value, and completion alone calls neither callback. A null
            // error message reaches onError as the text "null".
            RestClientProtected.postLmra(request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { onSucces() },
                            { error -> onError(error.message.toString()) },
                            {})
        }
    }

    fun setTempAnswer(question: Question, answer : Int)
    {
        questionRepository.questionDao.setTemporaryAnswer(question,answer)
    }

    fun clearAllTempAnswers()
    {
        lmra?.let { lmraRepository.lmraDao.clearAllTempAnswers(it) }
    }

    companion object {
        val FACTORY = singleArgViewModelFactory(::QuestionLmraViewModel)
    }
}
