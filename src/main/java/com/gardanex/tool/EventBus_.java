package com.gardanex.tool;

import android.content.Context;

public final class EventBus_
    extends EventBus
{

    /**
     * One bus per process, so every bean and view that asks for it shares its subscribers.
     */
    private static EventBus_ instance_;

    private EventBus_() {
    }

    public static EventBus_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new EventBus_();
        }
        return instance_;
    }

}
