/*
 * Holds the Agenda given at construction in a public, reassignable field.
 */
package com.gardanex.event;

import com.gardanex.data.Agenda;

public class AgendaEvent {
    public Agenda agenda;
    public AgendaEvent(Agenda updatedAgenda) {
        this.agenda = updatedAgenda;
    }
}
