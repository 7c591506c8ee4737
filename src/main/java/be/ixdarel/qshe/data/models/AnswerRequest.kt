/*
 * Pairs a nullable question id with a nullable answer string.
 */
package be.ixdarel.qshe.data.models

data class AnswerRequest(
    var question_id: Int? = null,
    var answer: String? = null
)
