/*
 * Gson model for a nearby place search reply; the JSON "results" array becomes the venues list.
 */
package com.gardanex.api.response;

import com.google.gson.annotations.SerializedName;
import com.gardanex.data.nearbysearch.NearbyVenue;

import java.util.List;

public class NearbySearchResponse extends BasicResponse {
    @SerializedName("results")
    public List<NearbyVenue> venues;
}
