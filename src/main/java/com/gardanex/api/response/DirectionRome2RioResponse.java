/*
 * Gson model for a direction search reply, mapping the JSON "routes" array into a list of
 * DirectionRoute objects.
 */
package com.gardanex.api.response;

import com.google.gson.annotations.SerializedName;
import com.gardanex.data.rome2rio.DirectionRoute;

import java.io.Serializable;
import java.util.List;

public class DirectionRome2RioResponse extends BasicResponse implements Serializable {
    @SerializedName("routes")
    public List<DirectionRoute> routes;
}
