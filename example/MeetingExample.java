/*
 * Shows the order a board app follows: register the board's service for the bind, create the SDK,
 * then make every call inside the init callback, which fires once the bind connects. Under
 * Robolectric that connect waits on the main looper, so nothing in the callback runs until the
 * idle at the end. A call made before the connect would get the SDK's fallbacks instead of the
 * board's answers.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ys.meetingreceiver.BoardService;
import com.ys.rkapi.MeetingSDK;
import com.ys.rkapi.mode.WiFiApConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Uses the library as an app on the board does; run with mvn -q test -Dtest=MeetingExample. */
@RunWith(RobolectricTestRunner.class)
public class MeetingExample {
    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        BoardService.bind(app); // the host's part: the board's service answers the bind

        MeetingSDK sdk = MeetingSDK.init(app);
        sdk.setSDKInitCallback(() -> {
            sdk.enableWifiAp("meeting-room", "secret123",
                    WiFiApConfig.SecurityType.WPA2_PERSONAL, WiFiApConfig.Band.B5GHZ);
            System.out.println("hotspot on: " + sdk.getWifiApState());
            System.out.println("ssid: " + sdk.getWifiApSSID() + ", password: " + sdk.getWifiApPassword());
            System.out.println("security: " + sdk.getSecurityType().toStr() + ", band: " + sdk.getApChannel().toStr());

            sdk.setBacklight(80);
            System.out.println("backlight: " + sdk.getBacklight());

            System.out.println("inputs: " + sdk.getAllSourceIdList() + ", current: " + sdk.getCurSourceId());
            // Switching to an id the board lists makes the next getCurSourceId read it back.
            sdk.changeToSource("HDMI2");
            System.out.println("switched to: " + sdk.getCurSourceId());
        });
        shadowOf(Looper.getMainLooper()).idle(); // the bind completes and the callback runs
    }
}
