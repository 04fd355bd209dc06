/*
 * Bundles a DirectionRome2RioResponse with two int values, position and route_order; all three are
 * public, non-final fields set once by the constructor.
 */
package com.gardanex.event;

import com.gardanex.api.response.DirectionRome2RioResponse;

public class AgendaItemDirectionEvent {
    public DirectionRome2RioResponse direction;
    public int position;
    public int route_order;

    public AgendaItemDirectionEvent(DirectionRome2RioResponse direction, int position, int route_order) {
        this.direction = direction;
        this.position = position;
        this.route_order = route_order;
    }
}
