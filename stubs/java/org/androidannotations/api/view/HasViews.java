package org.androidannotations.api.view;

import android.view.View;

/**
 * Stand-in for androidannotations-api 3.3.2's HasViews. Since API 26 View.findViewById is
 * {@code final <T extends View> T findViewById(int)}, which the jar's plain {@code View findViewById(int)}
 * clashes with; this generic form has the same erasure, so the jar's OnViewChangedNotifier still links.
 */
public interface HasViews {

    <T extends View> T findViewById(int id);
}
