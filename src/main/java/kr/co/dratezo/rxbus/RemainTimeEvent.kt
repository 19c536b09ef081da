/*
 * An immutable carrier of one Long, set once by the constructor.
 */
package kr.co.dratezo.rxbus

/**
 * The time, in milliseconds, until the next random friend can be asked for.
 */
class RemainTimeEvent(remaintime: Long) {
    val EventRemainTime: Long = remaintime
}
