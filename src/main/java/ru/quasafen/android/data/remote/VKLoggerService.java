/*
 * Defines one tracking GET to a fixed external host and builds its Retrofit client. Unlike the
 * main API client, it uses a default Gson and an OkHttp client with no interceptor, so no auth
 * token is added and failures are not reported.
 */
package ru.quasafen.android.data.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Maybe;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VKLoggerService {

    String TAG_REQUEST_LOG = "QuasafenRequest";
    String TAG_RESPONSE_LOG = "QuasafenResponse";

    /**
     * Sends the app id, event name and device id as the p, event and device_id query values on a
     * path relative to the base URL; Response<ResponseBody> returns the status and raw body
     * unparsed.
     */
    @GET("rtrg")
    Maybe<Response<ResponseBody>> logEvent(@Query("p") String appId
            , @Query("event") String event
            , @Query("device_id") String deviceId);

    class Creator {

        public static VKLoggerService newApiService(Context context) {
            Gson gson = new GsonBuilder()
                    .create();

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
            ;

            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl("https://vk.com/")
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

            Retrofit retrofit = builder.build();
            return retrofit.create(VKLoggerService.class);
        }
    }
}
