/*
 * Retrofit 1 endpoint for a photo search, with three getPhotos overloads that share one REST path
 * and answer asynchronously through a callback. The interface constants hold values that match the
 * parameters by name, such as METHOD for method, EXTRAS for extras and PER_PAGE for per_page. Each
 * overload takes these as arguments, so callers must pass them explicitly. The overloads differ
 * only in which optional parts appear: a lat and lon point, a sort order, or both.
 */
package com.gardanex.api.service;

import com.gardanex.api.response.FlickrGetPhotosResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface FlickrGetPhotos {
    String BASE_URL = "https://api.flickr.com";
    int PRIVACY_FILTER = 1;
    int ACCURACY = 13;
    int SAFE_SEARCH = 2;
    int CONTENT_TYPE = 1;
    String MEDIA = "photos";
    int HAS_GEO = 1;
    int RADIUS = 20;
    int PER_PAGE = 12;
    String FORMAT = "json";
    int NOJSONCALLBACK = 1;
    /**
     * Comma-separated value sent unchanged as the extras query parameter.
     */
    String EXTRAS = "owner_name,views,url_m,url_z";
    String SORT = "interestingness-desc";
    String METHOD = "flickr.photos.search";

    /**
     * Fullest variant: text plus lat and lon coordinates and an explicit sort, followed by the
     * remaining filters.
     */
    @GET("/services/rest/")
    void getPhotos(@Query("api_key") String api_key,
                   @Query("text") String location,
                   @Query("lat") double lat,
                   @Query("lon") double lon,
                   @Query("method") String method,
                   @Query("sort") String sort,
                   @Query("privacy_filter") int privacy_filter,
                   @Query("accuracy") int accuracy,
                   @Query("safe_search")int safe_search,
                   @Query("content_type")int content_type,
                   @Query("media")String media,
                   @Query("has_geo") int has_geo,
                   @Query("radius") int radius,
                   @Query("per_page") int per_page,
                   @Query("format") String format,
                   @Query("nojsoncallback") int nojsoncallback,
                   @Query("extras") String extras,
                   Callback<FlickrGetPhotosResponse> callback);

    /**
     * Same as the first overload but without sort, so no sort parameter reaches the request.
     */
    @GET("/services/rest/")
    void getPhotos(@Query("api_key") String api_key,
                   @Query("text") String location,
                   @Query("lat") double lat,
                   @Query("lon") double lon,
                   @Query("method") String method,
                   @Query("privacy_filter") int privacy_filter,
                   @Query("accuracy") int accuracy,
                   @Query("safe_search")int safe_search,
                   @Query("content_type")int content_type,
                   @Query("media")String media,
                   @Query("has_geo") int has_geo,
                   @Query("radius") int radius,
                   @Query("per_page") int per_page,
                   @Query("format") String format,
                   @Query("nojsoncallback") int nojsoncallback,
                   @Query("extras") String extras,
                   Callback<FlickrGetPhotosResponse> callback);

    /**
     * Searches by text alone, without lat and lon, yet still passes radius and has_geo as given.
     */
    @GET("/services/rest/")
    void getPhotos(@Query("api_key") String api_key,
                   @Query("text") String location,
                   @Query("method") String method,
                   @Query("sort") String sort,
                   @Query("privacy_filter") int privacy_filter,
                   @Query("accuracy") int accuracy,
                   @Query("safe_search")int safe_search,
                   @Query("content_type")int content_type,
                   @Query("media")String media,
                   @Query("has_geo") int has_geo,
                   @Query("radius") int radius,
                   @Query("per_page") int per_page,
                   @Query("format") String format,
                   @Query("nojsoncallback") int nojsoncallback,
                   @Query("extras") String extras,
                   Callback<FlickrGetPhotosResponse> callback);
}
