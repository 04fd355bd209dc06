/*
 * Retrofit 1 endpoint for nearby place search, with two getNearbyVenues overloads on the same
 * path, both answered asynchronously. The first sends a fully filtered query. The second fetches a
 * further page by pagetoken, together with location and radius. The constants supply language
 * codes, the radius, and pipe-separated place type lists for the types parameter.
 */
package com.gardanex.api.service;

import com.gardanex.api.response.NearbySearchResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface NearbySearch {
    String BASE_URL = "https://maps.googleapis.com";

    String LANGUAGE_ENGLISH = "en";
    String LANGUAGE_INDONESIA = "id";
    String LANGUAGE_THAI = "th";
    String LANGUAGE_FILIPINO = "fil";
    String LANGUAGE_GERMAN = "de";
    String TYPES_RESTO = "bar|cafe|food|meal_delivery|meal_takeaway|restaurant";
    String TYPES_HOTEL = "lodging";
    String RADIUS = "50000";
    String TYPES_MAIN_ATTRACTION = "amusement_park|aquarium|art_gallery|campground|casino|city_hall|museum|park|rv_park|shopping_mall|stadium|zoo";
    /**
     * Starts with every TYPES_MAIN_ATTRACTION type and then appends more, so the main list is a
     * prefix of this one.
     */
    String TYPE_ALL_ATTRACTION = TYPES_MAIN_ATTRACTION + "|airport|atm|bank|beauty_salon|book_store|bowling_alley|bus_station|car_rental|clothing_store|convenience_store|department_store|doctor|electronics_store|embassy|florist|furniture_store|gas_station|grocery_or_supermarket|gym|hair_care|hardware_store|health|home_goods_store|hospital|insurance_agency|jewelry_store|laundry|library|liquor_store|movie_theater|night_club|painter|pharmacy|police|post_office|shoe_store|spa|store|subway_station|taxi_stand|train_station|travel_agency|university|church|hindu_temple|mosque|synagogue|place_of_worship";

    /**
     * Retrofit drops null query values, so a null keyword, rankby or opennow leaves that parameter
     * out of the URL.
     */
    @GET("/maps/api/place/nearbysearch/json")
    void getNearbyVenues(@Query("key") String key,
                         @Query("location") String location,
                         @Query("radius") String radius,
                         @Query("keyword") String keyword,
                         @Query("types") String types,
                         @Query("rankby") String rankBy,
                         @Query("language") String language,
                         @Query("opennow") Boolean isPlaces_opened,
                         Callback<NearbySearchResponse> callback);

    @GET("/maps/api/place/nearbysearch/json")
    void getNearbyVenues(@Query("key") String key,
                         @Query("pagetoken") String next_page,
                         @Query("location") String location,
                         @Query("radius") String radius,
                         Callback<NearbySearchResponse> callback);
}
