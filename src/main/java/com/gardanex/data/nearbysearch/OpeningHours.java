/*
 * Gson model of opening hours: an open-now flag, false when the key is absent, and a list of
 * weekday text lines.
 */
package com.gardanex.data.nearbysearch;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OpeningHours implements Serializable {

    @SerializedName("open_now")
    public boolean open_now;

    @SerializedName("weekday_text")
    public List<String> weekday_text;
}
