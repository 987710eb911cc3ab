package com.ys.meetingreceiver;

interface IMeeting {
    void openWifiAP();
    void disableWifiAp();
    void enableWifiAp(String ssid, String password, int securityType, int apChannel, boolean hideSSID);
    boolean getWifiApState();
    String getWifiApSSID();
    String getWifiApPassword();
    int getWifiApAllowedKeyManagement();
    int getApChannel();
    void restoreSystemSettings();
    void powerOff();
    void reboot();
    String getSerialNumber();
    void updateSystem(String path);
    void setBacklight(int value);
    int getBacklight();
    boolean getSntpServerEnable();
    void setSntpServerEnable(boolean enable);
    void setProperty(String key, String value);
    String getProperty(String key, String defValue);
    boolean uninstallApk(String packageName);
    boolean installSilent(String apkFilePath, boolean start);
    void gotoSleep();
    void wakeup();
    void setUSBEnable(boolean value);
    boolean getUSBEnable();
}
