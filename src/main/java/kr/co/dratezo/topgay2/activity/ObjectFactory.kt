package kr.co.dratezo.topgay2.activity

import j.b.k.a_2

/**
 * Single shared instance. Each call builds a new a_2.
 */
internal object ObjectFactory : Function0<Any> {
    override fun invoke(): Any {
        return a_2()
    }
}
