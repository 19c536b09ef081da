package app.di

import app.data.repository.ChatRepository
import app.data.resource.AppExecutors
import app.network.ApiRepository
import kr.co.dratezo.topgay2.database.dao.FavoriteInfoDataBaseDao
import kr.co.dratezo.topgay2.database.dao.HistoryOfFriendChatDataBaseDao
import kr.co.dratezo.topgay2.database.dao.HistoryOfRandomChatDataBaseDao

val ChatDaoFactory: Function2<o.d.b.g.e, o.d.b.l.a_2, ChatRepository> =
    object : Function2<o.d.b.g.e, o.d.b.l.a_2, ChatRepository> {
        override fun invoke(scope: o.d.b.g.e, parametersHolder: o.d.b.l.a_2): ChatRepository {
            // If a lookup returns null, its non-null cast throws, so ChatRepository is never built
            // with a missing dependency.
            val apiRepository = scope.a.a(
                ApiRepository::class,
                null,
                scope.a(),
                null
            ) as ApiRepository
            val favoriteInfoDao =
                scope.a.a(FavoriteInfoDataBaseDao::class, null, scope.a(), null) as FavoriteInfoDataBaseDao
            // Random-chat and friend-chat histories have separate DAO types. Each is looked up
            // with no qualifier.
            val randoms =
                scope.a.a(HistoryOfRandomChatDataBaseDao::class, null, scope.a(), null) as HistoryOfRandomChatDataBaseDao
            val friends =
                scope.a.a(HistoryOfFriendChatDataBaseDao::class, null, scope.a(), null) as HistoryOfFriendChatDataBaseDao
            val appExecutors = scope.a.a(AppExecutors::class, null, scope.a(), null) as AppExecutors
            return ChatRepository(
                apiRepository,
                favoriteInfoDao,
                randoms,
                friends,
                appExecutors
            )
        }
    }
