/*
 * Turns a call result into a status code, either a body or an error message, and a map of links
 * parsed from the response's Link header. One constructor builds it from a thrown error, with code
 * 500 and no links. The other reads the HTTP response for success or failure.
 */
package app.data.resource;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

public class PageResponse<T> {

    /**
     * Matches one Link header entry such as <url?page=2>; rel="next", capturing the URL as group 1
     * and the rel name as group 2.
     */
    public static final Pattern LINK_PATTERN = Pattern
            .compile("<([^>]*)>[\\s]*;[\\s]*rel=\"([a-zA-Z0-9]+)\"");

    static final Pattern PAGE_PATTERN = Pattern
            .compile("page=(\\d)+");

    public final int code;

    public final Map<String, String> links;

    @Nullable public final T body;

    @Nullable public final String errorMessage;

    public PageResponse(Throwable error) {
        this.code = 500;
        this.body = null;
        // The throwable's message can be null, so errorMessage can be null here too.
        this.errorMessage = error.getMessage();
        this.links = Collections.emptyMap();
    }

    public PageResponse(Response<T> response) {
        okhttp3.Response rawResponse = response.raw();
        code = rawResponse.code();
        if (rawResponse.isSuccessful()) {
            body = response.body();
            errorMessage = null;
        } else {
            // On failure the error body text is preferred; if it is missing, unreadable or blank,
            // the reason phrase of the HTTP status line is used instead.
            String message = null;
            if (response.errorBody() != null) {
                try {
                    message = response.errorBody().string();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (message == null || message.trim().length() == 0) {
                message = response.raw().message();
            }
            errorMessage = message;
            body = null;
        }
        // Links are parsed on success and failure alike; with no header the map is empty and
        // immutable.
        String linkHeader = response.raw().headers().get("link");
        if (linkHeader == null) {
            links = Collections.emptyMap();
        } else {
            links = new androidx.collection.ArrayMap<>();
            Matcher matcher = LINK_PATTERN.matcher(linkHeader);

            // Each find() consumes one entry of the header; the map is keyed by rel, so a repeated
            // rel keeps the last URL.
            while (matcher.find()) {
                int count = matcher.groupCount();
                if (count == 2) {
                    links.put(matcher.group(2), matcher.group(1));
                }
            }
        }
    }


}
