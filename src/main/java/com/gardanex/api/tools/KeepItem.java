/*
 * Marks a model object that reports a string id through getKeepId.
 */
package com.gardanex.api.tools;

public interface KeepItem {
    String getKeepId();
}
