package be.ixdarel.qshe.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * App-wide event bus. Only subscribers listening at the moment of publish get the event; events are
 * delivered on the publishing thread.
 */
object RxBus {

    // Serialized, so events may be published from any thread
    private val publisher = PublishSubject.create<Any>().toSerialized()

    fun publish(event: Any) {
        publisher.onNext(event)
    }

    /**
     * Gives the published events of the given class only.
     */
    fun <T> listen(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)
}
