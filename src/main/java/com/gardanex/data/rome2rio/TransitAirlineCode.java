/*
 * Gson model pairing a flight identifier with an airline; TransitHop holds an array of these as
 * its codeshares.
 */
package com.gardanex.data.rome2rio;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransitAirlineCode implements Serializable {

    @SerializedName("flight")
    public String flight;

    @SerializedName("airline")
    public String airline;
}
