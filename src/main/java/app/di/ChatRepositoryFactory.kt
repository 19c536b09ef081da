/*
 * Builds a ChatRepository for a Koin definition from five dependencies looked up in the calling
 * scope. Each invoke repeats the lookups, and the definition parameters are ignored.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.repository.ChatRepository
import app.data.resource.AppExecutors
import app.network.ApiRepository
import kr.co.dratezo.topgay2.database.dao.FavoriteInfoDataBaseDao
import kr.co.dratezo.topgay2.database.dao.HistoryOfFriendChatDataBaseDao
import kr.co.dratezo.topgay2.database.dao.HistoryOfRandomChatDataBaseDao

val ChatRepositoryFactory: Function2<Scope, DefinitionParameters, ChatRepository> =
    object : Function2<Scope, DefinitionParameters, ChatRepository> {
        override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ChatRepository {
            // Every lookup uses no qualifier and no parameters, so only the unqualified definition
            // of each type is matched; a missing one makes scope.get throw before the repository
            // is built.
            val apiRepository = scope.get(ApiRepository::class, null, null) as ApiRepository
            val favoriteInfoDao =
                scope.get(FavoriteInfoDataBaseDao::class, null, null) as FavoriteInfoDataBaseDao
            val randoms =
                scope.get(HistoryOfRandomChatDataBaseDao::class, null, null) as HistoryOfRandomChatDataBaseDao
            val friends =
                scope.get(HistoryOfFriendChatDataBaseDao::class, null, null) as HistoryOfFriendChatDataBaseDao
            val appExecutors = scope.get(AppExecutors::class, null, null) as AppExecutors
            // Arguments go in constructor order, with random-chat history before friend-chat
            // history.
            return ChatRepository(
                apiRepository,
                favoriteInfoDao,
                randoms,
                friends,
                appExecutors
            )
        }
    }
