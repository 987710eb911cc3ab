// Stand-in for the board's service app (package com.ys.meetingreceiver), a device's program that is
// not rebuilt here: it keeps in fields what it is told and answers from them, so that MeetingSDK's
// calls can run under Robolectric. bind() is the host's part.
package com.ys.meetingreceiver;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.RemoteException;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Three inner objects keep the board's state in plain fields: hotspot, power, property and package
 * state in Meeting, six white-balance values in ScreenAdjust, and input sources in Hdmi. The
 * power, reboot, restore and update calls are only written to the outer calls list. plug changes
 * the input signal as a cable would, switches to that source when auto-switch is on, and reports 1
 * or 0 to the callback if one is registered.
 */
public class BoardService extends IMeetingSdk.Stub {
    /** What arrived of powerOff, reboot, restoreSystemSettings and updateSystem, in order. */
    public final List<String> calls = new ArrayList<>();
    public final Meeting meeting = new Meeting();
    public final ScreenAdjust screen = new ScreenAdjust();
    public final Hdmi hdmi = new Hdmi();

    /** Answers MeetingSDK's bind on this application with a new stand-in. */
    public static BoardService bind(Application application) {
        BoardService service = new BoardService();
        ShadowApplication host = Shadows.shadowOf(application);
        // Android calls onServiceDisconnected only when the service dies, not on unbind.
        host.setUnbindServiceCallsOnServiceDisconnected(false);
        host.setComponentNameAndServiceForBindServiceForIntent(
                new Intent("android.ys.ACTION_MEETING").setPackage("com.ys.meetingreceiver"),
                new ComponentName("com.ys.meetingreceiver", BoardService.class.getName()), service);
        return service;
    }

    @Override
    public IMeeting getMeeting() {
        return meeting;
    }

    @Override
    public IScreenAdjust getScreenAdjust() {
        return screen;
    }

    @Override
    public IHdmi getHdmi() {
        return hdmi;
    }

    /** Plugs or unplugs a cable on an input, as a person at the board would. */
    public void plug(String sourceId, boolean plugged) throws RemoteException {
        if (plugged) {
            hdmi.signal.add(sourceId);
            if (hdmi.autoSwitch) hdmi.current = sourceId;
        } else {
            hdmi.signal.remove(sourceId);
        }
        if (hdmi.callback != null) hdmi.callback.callback(sourceId, plugged ? 1 : 0);
    }

    public class Meeting extends IMeeting.Stub {
        public boolean sleeping;
        boolean apOn, hidden, sntp, usb = true;
        String ssid = "board", password = "", serial = "BOARD-0001";
        int keyMgmt, band = 1, backlight = 50;
        final Map<String, String> properties = new HashMap<>();
        final Set<String> packages = new HashSet<>();

        @Override
        public void openWifiAP() {
            apOn = true;
        }

        @Override
        public void disableWifiAp() {
            apOn = false;
        }

        @Override
        public void enableWifiAp(String ssid, String password, int securityType, int apChannel, boolean hideSSID) {
            this.ssid = ssid;
            this.password = password;
            keyMgmt = securityType;
            band = apChannel;
            hidden = hideSSID;
            apOn = true;
        }

        @Override
        public boolean getWifiApState() {
            return apOn;
        }

        @Override
        public String getWifiApSSID() {
            return ssid;
        }

        @Override
        public String getWifiApPassword() {
            return password;
        }

        // Answered as an index in WiFiApConfig.SecurityType order: NONE 0, WPA2 (code 1) 1.
        @Override
        public int getWifiApAllowedKeyManagement() {
            return keyMgmt;
        }

        // Answered as an index in WiFiApConfig.Band order: code 1 (2.4GHz) 0, code 3 (5GHz) 1.
        @Override
        public int getApChannel() {
            return band == 3 ? 1 : 0;
        }

        @Override
        public void restoreSystemSettings() {
            calls.add("restoreSystemSettings");
            properties.clear();
        }

        @Override
        public void powerOff() {
            calls.add("powerOff");
        }

        @Override
        public void reboot() {
            calls.add("reboot");
        }

        @Override
        public String getSerialNumber() {
            return serial;
        }

        @Override
        public void updateSystem(String path) {
            calls.add("updateSystem " + path);
        }

        @Override
        public void setBacklight(int value) {
            backlight = value;
        }

        @Override
        public int getBacklight() {
            return backlight;
        }

        @Override
        public boolean getSntpServerEnable() {
            return sntp;
        }

        @Override
        public void setSntpServerEnable(boolean enable) {
            sntp = enable;
        }

        @Override
        public void setProperty(String key, String value) {
            properties.put(key, value);
        }

        @Override
        public String getProperty(String key, String defValue) {
            return properties.getOrDefault(key, defValue);
        }

        @Override
        public boolean uninstallApk(String packageName) {
            return packages.remove(packageName);
        }

        @Override
        public boolean installSilent(String apkFilePath, boolean start) {
            File apk = new File(apkFilePath);
            if (!apk.isFile()) return false;
            packages.add(apk.getName().replaceFirst("\\.apk$", ""));
            return true;
        }

        @Override
        public void gotoSleep() {
            sleeping = true;
        }

        @Override
        public void wakeup() {
            sleeping = false;
        }

        @Override
        public void setUSBEnable(boolean value) {
            usb = value;
        }

        @Override
        public boolean getUSBEnable() {
            return usb;
        }
    }

    public class ScreenAdjust extends IScreenAdjust.Stub {
        int mode;
        final int[] balance = new int[6]; // red, green, blue gain, then red, green, blue offset

        @Override
        public int getColortempermode() {
            return mode;
        }

        @Override
        public int setColortempermode(int colortempermode, int arg) {
            mode = colortempermode;
            return 0;
        }

        private int set(int index, int value) {
            balance[index] = value;
            return 0;
        }

        @Override
        public int getWhiteBalanceGetRedGain() {
            return balance[0];
        }

        @Override
        public int setWhiteBalanceGetRedGain(int rgain) {
            return set(0, rgain);
        }

        @Override
        public int getWhiteBalanceGetGreenGain() {
            return balance[1];
        }

        @Override
        public int setWhiteBalanceSetGreenGain(int ggain) {
            return set(1, ggain);
        }

        @Override
        public int getWhiteBalanceGetBlueGain() {
            return balance[2];
        }

        @Override
        public int setWhiteBalanceSetBlueGain(int bgain) {
            return set(2, bgain);
        }

        @Override
        public int getWhiteBalanceGetRedOffset() {
            return balance[3];
        }

        @Override
        public int setWhiteBalanceSetRedOffset(int roffset) {
            return set(3, roffset);
        }

        @Override
        public int getWhiteBalanceGetGreenOffset() {
            return balance[4];
        }

        @Override
        public int setWhiteBalanceSetGreenOffset(int goffset) {
            return set(4, goffset);
        }

        @Override
        public int getWhiteBalanceGetBlueOffset() {
            return balance[5];
        }

        @Override
        public int setWhiteBalanceSetBlueOffset(int boffset) {
            return set(5, boffset);
        }
    }

    public class Hdmi extends IHdmi.Stub {
        final List<String> sources = Arrays.asList("HDMI1", "HDMI2", "OPS");
        final Set<String> signal = new HashSet<>(Arrays.asList("HDMI1"));
        String current = "HDMI1";
        boolean autoSwitch, opsOn;
        IHdmiCallback callback;

        @Override
        public List<String> getAllSourceIdList() {
            return sources;
        }

        @Override
        public List<String> getAvailableSignalSourceList() {
            List<String> available = new ArrayList<>(sources);
            available.retainAll(signal);
            return available;
        }

        @Override
        public String getCurSourceId() {
            return current;
        }

        @Override
        public boolean hasSourceSignal(String sourceId) {
            return signal.contains(sourceId);
        }

        @Override
        public void changeToSource(String sourceId) {
            if (sources.contains(sourceId)) current = sourceId;
        }

        @Override
        public void autoChangeInputSourceEnable(boolean enable) {
            autoSwitch = enable;
        }

        @Override
        public boolean getAutoSourceSwitch() {
            return autoSwitch;
        }

        @Override
        public boolean isOpsOn() {
            return opsOn;
        }

        @Override
        public void opsOnOff(boolean isOn) {
            opsOn = isOn;
        }

        @Override
        public void setIHdmiCallback(IHdmiCallback callback) {
            this.callback = callback;
        }
    }
}
