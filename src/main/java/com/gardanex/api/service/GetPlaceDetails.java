/*
 * Retrofit service for the Places details endpoint: it sends key and placeid as query parameters
 * and hands the parsed PlaceDetailsResponse to the callback.
 */
package com.gardanex.api.service;

import com.gardanex.api.response.PlaceDetailsResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface GetPlaceDetails {
    @GET("/maps/api/place/details/json")
    void getDetails(@Query("key") String key,
                    @Query("placeid") String placeId,
                    Callback<PlaceDetailsResponse> callback);
}
