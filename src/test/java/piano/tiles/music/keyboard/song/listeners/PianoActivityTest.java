/*
 * Robolectric tests that drive PianoActivity through clicks, touches and drags, then check page
 * indices, key visibility, labels and pressed state. Each test builds a fresh activity after
 * AdConfig.init and idles the main looper so that posted work has run. The helpers touch, drag,
 * assertPages and clickDialog send synthetic events, compare the two rows and answer the latest
 * dialog. With the default of 10 visible keys, row 1 starts on page 0 and row 2 on page 10.
 */
package piano.tiles.music.keyboard.song.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ytwd.midiengine.utils.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PianoActivityTest {
    PianoActivity piano;

    @Before
    public void startPiano() {
        AdConfig.init(null, 0, false);
        piano = Robolectric.buildActivity(PianoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, int action, float x) {
        // Down time 0 and y of 1; only the action and x vary, which is all drag needs.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 1, 0));
    }

    private void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            piano.findViewById(id).performClick();
        }
    }

    private void drag(KeyScrollBar bar, int keys) {
        touch(bar, MotionEvent.ACTION_DOWN, 400);
        // The move covers keys × keyWidth pixels from x 400; in these tests three key widths move
        // a row one page.
        touch(bar, MotionEvent.ACTION_MOVE, 400 + keys * piano.keyWidth);
        touch(bar, MotionEvent.ACTION_UP, 400 + keys * piano.keyWidth);
    }

    private void assertPages(int row1, int row2) {
        assertEquals(row1, piano.currentPageIndex);
        assertEquals(row2, piano.currentPageIndex2);
        // The first white key's keyIndex must match the page, so the keys were relabelled, not
        // just the index changed.
        assertEquals(row1, piano.whiteKeys[0].keyIndex);
        assertEquals(row2, piano.whiteKeys2[0].keyIndex);
    }

    private void clickDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keysPressOnBothRowsWithTheirNotes() {
        // Ten keys are shown, so index 9 is the last visible white key and index 10 is hidden.
        assertEquals(View.VISIBLE, piano.whiteKeys[9].getVisibility());
        assertEquals(View.GONE, piano.whiteKeys[10].getVisibility());
        assertEquals("A0", piano.whiteKeys[0].getText().toString());
        // Row 2 starts at white key 10: 10 % 7 = 3 gives D, and (10 + 5) / 7 = 2 gives octave 2.
        assertEquals("D2", piano.whiteKeys2[0].getText().toString());
        // no black key after B0 (key 1) nor after E2 (key 11)
        assertEquals(View.INVISIBLE, piano.blackKeys[1].getVisibility());
        assertEquals(View.INVISIBLE, piano.blackKeys2[1].getVisibility());
        // Black key 9 sits past the shown range and is gone rather than merely invisible.
        assertEquals(View.GONE, piano.blackKeys[9].getVisibility());

        touch(piano.whiteKeys[2], MotionEvent.ACTION_DOWN, 1);
        touch(piano.blackKeys2[0], MotionEvent.ACTION_DOWN, 1);
        assertTrue(piano.whiteKeys[2].isPressed());
        assertTrue(piano.blackKeys2[0].isPressed());
        touch(piano.whiteKeys[2], MotionEvent.ACTION_UP, 1);
        assertFalse(piano.whiteKeys[2].isPressed());
    }

    @Test
    public void linkedRowsPageTogetherWithinTheirBounds() {
        click(R.id.right_page, 40);
        // Forty clicks stop row 1 at 32 = 52 − 2 × 10, with row 2 held ten ahead at 42.
        assertPages(32, 42);
        click(R.id.left_page2, 3);
        assertPages(29, 39);
        // While the flag is clear, dragging either bar moves both rows.
        drag(piano.scrollBar, 3);
        assertPages(30, 40);
        drag(piano.scrollBar2, -3);
        assertPages(29, 39);
        click(R.id.left_page, 40);
        // Paging left stops at 0.
        assertPages(0, 10);
        click(R.id.right_page2, 1);
        assertPages(1, 11);
    }

    @Test
    public void unlinkedRowsPageAloneByTwo() {
        // This static flag outlives the activity; with it set, each row pages on its own, by two
        // for the buttons.
        PianoActivity.isDoubleKeyboardConnection = true;
        click(R.id.right_page2, 30);
        // Row 2 goes up from 10 by twos and stops at 42, the last page for 10 keys, while row 1
        // stays at 0.
        assertPages(0, 42);
        click(R.id.right_page, 1);
        assertPages(2, 42);
        drag(piano.scrollBar2, -3);
        // A drag still moves one page, and only on row 2.
        assertPages(2, 41);
        click(R.id.left_page, 5);
        assertPages(0, 41);
    }

    @Test
    public void singleRowHidesRowTwoAndPagesToTheEnd() {
        click(R.id.keyboard_switch_button, 1);
        assertEquals(View.GONE, piano.keyboardLayout2.getVisibility());
        assertTrue(PianoActivity.isSingleKey);
        click(R.id.right_page, 30);
        // Alone, row 1 can reach 42 instead of 32.
        assertEquals(42, piano.currentPageIndex);
        click(R.id.keyboard_switch_button, 1);
        assertEquals(View.VISIBLE, piano.keyboardLayout2.getVisibility());
        assertFalse(PianoActivity.isDoubleKeyboardConnection);
        // Turning row 2 back on pulls row 1 back to 32 so that row 2 fits at 42, and it clears the
        // link flag.
        assertPages(32, 42);
    }

    @Test
    public void aLockedRowDoesNotPageByDrag() {
        piano.primaryToggle.setChecked(false);
        assertFalse(piano.scrollBar.isEnabled());
        drag(piano.scrollBar, -3);
        // The disabled bar ignores the drag.
        assertPages(0, 10);
        piano.secondaryToggle.setChecked(false);
        assertFalse(piano.scrollBar2.isEnabled());
        piano.primaryToggle.setChecked(true);
        // With row 2 locked, a drag on row 1 still moves both rows.
        drag(piano.scrollBar, 3);
        assertPages(1, 11);
    }

    @Test
    public void theControlBarHidesAndShowsAgain() {
        click(R.id.hide_control_button, 1);
        assertEquals(View.GONE, piano.controlBar.getVisibility());
        assertEquals(View.GONE, piano.switchGroup.getVisibility());
        click(R.id.show_control_button, 1);
        assertEquals(View.VISIBLE, piano.controlBar.getVisibility());
        assertEquals(View.VISIBLE, piano.switchGroup.getVisibility());
        assertEquals(View.GONE, piano.showControlButton.getVisibility());
        // commit() writes synchronously, so the next click sees the new setting.
        SettingsStore.getInstance(piano).preferences.edit().putBoolean("IS_CONTROL_HIDE_RADION_GROUP", false).commit();
        click(R.id.hide_control_button, 1);
        // With the setting off, hiding keeps the switch group and shows the button that brings the
        // bar back.
        assertEquals(View.VISIBLE, piano.switchGroup.getVisibility());
        assertEquals(View.VISIBLE, piano.showControlButton.getVisibility());
    }

    @Test
    public void withoutItsConfigThePianoAsksToRetry() {
        AdConfig.loaded = false;
        // With the config not loaded, the page click changes no page.
        click(R.id.right_page, 1);
        assertPages(0, 10);
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(AdConfig.isAvailable());
        // Play also opens a dialog; its positive button makes the config available, after which
        // paging works again.
        click(R.id.play_button, 1);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AdConfig.isAvailable());
        click(R.id.right_page, 1);
        assertPages(1, 11);
    }

    @Test
    public void backAsksBeforeExit() {
        piano.onBackPressed();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        // The negative answer keeps the activity open, and the positive one finishes it.
        assertFalse(piano.isFinishing());
        piano.onBackPressed();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(piano.isFinishing());
    }
}
