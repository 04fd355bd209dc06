/*
 * Gson model for a photo search reply; the JSON "photos" object maps to a single Photo.
 */
package com.gardanex.api.response;

import com.google.gson.annotations.SerializedName;
import com.gardanex.data.flickr.Photo;

public class FlickrGetPhotosResponse extends BasicResponse {
    @SerializedName("photos")
    public Photo photos;
}
