/*
 * Retrofit 1 endpoint for a route search between two positions, delivered asynchronously as a
 * DirectionRome2RioResponse.
 */
package com.gardanex.api.service;

import com.gardanex.api.response.DirectionRome2RioResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface DirectionService {
    String BASE_URL = "http://free.rome2rio.com";
    String API_KEY = "YOUR_ROME2RIO_API_KEY";
    String FLAGS = "0x00000000";

    /**
     * Origin and destination go as preformatted strings in oPos and dPos; FLAGS can be passed as
     * the flags value.
     */
    @GET("/api/1.2/json/Search")
    void getDirection(@Query("key") String key,
                      @Query("oPos") String originPos,
                      @Query("dPos") String destPos,
                      @Query("currencyCode") String currencyCode,
                      @Query("languageCode") String languageCode,
                      @Query("flags") String flags,
                      Callback<DirectionRome2RioResponse> callback);
}
