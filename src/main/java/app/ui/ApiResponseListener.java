package app.ui;

import app.network.request.RequestConfig;
import app.network.request.ResponseCallback;

/**
 * A ResponseCallback that takes the no-connection call as onNoConnectionMessage.
 */
public interface ApiResponseListener extends ResponseCallback {
    void onNoConnectionMessage(String response, RequestConfig config);

    @Override
    default void onNoConnection(String response, RequestConfig config) {
        onNoConnectionMessage(response, config);
    }
}
