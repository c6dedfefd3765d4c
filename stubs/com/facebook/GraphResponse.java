// Stand-in for the Facebook SDK's Graph API reply, which can't be had here; the app reads only the
// JSON object the request's callback gets beside it.
package com.facebook;

public class GraphResponse {

    /**
     * Holds no error or JSON reply, unlike the SDK's response with getError and getJSONObject.
     */
    GraphResponse() {
    }
}
