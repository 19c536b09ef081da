/*
 * One shared PublishSubject; events posted before a subscription are not replayed to it.
 */
package kr.co.dratezo.rxbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * An app-wide event bus: what is posted reaches every subscriber of its type at that moment.
 */
object EventBus {
    /**
     * toSerialized lets post be called from several threads at once.
     */
    private val publisher = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = publisher.onNext(event)

    /**
     * ofType filters by instance, so subclasses of the requested type are delivered too.
     */
    fun <T> ofType(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)
}
