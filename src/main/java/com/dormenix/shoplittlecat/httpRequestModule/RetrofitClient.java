/*
 * A single factory method; nothing is cached.
 */
package com.dormenix.shoplittlecat.httpRequestModule;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit for ApiStores: Gson bodies and rx Observables.
 */
public class RetrofitClient {

    /**
     * Each call builds a new instance; a base URL with a path must end in '/', or Retrofit throws.
     */
    public static Retrofit retrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
