/*
 * Reading d, i or v on a String logs it; buildLogMessage adds the thread name.
 */
package app.util

import timber.log.Timber

// The video call screen's log shorthands ("text".d), written to Timber.
val String.d: Unit get() = Timber.d(this)
val String.i: Unit get() = Timber.i(this)
val String.v: Unit get() = Timber.v(this)

fun buildLogMessage(msg: String) = "[${Thread.currentThread().name}] $msg"
