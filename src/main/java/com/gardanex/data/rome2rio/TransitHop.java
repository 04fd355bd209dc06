/*
 * Gson model of one hop within a transit leg. It holds source and target names, codes, terminals,
 * times and positions, plus duration, frequency, price and lines. Airline, flight and codeshares
 * carry the flight details.
 */
package com.gardanex.data.rome2rio;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransitHop implements Serializable {

    @SerializedName("lines")
    public TransitLine[] lines;

    @SerializedName("flight")
    public String flight;

    @SerializedName("sCode")
    public String sCode;

    @SerializedName("sName")
    public String sName;

    @SerializedName("sTerminal")
    public String sTerminal;

    @SerializedName("tName")
    public String tName;

    @SerializedName("airline")
    public String airline;

    /**
     * Times stay as the raw strings from the JSON; nothing in this class parses them.
     */
    @SerializedName("sTime")
    public String sTime;

    @SerializedName("sPos")
    public String sPos;

    /**
     * duration and frequency are ints, so each reads as 0 when its key is missing.
     */
    @SerializedName("duration")
    public int duration;

    @SerializedName("indicativePrice")
    public IndicativePrice indicativePrice;

    @SerializedName("tTerminal")
    public String tTerminal;

    @SerializedName("tTime")
    public String tTime;

    @SerializedName("frequency")
    public int frequency;

    @SerializedName("codeshares")
    public TransitAirlineCode[] codeshares;

    @SerializedName("tCode")
    public String tCode;

    @SerializedName("tPos")
    public String tPos;

}
