/*
 * On click, and only while the activity is not busy, hides the piano screen's control bar, logs an
 * analytics event, reloads the radio-group hide setting and refreshes the bar.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.view.View;

class HideControlBarListener implements View.OnClickListener {
    final PianoActivity activity;

    HideControlBarListener(PianoActivity activity) {
        this.activity = activity;
    }

    /**
     * Click to hide the control bar
     */
    @Override
    public void onClick(View v) {
        if (!activity.isBusy()) {
            activity.controlBar.setVisibility(View.GONE);
            com.flurry.android.FlurryAgent.logEvent("HideControlBar");
            // Defaults to true when the setting has never been stored.
            activity.isControlHideRadioGroup = com.ytwd.midiengine.utils.SettingsStore.getInstance(activity.getApplicationContext()).preferences.getBoolean("IS_CONTROL_HIDE_RADION_GROUP", true);
            activity.refreshControlBar();
        }
    }
}
