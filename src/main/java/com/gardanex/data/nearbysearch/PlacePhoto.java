/*
 * Gson model of one place photo, its reference and HTML attributions, made Serializable so Java
 * serialization can write it.
 */
package com.gardanex.data.nearbysearch;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlacePhoto implements Serializable {

    @SerializedName("photo_reference")
    public String photo_reference;

    @SerializedName("html_attributions")
    public List<String> html_attributions;
}
