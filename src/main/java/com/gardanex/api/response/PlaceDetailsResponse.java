/*
 * Gson model for a place details reply, whose JSON "result" object fills details.
 */
package com.gardanex.api.response;

import com.google.gson.annotations.SerializedName;
import com.gardanex.data.nearbysearch.PlaceDetails;

public class PlaceDetailsResponse extends BasicResponse {
    @SerializedName("result")
    public PlaceDetails details;
}
