/*
 * Stand-in (stubs/) for a listener type of a map SDK's location client that no package registry
 * serves: not the real library. Receives the location result as text.
 */
package com.baidu.location;

public interface ReceiveListener {
    void onReceive(String data);
}
