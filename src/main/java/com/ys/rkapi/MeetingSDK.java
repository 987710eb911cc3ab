/*
 * Exposes a device-control API as a single app-wide object that forwards each call over Binder to
 * a separately installed service. The private constructor binds to that service, and
 * onServiceConnected fills the interface fields that every public method reads. Until that
 * callback runs, or after a disconnect, each method returns a default (0, false, null or the
 * caller's default) instead of calling out. RemoteExceptions are printed and turned into the same
 * defaults. A disconnect unbinds, clears the meeting interface and rebinds, up to COUNT_MAX times
 * in a row.
 */
package com.ys.rkapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.tv.TvView;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ys.meetingreceiver.IMeeting;
import com.ys.meetingreceiver.IMeetingSdk;
import com.ys.meetingreceiver.IScreenAdjust;
import com.ys.rkapi.controll.HdmiCallback;
import com.ys.rkapi.controll.HdmiManager;
import com.ys.rkapi.controll.Meeting;
import com.ys.rkapi.controll.SDKInitCallback;
import com.ys.rkapi.controll.ScreenAdjust;
import com.ys.rkapi.mode.WiFiApConfig;

import java.util.List;

public class MeetingSDK implements Meeting, ScreenAdjust {
    /**
     * The action and package together form an explicit service Intent, so only a service in this
     * package can answer the bind.
     */
    private static final String PACKAGE_NAME = "com.ys.meetingreceiver";
    private static final String ACTION_MEETING = "android.ys.ACTION_MEETING";

    /**
     * Limits how many rebinds may follow one another without a successful connection in between.
     */
    private static final int COUNT_MAX = 3;
    /**
     * Set back to 0 in onServiceConnected and raised by one in each onServiceDisconnected.
     */
    private int connectCount = 0;

    /**
     * The shared object returned by init; it is created at most once per process.
     */
    private static MeetingSDK instance;
    /**
     * Non-null only while a connection is live. The guards in every forwarding method test this
     * field, including the screen and HDMI ones, which use the other interfaces.
     */
    private IMeeting mIMeeting;
    private IScreenAdjust mIScreenAdjust;
    /**
     * Built around the HDMI interface on each connect, and replaced on every reconnect.
     */
    private HdmiManager mHdmiManager;
    private Context mContext;
    /**
     * When non-null, a bind has been requested and not yet released; connectService uses this to
     * avoid binding twice.
     */
    private ServiceConnection mServiceConnection;

    /**
     * Called after each successful connect, including reconnects, so it must be set before the
     * first connect to hear about that one.
     */
    private SDKInitCallback sdkInitCallback;

    /**
     * Setting this after the service is already connected does not fire it now; it fires on the
     * next connect.
     */
    public void setSDKInitCallback(SDKInitCallback callback) {
        this.sdkInitCallback = callback;
    }

    /**
     * The check outside the lock skips synchronisation once the instance exists, and the check
     * inside stops two threads from both building it. Only the first call's context is used; later
     * contexts are ignored.
     */
    public static MeetingSDK init(Context context) {
        if (instance == null) {
            synchronized (MeetingSDK.class) {
                if (instance == null) {
                    // The application context outlives activities, so keeping it in a static
                    // singleton does not hold an activity alive.
                    instance = new MeetingSDK(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private MeetingSDK(Context context) {
        mContext = context;
        // Binding is asynchronous, so right after init returns the interface fields are still null
        // and calls return defaults.
        connectService(context);
    }

    private void connectService(final Context context) {
        // A bind already exists, so a second bind is not requested.
        if (mServiceConnection != null) {
            return;
        }
        resetConnection(context);
        Intent intent = new Intent(ACTION_MEETING);
        intent.setPackage(PACKAGE_NAME);
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                connectCount = 0;
                // All three sub-interfaces come from the single binder the service returns.
                IMeetingSdk iMeetingSdk = IMeetingSdk.Stub.asInterface(service);
                try {
                    // If any remote call here throws, the fields set before it keep their values,
                    // and neither the HDMI manager nor the callback below is set up for this
                    // connect.
                    mIMeeting = iMeetingSdk.getMeeting();
                    mIScreenAdjust = iMeetingSdk.getScreenAdjust();
                    mHdmiManager = new HdmiManager(iMeetingSdk.getHdmi());
                    // Fires only after all three interfaces are in place, so the callback may use
                    // any method at once.
                    if (sdkInitCallback != null)
                        sdkInitCallback.callback();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Unbinds and clears the connection and mIMeeting, so the guards start returning
                // defaults and connectService will not stop early.
                resetConnection(context);
                // The count is read before it is raised. With no successful connect between
                // disconnects, disconnects seen at counts 0, 1 and 2 rebind, and the one at count
                // 3 does not.
                if (connectCount < COUNT_MAX)
                    connectService(context);
                connectCount++;
            }
        };
        // BIND_AUTO_CREATE starts the service if it is not running. The result arrives later
        // through the callbacks above.
        context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Only mIMeeting is cleared. mIScreenAdjust and mHdmiManager keep their old objects, but the
     * guards on mIMeeting stop callers from reaching them.
     */
    private void resetConnection(Context context) {
        if (mServiceConnection != null) {
            context.unbindService(mServiceConnection);
            mServiceConnection = null;
            mIMeeting = null;
        }
    }

    /**
     * Sets the pattern for the methods below: forward only when connected, and swallow
     * RemoteException after printing it.
     */
    @Override
    public void openWifiAP() {
        try {
            if (mIMeeting != null) mIMeeting.openWifiAP();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void disableWifiAp() {
        try {
            if (mIMeeting != null) mIMeeting.disableWifiAp();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Enum overload: each enum is turned into its int with getValue, and the SSID is never hidden
     * here.
     */
    public void enableWifiAp(String ssid, String password, WiFiApConfig.SecurityType securityType, WiFiApConfig.Band apChannel) {
        enableWifiAp(ssid, password, securityType.getValue(), apChannel.getValue(), false);
    }

    @Override
    public void enableWifiAp(String ssid, String password, int securityType, int apChannel, boolean hideSSID) {
        try {
            if (mIMeeting != null)
                mIMeeting.enableWifiAp(ssid, password, securityType, apChannel, hideSSID);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean getWifiApState() {
        try {
            // Returning false here means no connection, not that the hotspot is known to be off.
            if (mIMeeting == null) return false;
            return mIMeeting.getWifiApState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String getWifiApSSID() {
        try {
            if (mIMeeting == null) return null;
            return mIMeeting.getWifiApSSID();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getWifiApPassword() {
        try {
            if (mIMeeting == null) return null;
            return mIMeeting.getWifiApPassword();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public WiFiApConfig.SecurityType getSecurityType() {
        try {
            if (mIMeeting != null) {
                // The service's int is used as an index into values(), not matched against
                // getValue. It must be between 0 and length-1, because the catch handles only
                // RemoteException and an index out of range would escape to the caller.
                return WiFiApConfig.SecurityType.values()[mIMeeting.getWifiApAllowedKeyManagement()];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reached on no connection and on a remote failure alike, so NONE does not prove the
        // hotspot is open.
        return WiFiApConfig.SecurityType.NONE;
    }

    @Override
    public WiFiApConfig.Band getApChannel() {
        try {
            if (mIMeeting != null) {
                // Same index lookup as getSecurityType: the service's int must fall within
                // Band.values(), and an index out of range is not caught here.
                return WiFiApConfig.Band.values()[mIMeeting.getApChannel()];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return WiFiApConfig.Band.B2GHZ;
    }

    //屏幕接口实现
    @Override
    public int getColortempermode() {
        try {
            // The guard tests mIMeeting but the call goes to mIScreenAdjust. Both are set together
            // on connect, so mIMeeting stands for the live connection.
            if (mIMeeting == null) return 0;
            return mIScreenAdjust.getColortempermode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // For the screen getters and setters, 0 is returned both when disconnected and on a remote
        // error, so callers cannot tell those apart from a real 0.
        return 0;
    }

    @Override
    public int setColortempermode(int colortempermode) {
        try {
            if (mIMeeting == null) return 0;
            // The second argument is always 1 from this class; callers cannot choose it.
            return mIScreenAdjust.setColortempermode(colortempermode, 1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getWhiteBalanceGetRedGain() {
        try {
            if (mIMeeting == null) return 0;
            return mIScreenAdjust.getWhiteBalanceGetRedGain();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int setWhiteBalanceGetRedGain(int rgain) {
        try {
            if (mIMeeting == null) return 0;
            return mIScreenAdjust.setWhiteBalanceGetRedGain(rgain);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getWhiteBalanceGetGreenGain() {
        try {
            if (mIMeeting == null) return 0;
            return mIScreenAdjust.getWhiteBalanceGetGreenGain();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int setWhiteBalanceSetGreenGain(int ggain) {
        try {
            if (mIMeeting == null) return 0;
            return mIScreenAdjust.setWhiteBalanceSetGreenGain(ggain);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getWhiteBalanceGetBlueGain() {
        try {
            if (mIMeeting == null) return 0;
            return mIScreenAdjust.getWhiteBalanceGetBlueGain();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int setWhiteBalanceSetBlueGain(int bgain) {
        try {
            if (mIMeeting == null) return 0;
            return mIScreenAdjust.setWhiteBalanceSetBlueGain(bgain);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getWhiteBalanceGetRedOffset() {
        try {
            if (mIMeeting == null) return 0;
            return mIScreenAdjust.getWhiteBalanceGetRedOffset();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int setWhiteBalanceSetRedOffset(int roffset) {
        try {
            if (mIMeeting == null) return 0;
            return mIScreenAdjust.setWhiteBalanceSetRedOffset(roffset);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getWhiteBalanceGetGreenOffset() {
        try {
            if (mIMeeting == null) return 0;
            return mIScreenAdjust.getWhiteBalanceGetGreenOffset();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int setWhiteBalanceSetGreenOffset(int goffset) {
        try {
            if (mIMeeting == null) return 0;
            return mIScreenAdjust.setWhiteBalanceSetGreenOffset(goffset);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getWhiteBalanceGetBlueOffset() {
        try {
            if (mIMeeting == null) return 0;
            return mIScreenAdjust.getWhiteBalanceGetBlueOffset();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int setWhiteBalanceSetBlueOffset(int boffset) {
        try {
            if (mIMeeting == null) return 0;
            return mIScreenAdjust.setWhiteBalanceSetBlueOffset(boffset);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void restoreSystemSettings() {
        try {
            if (mIMeeting != null)
                mIMeeting.restoreSystemSettings();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void powerOff() {
        try {
            if (mIMeeting != null)
                mIMeeting.powerOff();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reboot() {
        try {
            if (mIMeeting != null)
                mIMeeting.reboot();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getSerialNumber() {
        try {
            // Null means the serial number could not be read, either because there is no
            // connection or because the remote call failed.
            if (mIMeeting == null) return null;
            return mIMeeting.getSerialNumber();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void updateSystem(String path) {
        try {
            if (mIMeeting != null)
                mIMeeting.updateSystem(path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBacklight(int value) {
        try {
            if (mIMeeting != null)
                mIMeeting.setBacklight(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getBacklight() {
        try {
            if (mIMeeting == null) return 0;
            return mIMeeting.getBacklight();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean getSntpServerEnable() {
        try {
            if (mIMeeting == null) return false;
            return mIMeeting.getSntpServerEnable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setSntpServerEnable(boolean enable) {
        try {
            if (mIMeeting != null)
                mIMeeting.setSntpServerEnable(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setProperty(String key, String value) {
        try {
            if (mIMeeting != null)
                mIMeeting.setProperty(key, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getProperty(String key, String defValue) {
        try {
            // The caller's default comes back both when disconnected and on a remote error, and it
            // is also passed on for the service to use.
            if (mIMeeting == null) return defValue;
            return mIMeeting.getProperty(key, defValue);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return defValue;
    }

    @Override
    public boolean uninstallApk(String packageName) {
        try {
            if (mIMeeting == null) return false;
            // False covers three cases: no connection, a remote failure, or the service reporting
            // failure.
            return mIMeeting.uninstallApk(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean installSilent(String apkFilePath, boolean start) {
        try {
            if (mIMeeting == null) return false;
            // The path is read by the other process, so it must be a file that process can open.
            return mIMeeting.installSilent(apkFilePath, start);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void gotoSleep() {
        try {
            if (mIMeeting != null)
                mIMeeting.gotoSleep();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void wakeup() {
        try {
            if (mIMeeting != null)
                mIMeeting.wakeup();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUSBEnable(boolean value) {
        try {
            if (mIMeeting != null)
                mIMeeting.setUSBEnable(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean getUSBEnable() {
        try {
            if (mIMeeting == null) return false;
            return mIMeeting.getUSBEnable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    //Ops部分
    public boolean isOpsOn() {
        // Like the screen methods, the Ops and HDMI calls guard on mIMeeting. Before the first
        // onServiceConnected, mHdmiManager is null too.
        if (mIMeeting == null) return false;
        return mHdmiManager.isOpsOn();
    }

    public void opsOnOff() {
        // Always passes true. The service side decides what the toggle does.
        if (mIMeeting != null) mHdmiManager.opsOnOff(true);
    }

    public List<String> getAllSourceIdList() {
        // Null here means no connection. An empty list comes only from the HDMI manager itself.
        if (mIMeeting == null) return null;
        return mHdmiManager.getAllSourceIdList();
    }

    public List<String> getAvailableSignalSourceList() {
        if (mIMeeting == null) return null;
        return mHdmiManager.getAvailableSignalSourceList();
    }

    public String getCurSourceId() {
        if (mIMeeting == null) return null;
        return mHdmiManager.getCurSourceId();
    }

    public boolean hasSourceSignal(String id) {
        if (mIMeeting == null) return false;
        return mHdmiManager.hasSourceSignal(id);
    }

    public void changeToSource(TvView tvView, String id) {
        // Null or empty ids are dropped before the view is touched.
        if (TextUtils.isEmpty(id)) return;
        // The view is tuned with an empty Uri even when the service is not connected. Only the
        // step below needs the connection.
        tvView.tune(id, Uri.parse(""));
        // After the local view is tuned, the service is told about the same source through the
        // String-only overload, which is skipped when disconnected.
        changeToSource(id);
    }

    public void changeToSource(String id) {
        if (mIMeeting != null) mHdmiManager.changeToSource(id);
    }

    public void setHdmiCallback(HdmiCallback callback) {
        // When not connected, the callback is dropped rather than stored. It must be set again
        // after connecting, and also after each reconnect, because a reconnect builds a new
        // HdmiManager.
        if (mIMeeting != null) mHdmiManager.setHdmiCallback(callback);
    }

}
