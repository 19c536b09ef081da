/*
 * Status-and-error holder like Resource but without a payload. The JsonObject given to the
 * constructor or to success is accepted and dropped, so callers learn only the outcome.
 */
package app.network;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

public class SimpleResource {
    public final ResourceStatus status;

    public final Throwable error;

    /**
     * data is not stored in any field.
     */
    public SimpleResource(ResourceStatus status, JsonObject data, Throwable error) {
        this.status = status;
        this.error = error;
    }

    public static SimpleResource loading() {
        return new SimpleResource(ResourceStatus.LOADING, null, null);
    }

    public static SimpleResource success(@NonNull JsonObject data) {
        return new SimpleResource(ResourceStatus.SUCCESS, data, null);
    }

    public static SimpleResource error(Throwable error) {
        return new SimpleResource(ResourceStatus.ERROR, null, error);
    }

}
