/*
 * Stand-in (stubs/) for a listener type of a map SDK's location client that no package registry
 * serves: not the real library. Told when the location changes.
 */
package com.baidu.location;

public interface LocationChangedListener {
    void onLocationChanged();
}
