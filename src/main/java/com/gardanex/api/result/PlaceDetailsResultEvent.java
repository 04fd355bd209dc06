/*
 * Place details result tagged with the position given at construction and carried with the reply.
 */
package com.gardanex.api.result;

import com.gardanex.api.response.PlaceDetailsResponse;

public class PlaceDetailsResultEvent extends BaseResult<PlaceDetailsResponse> {
    public int position;
    public PlaceDetailsResultEvent(int position){
        this.position = position;
    }
}
