package app.di

import app.data.resource.AuthInterceptor

val DefaultCoordinatorFactory: Function2<o.d.b.g.e, o.d.b.l.a_2, AuthInterceptor> =
    object : Function2<o.d.b.g.e, o.d.b.l.a_2, AuthInterceptor> {
        override fun invoke(p1: o.d.b.g.e, p2: o.d.b.l.a_2): AuthInterceptor {
            // Ignores both arguments; every call returns a new AuthInterceptor.
            return AuthInterceptor()
        }
    }
