package com.zenrarex.parental_control.Retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the app. The server's address is the system property "api.base.url".
 * Callbacks run on the main thread.
 */
public class ApiClient {
    private static ApiClient instance;
    private final RetrofitAPI myApi;

    private ApiClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        myApi = retrofit.create(RetrofitAPI.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public RetrofitAPI getMyApi() {
        return myApi;
    }
}
