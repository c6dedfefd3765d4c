/*
 * Builds a new Retrofit on every call against a base URL read once at class load, with an RxJava2
 * call adapter, a Gson converter and 180-second timeouts. The header interceptor is attached only
 * when a usable token is passed in.
 */
package app.network.request;

import com.galbeto.we2.We2App;

import app.ui.AppConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String BASE_URL;

    static {
        // Runs once, when the class is first used, so the base URL is not reread if it changes
        // later.
        BASE_URL = AppConstants.getBaseUrl();
    }

    public static Retrofit createClient(final String token) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(180, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(180, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(180, TimeUnit.SECONDS);

        String isPremium = "0";
        if (We2App.isLoggedIn)
            isPremium = "1";
        // Null, empty and "0" tokens count as no session; the client then gets no interceptor and
        // sends none of its headers, not even is_premium.
        if (token != null && !token.equalsIgnoreCase("") && !token.equalsIgnoreCase("0"))
            okHttpClientBuilder.addInterceptor(new AccessTokenInterceptor(token, isPremium));
        OkHttpClient okhttpClient = okHttpClientBuilder.build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL).
                addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).client(okhttpClient).build();

        return retrofit;
    }
}
