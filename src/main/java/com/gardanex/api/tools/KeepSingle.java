/*
 * Container holding a single KeepItem element that can be read and replaced.
 */
package com.gardanex.api.tools;

public interface KeepSingle<T extends KeepItem> {
    void setKeepObject(T object);
    T getKeepObject();
}
