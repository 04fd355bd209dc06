/*
 * Gson wrapper for a response's array of photo entries, read from the JSON key photo.
 */
package com.gardanex.data.flickr;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Photo implements Serializable {

    @SerializedName("photo")
    public List<FlickrPhoto> photo;
}
