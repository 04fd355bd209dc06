/*
 * Subclasses the Otto Bus; post only delegates to the superclass.
 */
package com.gardanex.tool;

import com.squareup.otto.Bus;

public class EventBus extends Bus{

    @Override
    public void post(Object event) {
        super.post(event);
    }
}
