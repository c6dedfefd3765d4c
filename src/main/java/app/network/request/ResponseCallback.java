/*
 * Receives an ApiRequest outcome: the whole reply JSON with its message on success or error, or an
 * offline message.
 */
package app.network.request;

import org.json.JSONException;

public interface ResponseCallback {
  void onSuccess(String response, String toastMsg, RequestConfig config) throws JSONException;
  void onError(String response, String toastMsg, RequestConfig config);
  void onNoConnection(String response, RequestConfig config);
}
