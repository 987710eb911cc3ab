package com.ys.meetingreceiver;

import com.ys.meetingreceiver.IHdmiCallback;

interface IHdmi {
    List<String> getAllSourceIdList();
    List<String> getAvailableSignalSourceList();
    String getCurSourceId();
    boolean hasSourceSignal(String sourceId);
    void changeToSource(String sourceId);
    void autoChangeInputSourceEnable(boolean enable);
    boolean getAutoSourceSwitch();
    boolean isOpsOn();
    void opsOnOff(boolean isOn);
    void setIHdmiCallback(IHdmiCallback callback);
}
