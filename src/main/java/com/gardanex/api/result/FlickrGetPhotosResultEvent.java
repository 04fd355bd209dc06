/*
 * Photo search result tagged with the position passed to its constructor, carried together with
 * the reply.
 */
package com.gardanex.api.result;

import com.gardanex.api.response.FlickrGetPhotosResponse;

public class FlickrGetPhotosResultEvent extends BaseResult<FlickrGetPhotosResponse> {
    public int position;
    public FlickrGetPhotosResultEvent(int position){
        this.position = position;
    }
}
