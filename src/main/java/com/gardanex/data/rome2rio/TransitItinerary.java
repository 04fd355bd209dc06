/*
 * Gson model of one itinerary as an array of legs, which is null when the JSON omits legs.
 */
package com.gardanex.data.rome2rio;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransitItinerary implements Serializable {

    @SerializedName("legs")
    public TransitLeg[] legs;

}
