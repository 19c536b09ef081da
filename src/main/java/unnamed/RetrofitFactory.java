package unnamed;

import a.h.a.a.a.f_2;

import app.di.AppConfig;
import app.network.EmptyBodyConverterFactory;
import app.data.resource.LiveDataCallAdapterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import m.v;

import o.d.b.l.a_2;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

import retrofit2.Retrofit;
import net.converter.gson.GsonConverterFactory;

/**
 * Each invoke builds a new OkHttpClient and Retrofit. Nothing is cached here, so a caller that
 * wants one shared instance must keep the result.
 */
public final class RetrofitFactory extends Lambda implements Function2 {

    public static final RetrofitFactory retrofitCreator = new RetrofitFactory(0);
    public static final RetrofitFactory headerConfigurer = new RetrofitFactory(1);

    public final int arity;

    /**
     * The value picks which variant invoke builds. The lambda itself always takes two arguments.
     */
    public RetrofitFactory(int arity) {
        super(2);
        this.arity = arity;
    }

    // Variant 0 builds the plain client; variant 1 also adds the "Header" component from the container.
    @Override
    public final Object invoke(Object receiverObject, Object itObject) {
        switch (arity) {
            case 0: {
                o.d.b.g.e receiver = (o.d.b.g.e) receiverObject;
                final a_2 params = (a_2) itObject;
                // The Intrinsics call always throws, so the throw after it is never reached.
                if (receiver == null) {
                    Intrinsics.throwParameterIsNullException("receiver$0");
                    throw null;
                }
                if (params == null) {
                    Intrinsics.throwParameterIsNullException("it");
                    throw null;
                }

                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.p = true;
                Gson gson = gsonBuilder.create();

                AppConfig.Companion.isEnabled();
                AppConfig.Companion.getApiBaseUrl();
                Retrofit.Builder b = new Retrofit.Builder();

                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // Each duration is stored in milliseconds, so 30 s becomes 30000 and 40 s becomes
                // 40000. A negative value, or one that overflows, throws IllegalArgumentException.
                clientBuilder.x = Util.checkDuration("timeout", 30L, TimeUnit.SECONDS);
                clientBuilder.z = Util.checkDuration("timeout", 40L, TimeUnit.SECONDS);
                clientBuilder.y_2 = Util.checkDuration("timeout", 40L, TimeUnit.SECONDS);

                OkHttpClient client = clientBuilder.build();
                b.client(client);

                f_2 adapterFactory = new f_2(null);
                // Call adapter factories are consulted in the order they are added, and the first
                // one that accepts a return type handles it.
                b.addCallAdapterFactory(adapterFactory);

                LiveDataCallAdapterFactory liveDataAdapterFactory = new LiveDataCallAdapterFactory();
                b.addCallAdapterFactory(liveDataAdapterFactory);

                EmptyBodyConverterFactory emptyBodyConverter = new EmptyBodyConverterFactory();
                // Converters are also tried in order. This one must come before Gson, because the
                // Gson converter accepts every type and would shadow anything added after it.
                b.addConverterFactory(emptyBodyConverter);

                GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gson);
                b.addConverterFactory(gsonConverterFactory);

                // Retrofit rejects a base URL that does not end in a slash. Relative endpoint
                // paths resolve under "prd/".
                String baseUrl = "https://api.service.example/prd/";
                b.baseUrl(baseUrl);

                Retrofit retrofit = b.build();

                Intrinsics.checkExpressionValueIsNotNull(retrofit, "Retrofit.Builder()\n     …Url)\n            .build()");
                return (Object) retrofit;
            }

            case 1: {
                o.d.b.g.e receiver = (o.d.b.g.e) receiverObject;
                final a_2 params = (a_2) itObject;
                if (receiver == null) {
                    Intrinsics.throwParameterIsNullException("receiver$0");
                    throw null;
                }
                if (params == null) {
                    Intrinsics.throwParameterIsNullException("it");
                    throw null;
                }

                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.p = true;
                Gson gson = gsonBuilder.create();

                AppConfig.Companion.isEnabled();
                AppConfig.Companion.getApiBaseUrl();
                Retrofit.Builder b = new Retrofit.Builder();

                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.x = Util.checkDuration("timeout", 30L, TimeUnit.SECONDS);
                clientBuilder.z = Util.checkDuration("timeout", 40L, TimeUnit.SECONDS);
                clientBuilder.y_2 = Util.checkDuration("timeout", 40L, TimeUnit.SECONDS);
                v header = (v) receiver.a.a(Reflection.getOrCreateKotlinClass(v.class), "Header", receiver.a(), null);

                // This must happen before build(), because the built client does not see later
                // changes to the builder.
                clientBuilder.a(header);
                OkHttpClient client = clientBuilder.build();
                b.client(client);

                f_2 adapterFactory = new f_2(null);
                b.addCallAdapterFactory(adapterFactory);

                LiveDataCallAdapterFactory liveDataAdapterFactory = new LiveDataCallAdapterFactory();
                b.addCallAdapterFactory(liveDataAdapterFactory);

                EmptyBodyConverterFactory emptyBodyConverter = new EmptyBodyConverterFactory();
                b.addConverterFactory(emptyBodyConverter);

                GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gson);
                b.addConverterFactory(gsonConverterFactory);

                String baseUrl = "https://api.service.example/prd/";
                b.baseUrl(baseUrl);

                Retrofit retrofit = b.build();

                Intrinsics.checkExpressionValueIsNotNull(retrofit, "Retrofit.Builder()\n     …Url)\n            .build()");
                return (Object) retrofit;
            }

            // Any value other than 0 or 1 makes invoke throw a NullPointerException.
            default:
                throw null;
        }
    }
}
