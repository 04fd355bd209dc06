package com.gardanex.data.autocomplete;

/**
 * One autocomplete choice; the list shows its description.
 */
public class PlaceAutocomplete {

    public String placeId;
    public String description;

    public PlaceAutocomplete(String placeId, String description) {
        this.placeId = placeId;
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
