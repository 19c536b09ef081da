/*
 * Hands out three executors, one per kind of work; any of them can be passed in to replace its
 * default.
 */
package app.data.resource

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The app's thread pools: disk reads and writes on one thread, network calls on three, and
 * results delivered on the main thread.
 */
class AppExecutors(
    private val diskIO: Executor = Executors.newSingleThreadExecutor(),
    private val networkIO: Executor = Executors.newFixedThreadPool(3),
    private val mainThread: Executor = MainThreadExecutor()
) {
    fun diskIO(): Executor = diskIO

    fun networkIO(): Executor = networkIO

    fun mainThread(): Executor = mainThread

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            // post queues the command on the main looper and returns at once; it never runs the
            // command inline, even when called from the main thread.
            mainThreadHandler.post(command)
        }
    }
}
