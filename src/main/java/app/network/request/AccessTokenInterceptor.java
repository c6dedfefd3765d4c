package app.network.request;

import java.io.IOException;

import n.a0;
import n.c0;
import n.i0.f.f;
import n.u;

/**
 * Token and premium flag are fixed when the interceptor is constructed. ApiClient builds a new
 * interceptor on every createClient call, so each request uses the token stored at that moment.
 */
public final class AccessTokenInterceptor implements u {
    public final String accessToken;
    public final String isPremium;

    public AccessTokenInterceptor(String accessToken, String isPremium) {
        this.accessToken = accessToken;
        this.isPremium = isPremium;
    }

    @Override public c0 a(u.a chain) throws IOException {
        a0 originalRequest = ((f) chain).f;
        a0.a requestBuilder = originalRequest.c();
        if (SessionHolder.instance == null) {
            SessionHolder.instance = new SessionHolder();
        }
        requestBuilder.a("access_token", accessToken);
        requestBuilder.a("auth_key", "");
        requestBuilder.a("build_version", "1.0");
        requestBuilder.a("is_premium", isPremium);
        requestBuilder.a(originalRequest.b, originalRequest.d_3);
        a0 request = requestBuilder.a();
        f realChain = (f) chain;
        return realChain.a(request, realChain.b, realChain.c, realChain.d_3);
    }
}
