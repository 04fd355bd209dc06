/*
 * Nearby search result carrying a filtered flag; the no-argument constructor leaves it false.
 */
package com.gardanex.api.result;

import com.gardanex.api.response.NearbySearchResponse;

public class NearbySearchResultEvent extends BaseResult<NearbySearchResponse> {
    public boolean filtered;
    public NearbySearchResultEvent(boolean filtered){
        this.filtered = filtered;
    }
    public NearbySearchResultEvent(){

    }
}
