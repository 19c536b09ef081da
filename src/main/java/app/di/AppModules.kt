/*
 * Declares the Koin modules that build the app's object graph: view models, user preferences, the
 * Room database and its DAOs, Retrofit clients, executors and the chat repository. Each get() is
 * resolved by type or qualifier only when a definition is first requested, so definitions may
 * appear in any order within or across modules. All modules must be loaded together for these
 * lookups to succeed.
 */
package app.di

import androidx.room.Room
import app.data.repository.AppRepository
import app.data.resource.AuthInterceptor
import app.data.repository.ChatRepository
import app.data.resource.AppExecutors
import app.friends.viewmodel.ChatViewModel
import app.friends.viewmodel.FavoriteViewModel
import app.friends.viewmodel.MyFriendViewModel
import app.friends.viewmodel.PhotoViewModel
import app.friends.viewmodel.RandomFriendViewModel
import app.friends.viewmodel.SignupViewModel
import app.friends.viewmodel.VersionViewModel
import app.friends.viewmodel.VideoCallViewModel
import app.network.ApiRepository
import app.network.createClient
import app.ui.UserPreferences
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kr.co.dratezo.topgay2.database.MyDataBase
import kr.co.dratezo.topgay2.database.dao.FavoriteInfoDataBaseDao
import kr.co.dratezo.topgay2.database.dao.HistoryOfFriendChatDataBaseDao
import kr.co.dratezo.topgay2.database.dao.HistoryOfRandomChatDataBaseDao
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import okhttp3.Interceptor
import retrofit2.Retrofit

/**
 * Each get() argument is filled by type from the other modules when the view model is created.
 */
val featureModule = module {
    viewModel { VersionViewModel(get()) }
    viewModel { SignupViewModel() }
    viewModel { FavoriteViewModel(get()) }
    viewModel { PhotoViewModel(get(), get()) }
    viewModel { ChatViewModel(get())}
    viewModel { VideoCallViewModel(get())}
    viewModel { MyFriendViewModel(get()) }
    viewModel { RandomFriendViewModel(get()) }
}

val repositoryModule = module {
    single { UserPreferences(androidContext()) }
}

val databaseModule = module {
    // The DAOs come from the single MyDataBase below, so they all share one database instance;
    // listing them before it works because Koin resolves lazily.
    single<FavoriteInfoDataBaseDao> { get<MyDataBase>().mFavoriteInfoDataBaseDao() }
    single<HistoryOfRandomChatDataBaseDao> { get<MyDataBase>().mHistoryOfRandomChatDataBaseDao() }
    single<HistoryOfFriendChatDataBaseDao> { get<MyDataBase>().mHistoryOfFriendChatDataBaseDao() }
    single<MyDataBase> {
        // fallbackToDestructiveMigration drops and recreates the tables when the schema version
        // changes without a migration, so stored data is lost.
        Room.databaseBuilder(androidContext(), MyDataBase::class.java, "mydatabase.db")
            .fallbackToDestructiveMigration()
            .build()
    }
}

val headerModule = module {
    single<Retrofit> { createClient(null) }
    // Same type as above, but sends the "Header" interceptor along
    single<Retrofit>(named("withHeader")) { createClient(get(named("Header"))) }
    single<Interceptor>(named("Header")) { AuthInterceptor() }
    // The unqualified get() picks the Retrofit built with null, and the named one picks the client
    // with the header interceptor.
    single { ApiRepository(get(), get(named("withHeader"))) }
}

val executorModule = module {
    // Because this is a factory rather than a single, each request creates its own new two-thread
    // pool.
    factory(named("default")) { Executors.newFixedThreadPool(2) as Executor }
    single { AppExecutors() }
}

val chatModule = module {
    // Registered only under AppRepository, so consumers must ask for AppRepository rather than
    // ChatRepository.
    single<AppRepository> { ChatRepository(get(), get(), get(), get(), get()) }
}
