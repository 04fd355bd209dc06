/*
 * Same shape as AgendaItemEvent: an AgendaItem plus an int position, in public, non-final fields.
 */
package com.gardanex.event;

import com.gardanex.data.AgendaItem;

public class RouteSelectionEvent {

    public AgendaItem ai;
    public int position;
    public RouteSelectionEvent(AgendaItem ai, int position) {
        this.ai = ai;
        this.position = position;
    }

}
