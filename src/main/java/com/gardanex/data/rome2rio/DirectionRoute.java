/*
 * Gson model of one route option. It holds totals for duration, transfer time and distance as
 * strings, plus an indicative price, a name and its list of segments.
 */
package com.gardanex.data.rome2rio;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DirectionRoute implements Serializable {

    @SerializedName("totalTransferDuration")
    public String totalTransferDuration;

    @SerializedName("duration")
    public String duration;

    @SerializedName("indicativePrice")
    public IndicativePrice indicativePrice;

    @SerializedName("name")
    public String name;

    @SerializedName("distance")
    public String distance;

    @SerializedName("segments")
    public List<DirectionSegment> segments;

}
