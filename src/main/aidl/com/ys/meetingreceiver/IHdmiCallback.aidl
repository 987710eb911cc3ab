package com.ys.meetingreceiver;

// Told by the board's service when a cable is plugged (result 1) or unplugged (result 0).
interface IHdmiCallback {
    void callback(String sourceId, int result);
}
