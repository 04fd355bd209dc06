/*
 * Carries only an int position, stored in a public, non-final field.
 */
package com.gardanex.event;

public class RemoveAgendaItemEvent {
    public int position;

    public RemoveAgendaItemEvent(int pos) {
        this.position = pos;
    }
}
