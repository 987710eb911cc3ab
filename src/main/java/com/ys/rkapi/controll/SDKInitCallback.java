/*
 * Single no-argument callback method for a listener to implement.
 */
package com.ys.rkapi.controll;

public interface SDKInitCallback {
    void callback();
}
