/*
 * Describes one stop on an agenda: a place with its id, name, type, coordinates, image and note,
 * plus its start, duration and transport mode. Because it is Serializable, every non-transient
 * field, including the attached direction response and the slide list, must also be serializable
 * for the item to be written out.
 */
package com.gardanex.data;

import android.graphics.Color;

import com.gardanex.api.response.DirectionRome2RioResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class AgendaItem implements Serializable {
    public String placeId;
    public String venueName;
    public String venueType;
    public long duration;
    public long start;
    public String transportMode;
    public long travelTime;
    /**
     * The constructor never sets routePref, routeColor, travelTime or direction, so they keep
     * these defaults: 0, Color.BLUE, 0 and null.
     */
    public int routePref = 0;
    public int routeColor = Color.BLUE;
    public double latitude,longitude;
    public String image;
    public String note;
    public DirectionRome2RioResponse direction;
    /**
     * Starts as an empty list, so a newly built item never has a null images field.
     */
    public ArrayList<Slide> images = new ArrayList<Slide>();

    public AgendaItem(String placeId, String venueName, String venueType,
                      long duration, long start,String transportMode,
                      double latitude, double longitude,String image,String note){
        this.placeId = placeId;
        this.venueName = venueName;
        this.venueType = venueType;
        this.duration = duration;
        this.start = start;
        this.transportMode = transportMode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.image = image;
        this.note = note;
    }

    /**
     * The constructor takes transportMode as a plain String, so nothing in this class ties that
     * field to these constants.
     */
    public enum TransportMode {
        CAR, BUS, TRAIN, WALK, BICYCLE, PLANE
    }

}
