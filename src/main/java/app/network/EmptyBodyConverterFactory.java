/*
 * Sits in front of Retrofit's other response-body converters. It looks up the next converter for
 * the same type and wraps it, so an empty body becomes null instead of being passed on. The
 * delegate is found among factories registered after this one.
 */
package app.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

// empty body일 경우 변환하지 않고 null 반환

public class EmptyBodyConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody,?> responseBodyConverter(final Type type, final Annotation[] annotations, final Retrofit retrofit) {
        final Converter<ResponseBody, ?> delegate =
                retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // Only a length of exactly 0 short-circuits; an unknown length (-1) still goes to
                // the delegate.
                if (body.contentLength() == 0) {
                    return null;
                } else {
                    return delegate.convert(body);
                }
            }
        };
    }
}
