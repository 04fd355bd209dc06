/*
 * Gson model of a transit leg with a URL, a host string and the array of hops it contains.
 */
package com.gardanex.data.rome2rio;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransitLeg implements Serializable {

    @SerializedName("url")
    public String url;

    @SerializedName("host")
    public String host;

    @SerializedName("hops")
    public TransitHop[] hops;
}
