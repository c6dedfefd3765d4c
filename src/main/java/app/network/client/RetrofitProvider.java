package app.network.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import n.x;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider
{
    public static Retrofit retrofitInstance;

    /**
     * The first call builds the shared instance, and later calls return it whatever url they pass,
     * so the first caller fixes the base URL. A lenient Gson is built on every call, but only the
     * first call's one is used.
     */
    public static Retrofit getRetrofit(String url)
    {
        Gson gson = new GsonBuilder().setLenient().create();
        if (retrofitInstance == null) {

            // Logging interceptor is configured but not attached to the client
            n.j0.a logging = new n.j0.a();
            n.j0.a.a_2 level = n.j0.a.a_2.BODY;
            if (level == null) {
                throw new NullPointerException("level == null. Use Level.NONE instead.");
            }
            logging.b_3 = level;


            x.b okHttpClientBuilder = new x.b();
            okHttpClientBuilder.a(60, TimeUnit.SECONDS);
            okHttpClientBuilder.c(60, TimeUnit.SECONDS);
            okHttpClientBuilder.b(60, TimeUnit.SECONDS);
            x okhttpClient = new x(okHttpClientBuilder);


            retrofitInstance = new Retrofit.Builder().baseUrl(url).addConverterFactory(
                    GsonConverterFactory.create(gson))
                    .client(okhttpClient).build();
        }
        return retrofitInstance;
    }

}
