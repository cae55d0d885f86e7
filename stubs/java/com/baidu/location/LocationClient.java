/*
 * Stand-in (stubs/) for the location client of a map SDK that no package registry serves: not the
 * real library. It has only the members the offers wall calls. With no location source here, a
 * started client delivers nothing to its listeners.
 */
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    public LocationClient(Context context) {
    }

    /** Coordinate system of the results, e.g. "gcj02". */
    public void setCoorType(String coorType) {
    }

    /** Address parts wanted in the results, e.g. "province|city". */
    public void setAddrType(String addrType) {
    }

    public void addLocationChangedlistener(LocationChangedListener listener) {
    }

    public void addRecerveListener(ReceiveListener listener) {
    }

    public void start() {
    }

    public void stop() {
    }

}
