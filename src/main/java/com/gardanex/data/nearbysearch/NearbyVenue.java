package com.gardanex.data.nearbysearch;

/**
 * A nearby search result carries the same fields as a place's details.
 */
public class NearbyVenue extends PlaceDetails {
}
