/*
 * Wraps a list of agenda items in a Serializable holder; the constructor keeps the caller's list
 * itself, not a copy.
 */
package com.gardanex.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Agenda implements Serializable {
    public ArrayList<AgendaItem> dayAgenda;

    public Agenda(ArrayList<AgendaItem> dayAgenda) {
        this.dayAgenda = dayAgenda;
    }

}
