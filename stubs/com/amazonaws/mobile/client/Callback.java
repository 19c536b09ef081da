// Part of the AWS Mobile Client stand-in: the SDK's Java callback, answered on a worker thread.
package com.amazonaws.mobile.client;

public interface Callback<R> {
    void onResult(R result);

    void onError(Exception e);
}
