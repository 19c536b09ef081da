// Stand-in for Google Play services' Task, as the Firebase stand-ins hand results back: a task
// that has already finished with its result.
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

class Task<T>(private val result: T) {
    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
        // Runs at once on the caller's thread; Play services posts it to the main thread.
        listener.onSuccess(result)
        return this
    }
}
