/*
 * Declares a single callback method, onDismiss, with no arguments.
 */
package com.gardanex.listener;

public interface OnFinish {

    void onDismiss();
}
