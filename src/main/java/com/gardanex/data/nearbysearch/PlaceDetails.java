/*
 * Gson model of a place-details record, with address and phone fields, nested geometry and address
 * components, types, hours, photos, price level, rating, UTC offset and website. Both nested
 * classes are inner (non-static) classes, so each of their instances carries a hidden reference to
 * an enclosing PlaceDetails. Under Java serialization that reference is written along with the
 * nested object.
 */
package com.gardanex.data.nearbysearch;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlaceDetails implements Serializable {

    /**
     * Named values for price_level, from 0 for free up to 4 for luxury.
     */
    public static final int PRICE_LEVEL_FREE = 0;
    public static final int PRICE_LEVEL_CHEAP = 1;
    public static final int PRICE_LEVEL_OKAY = 2;
    public static final int PRICE_LEVEL_EXPENSIVE = 3;
    public static final int PRICE_LEVEL_LUXURY = 4;

    @SerializedName("formatted_address")
    public String address;

    @SerializedName("formatted_phone_number")
    public String phone_local;

    @SerializedName("international_phone_number")
    public String phone_international;

    @SerializedName("address_components")
    public AddressComponent[] addressComponents;

    @SerializedName("geometry")
    public PlaceGeometry geometry;

    @SerializedName("icon")
    public String icon_url;

    @SerializedName("name")
    public String name;

    @SerializedName("vicinity")
    public String vicinity;

    @SerializedName("place_id")
    public String placeId;

    @SerializedName("types")
    public List<String> types;

    @SerializedName("opening_hours")
    public OpeningHours opening_hours;

    @SerializedName("photos")
    public List<PlacePhoto> photos;

    /**
     * This field is a primitive, so a missing price_level reads as 0, the same value as
     * PRICE_LEVEL_FREE.
     */
    @SerializedName("price_level")
    public int price_level;

    /**
     * Defaults to 0 when the key is absent, so a missing rating cannot be told apart from a real
     * zero.
     */
    @SerializedName("rating")
    public float rating;

    @SerializedName("utc_offset")
    public int utc_offset;

    @SerializedName("website")
    public String website;

    public class PlaceGeometry implements Serializable {

        @SerializedName("location")
        public PlaceLocation location;

        /**
         * latitude and longitude are read from the JSON keys lat and lng.
         */
        public class PlaceLocation implements Serializable {
            @SerializedName("lat")
            public double latitude;
            @SerializedName("lng")
            public double longitude;
        }
    }

    public class AddressComponent implements Serializable{

        @SerializedName("long_name")
        public String long_name;

        @SerializedName("short_name")
        public String short_name;

        @SerializedName("types")
        public List<String> types;
    }

}
