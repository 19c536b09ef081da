/*
 * Holds a ResourceStatus with optional data or an error. The three factory methods build the
 * loading, success and error states, and each leaves the fields it does not use null.
 */
package app.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Resource<T> {
    public final ResourceStatus status;

    @Nullable
    public final T data;

    public final Throwable error;

    public Resource(ResourceStatus status, @Nullable T data, Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public static <T> Resource<T> loading() {
        return new Resource<>(ResourceStatus.LOADING, null, null);
    }

    /**
     * data is marked non-null, so a success with null data falls outside the contract.
     */
    public static <T> Resource<T> success(@NonNull T data) {
        return new Resource<>(ResourceStatus.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(Throwable error) {
        return new Resource<>(ResourceStatus.ERROR, null, error);
    }

}
