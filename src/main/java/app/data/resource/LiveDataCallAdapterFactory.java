/*
 * Lets Retrofit service methods return LiveData of PageResponse of a body type. Any other return
 * type is declined. A LiveData that does not wrap a parameterized PageResponse fails fast. The
 * body type found inside is passed to LiveDataCallAdapter.
 */
package app.data.resource;

import androidx.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class LiveDataCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {

        // Returning null lets Retrofit try the next registered call adapter factory.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }

        // Requires LiveData to carry a type argument; for LiveData<PageResponse<User>> this yields
        // PageResponse<User>.
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Class<?> rawObservableType = getRawType(observableType);
        if (rawObservableType != PageResponse.class) {
            throw new IllegalArgumentException("type must be a resource");
        }


        if (!(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("resource must be parameterized");
        }

        // For PageResponse<User> the body type is User, the type the response body is converted
        // to.
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) observableType);
        return new LiveDataCallAdapter<Object>(bodyType);
    }
}
