/*
 * Gson model of one term, holding its text and offset; offset is package-private, so only code in
 * this package reads it.
 */
package com.gardanex.data.autocomplete;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Term implements Serializable {

    @SerializedName("value")
    public String value;

    @SerializedName("offset")
    int offset;
}
