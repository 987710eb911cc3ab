/*
 * Checks MeetingSDK against the board's service registered for its bind. Each test starts from a
 * new singleton whose bind has already connected, so readyCalls is 1 and calls reach the board.
 * Tests call the SDK, then read back either through it or straight from the board's fields. Calls
 * that change the board act at once, while a connect or reconnect lands only after the main looper
 * is idled.
 */
package com.ys.rkapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ServiceConnection;
import android.media.tv.TvView;
import android.os.Looper;

import com.ys.meetingreceiver.BoardService;
import com.ys.rkapi.controll.HdmiManager;
import com.ys.rkapi.mode.WiFiApConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeetingSDKTest {
    private Application app;
    /**
     * Kept so tests can read and drive the board directly, bypassing the SDK.
     */
    private BoardService board;
    private MeetingSDK sdk;
    /**
     * Counts runs of the init callback, one per completed connect, reconnects included; JUnit
     * makes a new test object per test, so it starts at 0 each time.
     */
    private int readyCalls;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registered before freshSdk, because init starts the bind that this board must answer.
        board = BoardService.bind(app);
        sdk = freshSdk();
        // Runs the queued connect so the SDK holds the board before each test begins.
        idle();
    }

    /** MeetingSDK is a singleton and Robolectric keeps static fields from one test to the next. */
    private MeetingSDK freshSdk() throws Exception {
        Field instance = MeetingSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        MeetingSDK fresh = MeetingSDK.init(app);
        // Set on every fresh instance so readyCalls counts only connects of the SDK under test.
        fresh.setSDKInitCallback(() -> readyCalls++);
        return fresh;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<ServiceConnection> bound() {
        return shadowOf(app).getBoundServiceConnections();
    }

    private void serviceDies() {
        // Calls the disconnect on the SDK's one bound connection by hand, as Android does when the
        // service process dies.
        bound().get(0).onServiceDisconnected(null);
    }

    @Test
    public void initBindsTheServiceAndKeepsItsFirstInstance() {
        assertEquals(1, readyCalls);
        assertEquals(1, bound().size());
        // A second init, even with another Application, still returns the first instance.
        assertSame(sdk, MeetingSDK.init(new Application()));
    }

    @Test
    public void callsBeforeTheBindCompletesGiveTheirFallbacks() throws Exception {
        // No idle follows, so this instance is still waiting for its connect.
        MeetingSDK unbound = freshSdk();
        // Dropped rather than queued: after the idle below the board still reports its starting
        // backlight of 50, not 70.
        unbound.setBacklight(70);
        assertEquals("def", unbound.getProperty("persist.key", "def"));
        assertEquals(0, unbound.getBacklight());
        assertNull(unbound.getWifiApSSID());
        assertEquals(WiFiApConfig.SecurityType.NONE, unbound.getSecurityType());
        assertEquals(WiFiApConfig.Band.B2GHZ, unbound.getApChannel());
        // Also has no effect before the connect; isOpsOn stays false.
        unbound.opsOnOff();
        assertFalse(unbound.isOpsOn());
        assertNull(unbound.getCurSourceId());
        idle();
        assertEquals(50, unbound.getBacklight());
    }

    @Test
    public void aDisconnectRebindsAndAFourthWithoutAConnectGivesUp() {
        serviceDies();
        idle();
        // The reconnect ran the init callback again, and setters reach the board on the new
        // binding.
        assertEquals(2, readyCalls);
        sdk.setBacklight(30);
        assertEquals(30, sdk.getBacklight());

        // Three more deaths with no idle, so no connect happens between them; each still leaves
        // exactly one bound connection, so the SDK unbinds and binds again.
        for (int i = 0; i < 3; i++) {
            serviceDies();
        }
        assertEquals(1, bound().size());
        // The fourth death in a row without a connect makes the SDK give up: nothing stays bound,
        // and getters fall back to defaults such as 0.
        serviceDies();
        assertTrue(bound().isEmpty());
        assertEquals(0, sdk.getBacklight());
    }

    @Test
    public void hotspotIsConfiguredThroughEnumsAndCodes() {
        // The enum forms become the board's codes; the board answers band index 1 only for code 3,
        // so reading B5GHZ back shows B5GHZ went out as 3.
        sdk.enableWifiAp("room-7", "secret123", WiFiApConfig.SecurityType.WPA2_PERSONAL, WiFiApConfig.Band.B5GHZ);
        assertTrue(sdk.getWifiApState());
        assertEquals("room-7", sdk.getWifiApSSID());
        assertEquals("secret123", sdk.getWifiApPassword());
        assertEquals(WiFiApConfig.SecurityType.WPA2_PERSONAL, sdk.getSecurityType());
        assertEquals(WiFiApConfig.Band.B5GHZ, sdk.getApChannel());

        sdk.disableWifiAp();
        assertFalse(sdk.getWifiApState());
        // Turns the hotspot back on without resending the SSID or password.
        sdk.openWifiAP();
        assertTrue(sdk.getWifiApState());

        // The five-argument overload passes raw codes: security 0 reads back as NONE and band code
        // 1 as B2GHZ; the last argument hides the SSID.
        sdk.enableWifiAp("lobby", "", 0, 1, true);
        assertEquals("lobby", sdk.getWifiApSSID());
        assertEquals(WiFiApConfig.SecurityType.NONE, sdk.getSecurityType());
        assertEquals(WiFiApConfig.Band.B2GHZ, sdk.getApChannel());
    }

    @Test
    public void colourTemperatureAndWhiteBalanceReachTheScreen() {
        // Returns the board's status code, 0 here.
        assertEquals(0, sdk.setColortempermode(2));
        assertEquals(2, sdk.getColortempermode());
        // Each setter writes its own slot on the board (red, green and blue gain, then red, green
        // and blue offset), so the six values come back in the order they were set.
        sdk.setWhiteBalanceGetRedGain(11);
        sdk.setWhiteBalanceSetGreenGain(12);
        sdk.setWhiteBalanceSetBlueGain(13);
        sdk.setWhiteBalanceSetRedOffset(14);
        sdk.setWhiteBalanceSetGreenOffset(15);
        sdk.setWhiteBalanceSetBlueOffset(16);
        assertEquals(Arrays.asList(11, 12, 13, 14, 15, 16), Arrays.asList(
                sdk.getWhiteBalanceGetRedGain(), sdk.getWhiteBalanceGetGreenGain(),
                sdk.getWhiteBalanceGetBlueGain(), sdk.getWhiteBalanceGetRedOffset(),
                sdk.getWhiteBalanceGetGreenOffset(), sdk.getWhiteBalanceGetBlueOffset()));
    }

    @Test
    public void backlightSntpPropertiesAndUsbAreKeptByTheBoard() {
        sdk.setBacklight(80);
        sdk.setSntpServerEnable(true);
        sdk.setProperty("persist.room", "7");
        // The board starts with USB on, so reading false shows this call arrived.
        sdk.setUSBEnable(false);
        assertEquals(80, sdk.getBacklight());
        assertTrue(sdk.getSntpServerEnable());
        assertEquals("7", sdk.getProperty("persist.room", "def"));
        // An unknown key gives back the default passed in.
        assertEquals("def", sdk.getProperty("persist.unknown", "def"));
        assertFalse(sdk.getUSBEnable());
    }

    @Test
    public void serialAndPowerCallsReachTheBoard() {
        // The board's fixed serial.
        assertEquals("BOARD-0001", sdk.getSerialNumber());
        sdk.updateSystem("/sdcard/update.zip");
        sdk.restoreSystemSettings();
        sdk.reboot();
        sdk.powerOff();
        // The board logs these four calls as they arrive, so the list shows each was forwarded
        // once, in the order made.
        assertEquals(Arrays.asList("updateSystem /sdcard/update.zip", "restoreSystemSettings", "reboot", "powerOff"),
                board.calls);
    }

    @Test
    public void theBoardSleepsAndWakesUp() {
        sdk.gotoSleep();
        // Read from the board's own field, to check what reached the board.
        assertTrue(board.meeting.sleeping);
        sdk.wakeup();
        assertFalse(board.meeting.sleeping);
    }

    @Test
    public void anInstalledApkCanBeUninstalled() throws Exception {
        File apk = new File(app.getCacheDir(), "notes.apk");
        // The board installs only paths that are existing files and names the package after the
        // file without .apk, so notes.apk becomes notes, the name uninstall then removes.
        assertTrue(apk.createNewFile());
        assertTrue(sdk.installSilent(apk.getPath(), true));
        assertTrue(sdk.uninstallApk("notes"));
    }

    @Test
    public void inputSourcesAreListedAndSwitched() {
        assertEquals(Arrays.asList("HDMI1", "HDMI2", "OPS"), sdk.getAllSourceIdList());
        // At start only HDMI1 has a signal.
        assertEquals(Arrays.asList("HDMI1"), sdk.getAvailableSignalSourceList());
        assertTrue(sdk.hasSourceSignal("HDMI1"));
        assertFalse(sdk.hasSourceSignal("HDMI2"));
        sdk.changeToSource("HDMI2");
        assertEquals("HDMI2", sdk.getCurSourceId());

        TvView view = new TvView(app);
        // The TvView overload changes the current id the same way.
        sdk.changeToSource(view, "OPS");
        assertEquals("OPS", sdk.getCurSourceId());
        // An empty id leaves the current input at OPS.
        sdk.changeToSource(view, "");
        assertEquals("OPS", sdk.getCurSourceId());
    }

    @Test
    public void theHdmiCallbackHearsEachPlugWithItsIdAndResult() throws Exception {
        List<String> heard = new ArrayList<>();
        // The board sends 1 on plug and 0 on unplug and calls back synchronously, so heard fills
        // without an idle.
        sdk.setHdmiCallback((id, result) -> heard.add(id + "=" + result));
        board.plug("HDMI2", true);
        board.plug("HDMI1", false);
        assertEquals(Arrays.asList("HDMI2=1", "HDMI1=0"), heard);
        // HDMI2 gained a signal and HDMI1 lost it.
        assertEquals(Arrays.asList("HDMI2"), sdk.getAvailableSignalSourceList());
    }

    @Test
    public void opsPowerIsTurnedOn() {
        assertFalse(sdk.isOpsOn());
        // Turns OPS power on from off.
        sdk.opsOnOff();
        assertTrue(sdk.isOpsOn());
    }

    @Test
    public void automaticSwitchingMovesToANewlyPluggedInput() throws Exception {
        // Built over the board's IHdmi binder directly rather than through the SDK; the switch
        // setting is held by the board, so the SDK sees its effect.
        HdmiManager hdmi = new HdmiManager(board.getHdmi());
        hdmi.autoChangeInputSourceEnable(true);
        assertTrue(hdmi.getAutoSourceSwitch());
        // With automatic switching on, plugging a cable moves the current input to that input.
        board.plug("HDMI2", true);
        assertEquals("HDMI2", sdk.getCurSourceId());
    }
}
