/*
 * Stand-in (stubs/) for the location client of a map SDK that no package registry serves: not the
 * real library. It has only the members the offers wall calls. With no location source here, a
 * started client delivers nothing to its listeners.
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private String coorType;
    private String addrType;
    private final List<LocationChangedListener> changedListeners = new ArrayList<>();
    private final List<ReceiveListener> receiveListeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    /** Coordinate system of the results, e.g. "gcj02". */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Address parts wanted in the results, e.g. "province|city". */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void addLocationChangedlistener(LocationChangedListener listener) {
        changedListeners.add(listener);
    }

    public void addRecerveListener(ReceiveListener listener) {
        receiveListeners.add(listener);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
        changedListeners.clear();
        receiveListeners.clear();
    }

}
