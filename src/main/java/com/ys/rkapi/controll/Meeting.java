package com.ys.rkapi.controll;

import com.ys.rkapi.mode.WiFiApConfig;

/**
 * Device control contract. The int codes that enableWifiAp takes line up with the getValue() codes
 * in WiFiApConfig: keyMgmt 1 is SecurityType.WPA2_PERSONAL, band 1 is Band.B2GHZ and band 3 is
 * Band.B5GHZ. Passing getValue() keeps callers in step with those enums. getSecurityType and
 * getApChannel report the hotspot settings through the same enums. A hotspot started with
 * enableWifiAp is stopped with disableWifiAp.
 */
public interface Meeting {
    /**
     * 开启wifi热点
     * 如果想自定义wifi名称、密码，请调用enableWifiAp()
     */
    void openWifiAP();

    /**
     * 关闭wifi热点
     * 如果wifi热点是通过enableWifiAp()开启的，请调用disableWifiAp()关闭wifi热点
     */
    void disableWifiAp();

    /**
     * 开启wifi热点并自定义wifi名称、密码
     * @param name 热点名称，设置长度要小于32字节
     * @param password 热点密码
     * @param keyMgmt 密码校验类型, 如果设置为1则为WPA2
     * @param band 如果设置为1则为2.4G，如果设置为3则为5G
     * @param hidden 设置为true隐藏wifi热点，设置为false不隐藏wifi热点
     */
    void enableWifiAp(String name, String password, int keyMgmt, int band, boolean hidden);

    /**
     * 获取wifi热点是否打开
     * @return 如果返回true则wifi热点已打开，如果返回false则wifi热点已关闭
     */
    boolean getWifiApState();

    /**
     * 获取wifi热点名称
     * @return 热点名称
     */
    String getWifiApSSID();

    /**
     * 获取wifi热点密码
     * @return 热点密码
     */
    String getWifiApPassword();

    /**
     * 获取wifi热点密码校验方式
     * @return 密码校验方式
     */
    WiFiApConfig.SecurityType getSecurityType();

    /**
     * 获取wifi频段
     * @return 频段
     */
    WiFiApConfig.Band getApChannel();

    /**
     * 恢复出厂设置，会销毁所有数据。
     */
    void restoreSystemSettings();

    /**
     * 关机
     */
    void powerOff();

    /**
     * 重启
     */
    void reboot();

    /**
     * 获取设备的序列号
     * @return 返回设备序列号
     */
    String getSerialNumber();

    /**
     * 更新系统
     * @param path 升级包路径
     */
    void updateSystem(String path);

    /**
     * 设置屏幕亮度等级
     * @param level 屏幕亮度等级
     */
    void setBacklight(int level);

    /**
     * 获取屏幕亮度等级
     * @return 屏幕亮度等级
     */
    int getBacklight();

    /**
     * 获取是否enable sntp server
     * sntp server是一个网络时间同步协议
     * 如果sntp server使能，则可以给连接同一个wifi热点的设备提供时间同步
     *
     * @return 返回是否enable sntp server，返回值true: 使能  false: 未使能
     */
    boolean getSntpServerEnable();

    /**
     * 设置是否enable sntp server
     * sntp server是一个网络时间同步协议
     * 如果sntp server使能，则可以给连接同一个wifi热点的设备提供时间同步，不需要手动设置时间
     *
     * @param using true:使能 false:去使能
     */
    void setSntpServerEnable(boolean using);

    /**
     * 设置系统属性
     * @param key 属性key
     * @param value 属性值
     */
    void setProperty(String key, String value);

    /**
     * 获取系统属性
     * @param key 属性key
     * @param def 默认返回值
     * @return 属性的值
     */
   String getProperty(String key, String def);

    /**
     * 卸载apk，需带系统权限
     * @param packageName 包名
     * @return 如果卸载成功则为true, 否则为false
     */
    boolean uninstallApk(String packageName);


    /**
     * 安装apk，需带系统权限
     * @param path apk路径
     * @param isReplace 是否覆盖安装
     * @return 如果安装成功则为true, 否则为false
     */
    boolean installSilent(String path, boolean isReplace);

    /**
     * 进入深度睡眠状态
     */
    void gotoSleep();

    /**
     * 从睡眠中唤醒
     */
    void wakeup();

    /**
     * 设置usb是否工作
     */
    void setUSBEnable(boolean on);

    /**
     * 获取USBEnable状态
     */
    boolean getUSBEnable();
}
