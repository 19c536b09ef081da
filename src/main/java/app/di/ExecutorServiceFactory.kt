package app.di

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Each call creates a new executor that runs its tasks one at a time.
 */
val ExecutorServiceFactory: Function2<o.d.b.g.e, o.d.b.l.a_2, ExecutorService> =
    object : Function2<o.d.b.g.e, o.d.b.l.a_2, ExecutorService> {
        override fun invoke(p1: o.d.b.g.e, p2: o.d.b.l.a_2): ExecutorService {
            return Executors.newSingleThreadExecutor()
        }
    }
