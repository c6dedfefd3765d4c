/*
 * OkHttp interceptor that rebuilds each outgoing request with four extra headers, carrying the
 * access token and premium flag fixed at construction, then passes it down the chain.
 */
package app.network.request;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AccessTokenInterceptor implements Interceptor {
    public final String accessToken;
    public final String isPremium;

    public AccessTokenInterceptor(String accessToken, String isPremium) {
        this.accessToken = accessToken;
        this.isPremium = isPremium;
    }

    @Override public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        // The shared SessionHolder is created on the first intercepted request and is not read
        // here.
        if (SessionHolder.instance == null) {
            SessionHolder.instance = new SessionHolder();
        }
        // header() replaces any existing value under the same name instead of adding a second
        // header.
        requestBuilder.header("access_token", accessToken);
        requestBuilder.header("auth_key", "");
        requestBuilder.header("build_version", "1.0");
        requestBuilder.header("is_premium", isPremium);
        // Keeps the caller's HTTP method and body, so only the headers differ from the original
        // request.
        requestBuilder.method(originalRequest.method(), originalRequest.body());
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
