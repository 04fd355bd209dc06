/*
 * Gson model for an IP geolocation reply, renaming the JSON keys lon, lat and countryCode to
 * longitude, latitude and country_code.
 */
package com.gardanex.api.response;

import com.google.gson.annotations.SerializedName;

public class IPLocationDetectionResponse extends BasicResponse {
    @SerializedName("lon")
    public double longitude;
    @SerializedName("lat")
    public double latitude;
    @SerializedName("countryCode")
    public String country_code;
    @SerializedName("city")
    public String city;
}
