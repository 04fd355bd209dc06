/*
 * Autocomplete result tagged with a position and, optionally, the search text; the position-only
 * constructor leaves search null.
 */
package com.gardanex.api.result;

import com.gardanex.api.response.PredictionsResponse;

public class PredictionsResultEvent extends BaseResult<PredictionsResponse> {
    public int position;
    public String search;
    public PredictionsResultEvent(String search, int position){
        this.search = search;
        this.position = position;
    }
    public PredictionsResultEvent(int position){
        this.position = position;
    }
}
