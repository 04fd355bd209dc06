/*
 * Gson model of a stop on a segment: name, code, time zone, kind, country code and a position kept
 * as a raw string.
 */
package com.gardanex.data.rome2rio;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DirectionSegmentStop implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("code")
    public String code;

    @SerializedName("timeZone")
    public String timeZone;

    @SerializedName("kind")
    public String kind;

    @SerializedName("countryCode")
    public String countryCode;

    @SerializedName("pos")
    public String pos;

}
