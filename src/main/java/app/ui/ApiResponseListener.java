package app.ui;

import app.network.request.RequestConfig;
import app.network.request.ResponseCallback;

/**
 * A ResponseCallback that takes the no-connection call as onSuccessPlaceholder.
 */
public interface ApiResponseListener extends ResponseCallback {
    void onSuccessPlaceholder(String response, RequestConfig config);

    @Override
    default void onNoConnection(String response, RequestConfig config) {
        onSuccessPlaceholder(response, config);
    }
}
