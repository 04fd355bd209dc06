/*
 * Immutable event that KeepHandler posts just before forwarding a wrapped request; loaderId
 * receives the handler's indicatorId.
 */
package com.gardanex.api.tools;

import java.lang.reflect.Method;

public class NetworkRequestStartedEvent {

    public final Method method;
    public final String message;
    public final int loaderId;

    public NetworkRequestStartedEvent(Method method, String message, int loaderId) {
        super();
        this.method = method;
        this.message = message;
        this.loaderId = loaderId;
    }
}
