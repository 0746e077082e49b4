/*
 * Tests the piano's update check against a local `UpdateServer` on port 8765, and its ad handler
 * messages. Each update test writes its JSON to a temp file and serves it. `startPiano` then
 * builds a piano, polls until `updateInfo` is set, and returns the latest dialog. Version 1 gives
 * no dialog, while versions 2 and 3 do. `update_mode` "1" offers both buttons; "0" hides the
 * positive one. Handler message 101 cycles the ad container, and 103 opens a link.
 */
package piano.tiles.music.keyboard.song.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateAndAdsTest {
    /**
     * Null until `serve` runs, or after a test clears it, so `stopServer` can skip stopping.
     */
    HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            // The port is fixed, so a server left running would keep 8765 bound and stop the next
            // test's server from starting.
            server.stop(0);
        }
    }

    private void serve(String json) throws Exception {
        // `UpdateServer` rereads the file on each request, so the file must outlive the server.
        File file = File.createTempFile("update", ".json");
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        server = UpdateServer.start(file.toPath(), 8765);
    }

    // Starts the piano and lets its update check answer.
    private AlertDialog startPiano(boolean answered) throws InterruptedException {
        AdConfig.init(null, 0, false);
        PianoActivity piano = Robolectric.buildActivity(PianoActivity.class).setup().get();
        // Polls for at most 100 rounds of 30 ms real time, about 3 s, while letting the main
        // looper run.
        for (int i = 0; i < 100 && piano.updateInfo == null; i++) {
            Thread.sleep(30);
            RecordingTest.idle(10);
        }
        // `answered` states whether the check should have got a reply at all. Without a server,
        // `updateInfo` must stay null.
        assertEquals(answered, piano.updateInfo != null);
        // Null when the check showed no dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionOffersTheDownload() throws Exception {
        // Version 2 with `update_mode` "1" is expected to show the description and both buttons.
        serve("{\"versionCode\":\"2\",\"update_mode\":\"1\",\"description\":\"Faster keys\",\"downloadUrl\":\"http://127.0.0.1/piano.apk\"}");
        AlertDialog dialog = startPiano(true);
        assertEquals("Faster keys", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The positive button is expected to start a view intent for `downloadUrl`.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecordingTest.idle(0);
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://127.0.0.1/piano.apk", link.getDataString());
    }

    @Test
    public void aForcedUpdateHasOnlyItsDownloadButton() throws Exception {
        // Mode "0" with no description: the message falls back to the `newversion` string, and
        // only the negative button is shown.
        serve("{\"versionCode\":\"3\",\"update_mode\":\"0\",\"downloadUrl\":\"http://127.0.0.1/piano.apk\"}");
        AlertDialog dialog = startPiano(true);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.newversion), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // In the forced case, the negative button is the one that opens `downloadUrl`.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        RecordingTest.idle(0);
        assertEquals("http://127.0.0.1/piano.apk", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void theSameVersionOrNoneOrNoServerShowsNothing() throws Exception {
        // Version 1 still sets `updateInfo` but shows no dialog.
        serve("{\"versionCode\":\"1\",\"update_mode\":\"1\"}");
        assertNull(startPiano(true));
        server.stop(0);
        // Without a `versionCode`, no dialog is shown either.
        serve("{\"update_mode\":\"1\"}");
        assertNull(startPiano(true));
        // The server is stopped and the field cleared so `stopServer` does not stop it twice. With
        // no server, no reply comes back.
        server.stop(0);
        server = null;
        assertNull(startPiano(false));
    }

    @Test
    public void heartbeatsShowTheStartAdThenTheNextAd() throws Exception {
        AdConfig.init(null, 0, false);
        PianoActivity piano = Robolectric.buildActivity(PianoActivity.class).setup().get();
        // The first 101 message is expected to put the start ad layout in the container.
        piano.handler.sendEmptyMessage(101);
        RecordingTest.idle(0);
        assertSame(piano.startAdLayout, piano.adContainer.getChildAt(0));
        // The second 101 message loads the next ad into `currentAd`. The sleep of about 3.3 s lets
        // it replace the start ad.
        piano.handler.sendEmptyMessage(101);
        RecordingTest.idle(0);
        assertNotNull(piano.currentAd);
        Thread.sleep(3300);
        RecordingTest.idle(0);
        assertSame(piano.currentAd, piano.adContainer.getChildAt(0));
        assertEquals("Ad for YOUR_PLACEMENT_ID", ((TextView) piano.currentAd.findViewById(R.id.ad_native_title)).getText().toString());

        // Message 103 carries a link as its object, and the piano is expected to start a view
        // intent for it.
        piano.handler.sendMessage(piano.handler.obtainMessage(103, "http://127.0.0.1/app"));
        RecordingTest.idle(0);
        assertEquals("http://127.0.0.1/app", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void requestStringGivesTheBodyOrNull() throws Exception {
        AdConfig.init(null, 0, false);
        PianoActivity piano = Robolectric.buildActivity(PianoActivity.class).setup().get();
        serve("{}");
        // Each request gets the served file's body back as is.
        assertEquals("{}", piano.requestString("http://127.0.0.1:8765/ad"));
        server.stop(0);
        // With the server stopped or a malformed link, `requestString` gives null, and the piano
        // keeps running.
        assertNull(piano.requestString("http://127.0.0.1:8765/ad"));
        assertNull(piano.requestString("not a link"));
        assertFalse(piano.isFinishing());
    }
}
