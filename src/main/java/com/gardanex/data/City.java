/*
 * Immutable pair of a city name and an Android drawable resource id.
 */
package com.gardanex.data;

public class City {
    public final String name;
    public final int drawableId;

    public City(String name, int drawableId) {
        this.name = name;
        this.drawableId = drawableId;
    }
}
