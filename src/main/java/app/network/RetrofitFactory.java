/*
 * Builds Retrofit instances for a Koin container. Two shared function objects each take a scope
 * and definition parameters and route to one static builder. The builder assembles a lenient Gson,
 * an OkHttpClient with fixed timeouts, RxJava2 and LiveData call adapters, two converters and the
 * configured base URL. The second object first looks up the interceptor registered under the
 * "Header" name in the scope and passes it to the builder, so only its clients carry that
 * interceptor. Each call produces a new client and a new Retrofit.
 */
package app.network;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import app.di.AppConfig;
import app.data.resource.LiveDataCallAdapterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitFactory extends Lambda implements Function2 {

    /**
     * Selector 0: invoke builds with no interceptor.
     */
    public static final RetrofitFactory retrofitCreator = new RetrofitFactory(0);
    /**
     * Selector 1: invoke resolves the "Header" interceptor before building.
     */
    public static final RetrofitFactory headerConfigurer = new RetrofitFactory(1);

    /**
     * Chooses the branch that invoke runs; the function's actual arity, passed to super, is always
     * 2.
     */
    public final int arity;

    public RetrofitFactory(int arity) {
        super(2);
        this.arity = arity;
    }

    // Variant 0 builds the plain client; variant 1 also adds the "Header" component from the container.
    @Override
    public final Object invoke(Object receiverObject, Object itObject) {
        // Any selector other than 0 or 1 makes invoke throw.
        switch (arity) {
            case 0: {
                Scope receiver = (Scope) receiverObject;
                final DefinitionParameters params = (DefinitionParameters) itObject;
                // A null receiver or null parameters fail here, before anything is built; the
                // parameters are checked but otherwise unused.
                if (receiver == null) {
                    Intrinsics.checkNotNullParameter(receiver, "receiver$0");
                    throw null;
                }
                if (params == null) {
                    Intrinsics.checkNotNullParameter(params, "it");
                    throw null;
                }
                return (Object) build(null);
            }

            case 1: {
                Scope receiver = (Scope) receiverObject;
                final DefinitionParameters params = (DefinitionParameters) itObject;
                if (receiver == null) {
                    Intrinsics.checkNotNullParameter(receiver, "receiver$0");
                    throw null;
                }
                if (params == null) {
                    Intrinsics.checkNotNullParameter(params, "it");
                    throw null;
                }
                // Resolved from the given scope on every invocation, so each Retrofit gets
                // whatever instance the container supplies for that name at that moment.
                Interceptor header = (Interceptor) receiver.get(Reflection.getOrCreateKotlinClass(Interceptor.class), QualifierKt.named("Header"), null);
                return (Object) build(header);
            }

            default:
                throw null;
        }
    }

    /**
     * Variant 0 passes no interceptor; variant 1 the "Header" one.
     */
    public static Retrofit build(Interceptor header) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names.
        gsonBuilder.setLenient();
        Gson gson = gsonBuilder.create();

        Retrofit.Builder b = new Retrofit.Builder();

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Connecting may take up to 30 seconds, and each read or write may stall for up to 40.
        clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(40L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(40L, TimeUnit.SECONDS);
        // A null header means the client is built without any interceptor.
        if (header != null) {
            clientBuilder.addInterceptor(header);
        }

        OkHttpClient client = clientBuilder.build();
        b.client(client);

        // Retrofit tries call adapter factories in the order they are added, so RxJava2 return
        // types are matched before LiveData ones.
        RxJava2CallAdapterFactory adapterFactory = RxJava2CallAdapterFactory.create();
        b.addCallAdapterFactory(adapterFactory);

        LiveDataCallAdapterFactory liveDataAdapterFactory = new LiveDataCallAdapterFactory();
        b.addCallAdapterFactory(liveDataAdapterFactory);

        // Converter factories are also consulted in order, so this factory sees each type before
        // Gson, which would otherwise claim any type.
        EmptyBodyConverterFactory emptyBodyConverter = new EmptyBodyConverterFactory();
        b.addConverterFactory(emptyBodyConverter);

        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gson);
        b.addConverterFactory(gsonConverterFactory);

        // The base URL is read fresh from the configuration on each build.
        String baseUrl = AppConfig.Companion.getApiBaseUrl();
        b.baseUrl(baseUrl);

        return b.build();

    }
}
