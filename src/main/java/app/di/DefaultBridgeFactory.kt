package app.di

import app.data.resource.bridge.DefaultBridge

val DefaultBridgeFactory: Function2<o.d.b.g.e, o.d.b.l.a_2, DefaultBridge> =
    object : Function2<o.d.b.g.e, o.d.b.l.a_2, DefaultBridge> {
        override fun invoke(p1: o.d.b.g.e, p2: o.d.b.l.a_2): DefaultBridge {
            // Ignores both arguments; every call returns a new DefaultBridge.
            return DefaultBridge()
        }
    }
