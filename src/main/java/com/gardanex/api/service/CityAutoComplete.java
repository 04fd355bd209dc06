/*
 * Retrofit 1 endpoint for place autocomplete with an asynchronous callback; the hard-coded GET
 * path equals PLACES_API_BASE without BASE_URL, plus TYPE_AUTOCOMPLETE and OUT_JSON.
 */
package com.gardanex.api.service;

import com.gardanex.api.response.PredictionsResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface CityAutoComplete {
    String BASE_URL = "https://maps.googleapis.com";
    String PLACES_API_BASE = BASE_URL + "/maps/api/place";
    String TYPE_AUTOCOMPLETE = "/autocomplete";
    String OUT_JSON = "/json";
    /**
     * Retrofit omits a null query value, so passing TYPES sends no types parameter.
     */
    String TYPES = null;
    String RADIUS = "2000000";

    @GET("/maps/api/place/autocomplete/json")
    void getCities(@Query("key") String key,
                   @Query("types") String types,
                   @Query("radius") String radius,
                   @Query("input") CharSequence input,
                   Callback<PredictionsResponse> callback);
}
