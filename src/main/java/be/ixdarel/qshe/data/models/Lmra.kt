/*
 * Stores an LMRA as a Realm object with its questions, divisions and a soft-delete flag.
 * getRequest combines the LMRA's id with a project, times, location, language and answers supplied
 * by the caller to build an LmraRequest.
 */
package be.ixdarel.qshe.data.models

import be.ixdarel.qshe.util.MyUtils

import com.orhanobut.logger.Logger

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Lmra(@PrimaryKey var id: Int = 0,
                var name: String? = null,
                var description: String? = null,
                var created_at: Long? = 0,
                var type: String? = null,
                var questions: RealmList<Question> = RealmList(),
                var divisions: RealmList<Division> = RealmList(),
                var last_updated_local: Long? = null,
                var softdelete: Boolean = false)
    : RealmObject() {

        /**
         * startedAt and finishedAt are milliseconds; only latitude, longitude, language and
         * answers may be null.
         */
        fun getRequest(projectId: Int, startedAt: Long, finishedAt: Long,
                       latitude: Double?, longitude: Double?,
                       language: String?,
                       answers: List<AnswerRequest>?): LmraRequest {
            val request = LmraRequest()
            request.project_id = projectId
            request.lmra_id = id
            // Both timestamps are converted to seconds by MyUtils before they go into the request.
            request.started_at = MyUtils.convertTimestampMsToTimestampS(startedAt)
            request.finished_at = MyUtils.convertTimestampMsToTimestampS(finishedAt)
            request.latitude = latitude
            request.longitude= longitude
            request.language = language
            request.answers = answers
            // Logs the converted seconds values at debug level through the Logger library.
            Logger.d("started_at " + request.started_at)
            Logger.d("finished_at " + request.finished_at)
            return request
        }
    }
