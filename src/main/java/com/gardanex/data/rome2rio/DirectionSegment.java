/*
 * Gson model of one route segment: its kind and subkind, source and target names, codes and
 * positions, distance, durations, price, path, transit itineraries and stops.
 */
package com.gardanex.data.rome2rio;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DirectionSegment implements Serializable {


    @SerializedName("distance")
    public float distance;

    /**
     * isMajor and isImperial keep the flags as the numeric values the JSON carries, stored in
     * shorts.
     */
    @SerializedName("isMajor")
    public short isMajor;

    @SerializedName("isImperial")
    public short isImperial;

    @SerializedName("indicativePrice")
    public IndicativePrice indicativePrice;

    @SerializedName("transferDuration")
    public int transferDuration;

    /**
     * Positions are kept as the raw strings from the JSON and are not parsed here.
     */
    @SerializedName("sPos")
    public String sPos;

    @SerializedName("duration")
    public int duration;

    @SerializedName("tName")
    public String tName;

    @SerializedName("sCode")
    public String sCode;

    @SerializedName("sName")
    public String sName;

    @SerializedName("subkind")
    public String subkind;

    @SerializedName("path")
    public String path;

    @SerializedName("kind")
    public String kind;

    /**
     * itineraries and stops stay null when their keys are absent from the JSON.
     */
    @SerializedName("itineraries")
    public TransitItinerary[] itineraries;

    @SerializedName("stops")
    public DirectionSegmentStop[] stops;

    @SerializedName("tPos")
    public String tPos;

    @SerializedName("tCode")
    public String tCode;


}
