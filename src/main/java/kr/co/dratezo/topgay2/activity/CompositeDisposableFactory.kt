/*
 * Acts as a no-argument Kotlin function whose result is typed only as Any, so callers cast it back
 * to CompositeDisposable.
 */
package kr.co.dratezo.topgay2.activity

import io.reactivex.disposables.CompositeDisposable

/**
 * Single shared instance. Each call builds a new CompositeDisposable.
 */
internal object CompositeDisposableFactory : Function0<Any> {
    override fun invoke(): Any {
        return CompositeDisposable()
    }
}
