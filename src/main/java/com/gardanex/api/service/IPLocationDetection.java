/*
 * Retrofit 1 endpoint that fetches an IP-based location from /json with no query parameters,
 * answered asynchronously.
 */
package com.gardanex.api.service;

import com.gardanex.api.response.IPLocationDetectionResponse;

import retrofit.Callback;
import retrofit.http.GET;

public interface IPLocationDetection {
    String BASE_URL = "http://ip-api.com";
    String API_KEY = "";

    @GET("/json")
    void getLocation(Callback<IPLocationDetectionResponse> callback);
}
