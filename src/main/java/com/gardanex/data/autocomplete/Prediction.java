/*
 * Gson model of one autocomplete prediction: a description, a place id, the matched spans and a
 * term list. Gson leaves either list null when its key is missing from the JSON.
 */
package com.gardanex.data.autocomplete;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Prediction implements Serializable {

    @SerializedName("description")
    public String description;

    @SerializedName("place_id")
    public String placeId;

    @SerializedName("matched_substrings")
    public List<MatchedSubstring> matched;

    @SerializedName("terms")
    public List<Term> terms;
}
