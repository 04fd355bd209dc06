/*
 * Lazily creates one shared UserKaret_ bound to the application context and gives it a UserPref_
 * before returning it.
 */
package com.gardanex.user;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserKaret_ extends UserKaret {

    private Context context_;
    private static UserKaret_ instance_;

    private UserKaret_(Context context) {
        super();
        context_ = context;
    }

    public static UserKaret_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is swapped out during construction and restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Only the application context is kept, not the caller's own context.
            instance_ = new UserKaret_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        userPref = new UserPref_(context_);
    }

}
