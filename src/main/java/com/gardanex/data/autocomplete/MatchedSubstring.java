/*
 * Gson-mapped span of matched text, given by its offset and length.
 */
package com.gardanex.data.autocomplete;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchedSubstring implements Serializable {
    @SerializedName("length")
    public int length;

    @SerializedName("offset")
    public int offset;
}
