/*
 * Toggles between one and two keyboard rows on click, and does nothing while the activity reports
 * busy. It flips the static isSingleKey flag, hides or shows the second row and swaps the switch
 * button image. Returning to two rows also reloads isDoubleKeyboardConnection and the key count
 * from SettingsStore preferences.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.os.Handler;
import android.view.View;

import com.ytwd.midiengine.utils.SettingsStore;

class KeyboardModeClickListener implements View.OnClickListener {

    final PianoActivity activity;

    KeyboardModeClickListener(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isBusy()) {
            com.flurry.android.FlurryAgent.logEvent("SingleAndDoubleKeyboard");
            if (!PianoActivity.isSingleKey) {

                EventLogger.logEvent("piano", "------单排键------" + PianoActivity.isSingleKey + ";   isDoubleKeyboardConnection:" + PianoActivity.isDoubleKeyboardConnection);

                PianoActivity.isSingleKey = true;
                activity.keyboardLayout2.setVisibility(View.GONE);
                activity.keyboardSwitchButton.setImageResource(R.drawable.piano_single_keys_botton);
                // Single-row mode forces this flag to true, so the swipe listeners scroll only
                // their own row rather than both.
                PianoActivity.isDoubleKeyboardConnection = true;
            } else {
                EventLogger.logEvent("piano", "------双排键------" + PianoActivity.isSingleKey);
                PianoActivity.isSingleKey = false;
                PianoActivity.isDoubleKeyboardConnection = SettingsStore.getInstance(activity.getApplicationContext()).preferences.getBoolean("IS_DOUBLE_KEYBOARD_CONNECTION", false);
                activity.keyboardLayout2.setVisibility(View.VISIBLE);
                activity.scrollBar2.requestLayout();
                activity.keyboardSwitchButton.setImageResource(R.drawable.piano_keyboard_switch);
                // Runs KeyboardRefreshRunnable 5 ms later, after the layout request above has been
                // queued.
                new Handler().postDelayed(new KeyboardRefreshRunnable(this), 5);
                EventLogger.logEvent("piano", "-----按键的数量---" + SettingsStore.getInstance(activity.getApplicationContext()).preferences.getString("KEYBOARD_NUM", "10"));
                // KEYBOARD_NUM is kept as a string that defaults to "10"; a non-numeric value
                // throws NumberFormatException here.
                activity.applyKeyboardNum(Integer.parseInt(SettingsStore.getInstance(activity.getApplicationContext()).preferences.getString("KEYBOARD_NUM", "10")));
            }
        }
    }
}
