package app.di

import app.network.ApiRepository

val PairRepositoryFactory: Function2<o.d.b.g.e, o.d.b.l.a_2, ApiRepository> =
    object : Function2<o.d.b.g.e, o.d.b.l.a_2, ApiRepository> {
        override fun invoke(scope: o.d.b.g.e, parametersHolder: o.d.b.l.a_2): ApiRepository {
            val retrofit: p.o_2 =
                scope.a.a(p.o_2::class, null, scope.a(), null) as p.o_2
            // The same type is looked up again under the "withHeader" qualifier, so the two
            // arguments come from different definitions.
            val retrofitForToeknUpdate: p.o_2 =
                scope.a.a(p.o_2::class, "withHeader", scope.a(), null) as p.o_2
            return ApiRepository(retrofit, retrofitForToeknUpdate)
        }
    }
