/*
 * Opens SettingActivity for a result when the activity is not busy, and logs a Settings analytics
 * event first. While the activity is busy, a click does nothing.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {

    final PianoActivity activity;

    SettingsClickListener(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isBusy()) {
            com.flurry.android.FlurryAgent.logEvent("Settings");
            Intent intent = new Intent(activity, SettingActivity.class);
            // Passes the current single-row mode to settings. The result returns with request code
            // 1.
            intent.putExtra("isSingleKey", PianoActivity.isSingleKey);
            // The music-list screen also uses request code 1, so a result cannot be told apart by
            // its code alone.
            activity.startActivityForResult(intent, 1);
        }
    }
}
