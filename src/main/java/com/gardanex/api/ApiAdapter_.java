/*
 * Keeps one process-wide ApiAdapter. The first getInstance_ call creates it with the application
 * context and fills in the event bus and context. Later calls return that same object whatever
 * context they pass.
 */
package com.gardanex.api;

import android.content.Context;

import com.gardanex.tool.EventBus_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApiAdapter_
    extends ApiAdapter
{

    private static ApiAdapter_ instance_;
    private Context context_;

    private ApiAdapter_(Context context) {
        context_ = context;
    }

    public static ApiAdapter_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is detached during setup and restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ApiAdapter_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        eventBus = EventBus_.getInstance_(context_);
        context = context_;
    }

}
