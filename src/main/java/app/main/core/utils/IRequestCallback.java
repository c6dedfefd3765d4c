/*
 * Lets implementers handle the no-connection case through the same two-argument onSuccess they use
 * for a reply.
 */
package app.main.core.utils;

import app.network.request.RequestConfig;
import app.network.request.ResponseCallback;

/**
 * A ResponseCallback that takes the no-connection call as the two-argument onSuccess.
 */
public interface IRequestCallback extends ResponseCallback {
    void onSuccess(String response, RequestConfig config);

    @Override
    default void onNoConnection(String response, RequestConfig config) {
        // Implementers can still override this default to handle no connection on its own.
        onSuccess(response, config);
    }
}
