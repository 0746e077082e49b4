/*
 * Tests the splash screen against the stubbed native-ad SDK. Online, the loaded ad replaces the
 * start image. With no network or a load error, the image stays. In every case the piano is
 * started exactly once, either when the splash timers run out or at once from the ad's go button.
 */
package piano.tiles.music.keyboard.song.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * `NativeAd.loadError` is static, so a value set by one test would make every later load fail
     * unless it is cleared here.
     */
    @After
    public void resetAdService() {
        com.facebook.ads.NativeAd.loadError = null;
    }

    private StartActivity launch() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The stub answers a load by posting to the main looper, so the looper must run before the
        // ad's views can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    // The piano opens once after the timers, and nothing else starts.
    private void assertGoesOnOnce(StartActivity splash) throws InterruptedException {
        // Waits for the first started screen and expects the piano. The splash must also be
        // finishing.
        assertEquals(PianoActivity.class.getName(), StartApp.waitForNextActivity(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The real-time sleep plus a second of looper time give any other timer the chance to
        // fire. A second start would show up as a non-null next activity.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void onlineShowsTheLoadedAdThenOpensThePianoOnce() throws InterruptedException {
        StartActivity splash = launch();
        assertTrue(AdConfig.isAvailable());
        assertEquals(View.GONE, splash.findViewById(R.id.start_img).getVisibility());
        // The stub titles each ad with "Ad for " and its placement id, so this also checks which
        // placement id the splash asked for.
        assertEquals("Ad for YOUR_PLACEMENT_ID", ((TextView) splash.findViewById(R.id.ad_native_title)).getText().toString());
        assertNotNull(splash.findViewById(R.id.ad_native_goto_btn));
        assertGoesOnOnce(splash);
    }

    @Test
    public void offlineAsksNoAdAndKeepsTheStartImage() throws InterruptedException {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as offline, and the splash is expected to ask for no ad at all.
        shadowOf(manager).setActiveNetworkInfo(null);
        StartActivity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.start_img).getVisibility());
        // Offline, no ad view is added to the container.
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.native_ad_container)).getChildCount());
        assertGoesOnOnce(splash);
    }

    @Test
    public void aLoadErrorKeepsTheStartImageAndTheTimer() throws InterruptedException {
        // The stub posts this message to the listener's `onError` instead of a loaded ad.
        com.facebook.ads.NativeAd.loadError = "no fill";
        StartActivity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.start_img).getVisibility());
        assertGoesOnOnce(splash);
    }

    @Test
    public void theGoButtonOpensThePianoAtOnce() throws InterruptedException {
        StartActivity splash = launch();
        // The go button starts the piano without waiting for the timers.
        splash.findViewById(R.id.ad_native_goto_btn).performClick();
        assertEquals(PianoActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Sleeps past the splash timers to check that they do not start the piano a second time
        // after the button did.
        Thread.sleep(6500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
