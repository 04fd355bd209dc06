/*
 * Gson model of a photo entry with id, owner name, title, view count, a numeric public flag and
 * image URLs in three sizes.
 */
package com.gardanex.data.flickr;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlickrPhoto implements Serializable {


    @SerializedName("id")
    public String id;

    @SerializedName("ownername")
    public String ownername;

    @SerializedName("title")
    public String title;

    @SerializedName("views")
    public int views;

    @SerializedName("ispublic")
    public short ispublic;


    /**
     * Each URL field stays null when the response omits that key, so callers must check for null
     * before using one.
     */
    @SerializedName("url_m")
    public String photo_medium;
    @SerializedName("url_z")
    public String photo_xmedium;
    @SerializedName("url_l")
    public String photo_large;
}
