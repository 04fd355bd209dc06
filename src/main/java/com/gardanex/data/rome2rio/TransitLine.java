/*
 * Gson model of a transit line: name, agency, vehicle, duration and frequency, with both ints
 * reading as 0 when their keys are absent.
 */
package com.gardanex.data.rome2rio;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransitLine implements Serializable {

    @SerializedName("duration")
    public int duration;

    @SerializedName("agency")
    public String agency;

    @SerializedName("frequency")
    public int frequency;

    @SerializedName("name")
    public String name;

    @SerializedName("vehicle")
    public String vehicle;
}
