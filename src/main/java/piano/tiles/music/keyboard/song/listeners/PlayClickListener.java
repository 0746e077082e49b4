/*
 * Click listener that does nothing while the activity is busy; otherwise it starts playback if
 * AdConfig reports available and shows the unavailable message if not.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.view.View;

class PlayClickListener implements View.OnClickListener {

    final PianoActivity activity;

    PlayClickListener(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isBusy()) {
            if (!AdConfig.isAvailable()) {
                activity.showUnavailableMessage();
            } else {
                activity.startPlayback();
            }
        }
    }
}
