/*
 * Remembers, per key, the uptime at which an action was last allowed. tryAcquire grants and
 * records the time when a key is unseen or its timeout has passed. remove forgets a key so the
 * next attempt is granted. Both methods are synchronized on the instance.
 */
package app.data.resource

import android.os.SystemClock
import androidx.collection.ArrayMap
import java.util.concurrent.TimeUnit

class RateLimiter<KEY>(timeout: Int, timeUnit: TimeUnit) {
    private val timestamps: ArrayMap<KEY, Long> = ArrayMap()
    private val timeout: Long

    @Synchronized
    fun remove(key: KEY) {
        timestamps.remove(key)
    }

    @Synchronized
    fun tryAcquire(key: KEY): Boolean {
        val lastFetched: Long? = timestamps[key]
        val now: Long = SystemClock.uptimeMillis()
        if (lastFetched == null) {
            timestamps[key] = now
            return true
        }
        // The comparison is strict. With timeout 5 minutes (300000 ms), a call exactly 300000 ms
        // later is refused and one at 300001 ms is granted.
        if (now - lastFetched > timeout) {
            timestamps[key] = now
            return true
        }
        return false
    }

    init {
        this.timeout = timeUnit.toMillis(timeout.toLong())
    }
}
