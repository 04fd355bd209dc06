/*
 * Marker class with no fields, so its type alone is the message.
 */
package com.gardanex.event;

public class AddAgendaItemEvent {}
