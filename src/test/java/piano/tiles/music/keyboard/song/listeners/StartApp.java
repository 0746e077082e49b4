/*
 * Runs the app's launch path end to end and prints what each step brings up, not asserting
 * anything. It starts the splash with a launcher intent and waits for the intent it starts next.
 * It builds the piano from that intent, reports its rows and first keys, then waits for the update
 * check and reports any dialog. `waitForNextActivity` is shared with `StartActivityTest`.
 */
package piano.tiles.music.keyboard.song.listeners;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the launcher does, with Robolectric as its host, and prints what comes up.
 * Not a test: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        // A MAIN/LAUNCHER intent makes the splash see the same intent a home-screen launch would
        // give it.
        StartActivity splash = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = waitForNextActivity(splash);
        System.out.println("splash: StartActivity came up, start image "
                + (splash.findViewById(R.id.start_img).getVisibility() == View.VISIBLE ? "shown" : "swapped for the ad")
                + ", then opened " + next.getComponent().getShortClassName());
        // The piano is built from the exact intent the splash started, so any extras it put there
        // reach the piano.
        PianoActivity piano = Robolectric.buildActivity(PianoActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Two rows when the second keyboard layout is visible, otherwise one.
        int rows = piano.keyboardLayout2.getVisibility() == View.VISIBLE ? 2 : 1;
        System.out.println("piano: PianoActivity came up with " + rows + " rows of "
                + PianoActivity.visibleKeyCount + " white keys; row 1 starts at "
                + piano.whiteKeys[0].getText() + ", row 2 at " + piano.whiteKeys2[0].getText());
        // Polls for at most 50 rounds of 20 ms real time, about 1 s. It stops as soon as the
        // update check has set `updateInfo`.
        for (int i = 0; i < 50 && piano.updateInfo == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null when no dialog has been shown, which the message below reports as "no dialog".
        android.app.Dialog update = ShadowDialog.getLatestDialog();
        System.out.println("update check: " + (update == null ? "no dialog"
                : "dialog \"" + ((TextView) update.findViewById(android.R.id.message)).getText() + "\""));
    }

    // Lets the splash's timers and the main looper run until it starts the next screen.
    static Intent waitForNextActivity(android.app.Activity activity) throws InterruptedException {
        // Each round runs 20 ms of looper time, then sleeps 50 ms of real time for timers on other
        // threads. 200 rounds give 4 s of looper time and at least 10 s of real time before giving
        // up.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        // Null when nothing was started within the rounds.
        return null;
    }
}
