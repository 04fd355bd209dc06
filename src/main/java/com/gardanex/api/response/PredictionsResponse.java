/*
 * Gson model for an autocomplete reply, mapping the JSON "predictions" array to a Prediction list.
 */
package com.gardanex.api.response;

import com.google.gson.annotations.SerializedName;
import com.gardanex.data.autocomplete.Prediction;

import java.util.List;

public class PredictionsResponse extends BasicResponse {
    @SerializedName("predictions")
    public List<Prediction> predictions;
}
