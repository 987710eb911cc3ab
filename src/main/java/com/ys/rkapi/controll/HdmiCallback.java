/*
 * Receives a source id and int result forwarded by HdmiManager's remote callback.
 */
package com.ys.rkapi.controll;

public interface HdmiCallback {
    void callback(String sourceId,int result);
}
