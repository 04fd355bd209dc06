/*
 * Container of KeepItem elements whose whole list can be read and replaced.
 */
package com.gardanex.api.tools;

import java.util.List;

public interface KeepList<T extends KeepItem> {
    void setKeepList(List<T> list);
    List<T> getKeepList();
}
