/*
 * Carries a single int position in a public, non-final field.
 */
package com.gardanex.event;

public class ShowMarkerEvent {

    public int position;
    public ShowMarkerEvent(int position) {
        this.position = position;
    }

}
