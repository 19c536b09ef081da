package p.r.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson 으로 요청/응답 본문을 변환하는 컨버터를 만드는 팩토리
 */
public final class a_2 extends Converter.Factory{
    /**
     * Gson instance shared by every converter this factory creates; both directions use it.
     */
    public final Gson a_5;

    public a_2(Gson gson) {
        this.a_5 = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofitfetchResults) {
        TypeAdapter<?> adapter = a_5.getAdapter(TypeToken.get(type));
        return new c<>(a_5, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofitfetchResults) {
        TypeAdapter<?> adapter = a_5.getAdapter(TypeToken.get(type));
        return new b<>(a_5, adapter);
    }
}
