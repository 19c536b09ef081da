package app.di

import app.friends.viewmodel.SignupViewModel

val EmptyStateFactory: Function2<o.d.b.g.e, o.d.b.l.a_2, SignupViewModel> =
    object : Function2<o.d.b.g.e, o.d.b.l.a_2, SignupViewModel> {
        override fun invoke(p1: o.d.b.g.e, p2: o.d.b.l.a_2): SignupViewModel {
            // Needs nothing from the scope; each call returns a new SignupViewModel.
            return SignupViewModel()
        }
    }
