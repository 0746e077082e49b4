/*
 * Drives the settings round trip under Robolectric and checks what the piano does with the result.
 * A click on the piano's settings button starts the settings screen, and `changeSettings` builds
 * that screen from the captured intent. It then picks a key count in the spinner, sets the
 * connection checkbox, and leaves with back. The result is handed to the piano through
 * `receiveResult`. The tests then check key visibility, both rows' page indexes, what a restarted
 * piano reads back, and that single-row mode disables the checkbox.
 */
package piano.tiles.music.keyboard.song.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.ytwd.midiengine.utils.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    // Opens the settings from the piano, chooses there, and returns.
    private void changeSettings(PianoActivity piano, String keys, boolean alone) {
        // The piano is expected to start the settings screen for a result, so the started intent
        // is taken from the piano's shadow and reused both to build the screen and to match the
        // result.
        piano.findViewById(R.id.settings_button).performClick();
        Intent intent = shadowOf(piano).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        Spinner keyboardNum = settings.findViewById(R.id.keyboard_num);
        // `keys` must be one of the `keyboard_nums` strings, since its position in that array is
        // what gets selected.
        keyboardNum.setSelection(java.util.Arrays.asList(settings.getResources().getStringArray(R.array.keyboard_nums)).indexOf(keys));
        RecordingTest.idle(0);
        ((CheckBox) settings.findViewById(R.id.double_keyboard_connection)).setChecked(alone);
        // Leaving with back is what sets the result code and intent that the next line passes on.
        settings.onBackPressed();
        // Calls the piano's result handler directly, as if the settings screen had finished;
        // nothing is applied until this runs.
        shadowOf(piano).receiveResult(intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
    }

    @Test
    public void thePianoAppliesTheSettingsOnReturn() {
        AdConfig.init(null, 0, false);
        PianoActivity piano = Robolectric.buildActivity(PianoActivity.class).setup().get();
        changeSettings(piano, "16", true);
        // With 16 keys, row 2 shows white keys 0 to 15 and row 1 shows black key 14.
        assertEquals(View.VISIBLE, piano.whiteKeys2[15].getVisibility());
        assertEquals(View.VISIBLE, piano.blackKeys[14].getVisibility());
        // With the box checked, 20 clicks on row 2's button move only row 2. It is expected to
        // stop at 36 while row 1 stays at 0.
        for (int i = 0; i < 20; i++) {
            piano.findViewById(R.id.right_page2).performClick();
        }
        assertEquals(0, piano.currentPageIndex);
        assertEquals(36, piano.currentPageIndex2);

        changeSettings(piano, "6", false);
        // With 6 keys, white keys from index 6 on are hidden.
        assertEquals(View.GONE, piano.whiteKeys[6].getVisibility());
        // After the change, row 1 restarts at 0 and row 2 at 6, one key count further on.
        assertEquals(0, piano.currentPageIndex);
        assertEquals(6, piano.currentPageIndex2);
        // With the box unchecked, row 1's button moves both rows and keeps the gap of 6. After 50
        // clicks they end at 40 and 46.
        for (int i = 0; i < 50; i++) {
            piano.findViewById(R.id.right_page).performClick();
        }
        assertEquals(40, piano.currentPageIndex);
        assertEquals(46, piano.currentPageIndex2);

        // back to 16 while linked: row 1 moves into its new bound
        changeSettings(piano, "16", false);
        // Row 2 sits at its 16-key bound of 36, and row 1 keeps the 16-key gap: 36 - 16 = 20.
        assertEquals(20, piano.currentPageIndex);
        assertEquals(36, piano.currentPageIndex2);

        // A fresh activity must take the key count and the connection flag from what was stored,
        // not from the first instance.
        PianoActivity restarted = Robolectric.buildActivity(PianoActivity.class).setup().get();
        assertEquals("16", SettingsStore.getInstance(restarted).preferences.getString("KEYBOARD_NUM", null));
        assertFalse(PianoActivity.isDoubleKeyboardConnection);
        assertEquals(View.VISIBLE, restarted.whiteKeys[15].getVisibility());
    }

    @Test
    public void singleRowPagesAloneWhateverTheSettingSays() {
        AdConfig.init(null, 0, false);
        PianoActivity piano = Robolectric.buildActivity(PianoActivity.class).setup().get();
        // Switches the piano to a single row before the settings screen is opened.
        piano.findViewById(R.id.keyboard_switch_button).performClick();
        piano.findViewById(R.id.settings_button).performClick();
        Intent intent = shadowOf(piano).getNextStartedActivity();
        // The piano tells the settings screen it is in single-row mode through the `isSingleKey`
        // extra.
        assertTrue(intent.getBooleanExtra("isSingleKey", false));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertFalse(settings.findViewById(R.id.double_keyboard_connection).isEnabled());
        // An OK result with no data is enough to turn the connection flag on while only one row
        // shows.
        shadowOf(piano).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(PianoActivity.isDoubleKeyboardConnection);
    }
}
