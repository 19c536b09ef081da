package app.di

import app.ui.UserPreferences

val ViewModelFactory: Function2<o.d.b.g.e, o.d.b.l.a_2, UserPreferences> =
    object : Function2<o.d.b.g.e, o.d.b.l.a_2, UserPreferences> {
        override fun invoke(p1: o.d.b.g.e, p2: o.d.b.l.a_2): UserPreferences {
            // UserPreferences is built from p1 through i.v.y.a; p2 is unused.
            return UserPreferences(i.v.y.a(p1))
        }
    }
