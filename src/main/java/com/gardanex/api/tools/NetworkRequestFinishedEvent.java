/*
 * Immutable event that KeepHandler posts when a wrapped callback gets success or failure; loaderId
 * receives the handler's indicatorId.
 */
package com.gardanex.api.tools;

import java.lang.reflect.Method;

public class NetworkRequestFinishedEvent {

    public final Method method;
    public final String message;
    public final int loaderId;

    public NetworkRequestFinishedEvent(Method method, String message, int loaderId) {
        super();
        this.method = method;
        this.message = message;
        this.loaderId = loaderId;
    }
}
