/*
 * Pairs an AgendaItem with an int position in public, non-final fields.
 */
package com.gardanex.event;

import com.gardanex.data.AgendaItem;

public class AgendaItemEvent {
    public AgendaItem ai;
    public int position;
    public AgendaItemEvent(AgendaItem ai, int position) {
        this.ai = ai;
        this.position = position;
    }
}
