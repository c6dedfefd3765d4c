/*
 * Lazily builds one shared Retrofit instance with a lenient Gson converter and an OkHttp client
 * using 60-second connect, write and read timeouts, and returns that same instance to every later
 * caller.
 */
package app.network.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider
{
    /**
     * Null until the first getRetrofit call; once set it is returned unchanged, so it fixes the
     * base URL for the rest of the process.
     */
    public static Retrofit retrofitInstance;

    /**
     * The url argument only matters on the call that builds the instance; a first call with URL A
     * and a later call with URL B both get the Retrofit for A.
     */
    public static Retrofit getRetrofit(String url)
    {
        Gson gson = new GsonBuilder().setLenient().create();
        if (retrofitInstance == null) {

            // Logging interceptor is configured but not attached to the client
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
            if (level == null) {
                throw new NullPointerException("level == null. Use Level.NONE instead.");
            }
            logging.setLevel(level);


            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            okHttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS);
            okHttpClientBuilder.writeTimeout(60, TimeUnit.SECONDS);
            okHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS);
            OkHttpClient okhttpClient = okHttpClientBuilder.build();


            retrofitInstance = new Retrofit.Builder().baseUrl(url).addConverterFactory(
                    GsonConverterFactory.create(gson))
                    .client(okhttpClient).build();
        }
        return retrofitInstance;
    }

}
