/*
 * Routes a view click back to the activity. It keeps no ad of its own, so a later change to
 * currentAd takes effect on the next click.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.view.View;

/**
 * Opens whatever currentAd holds at click time.
 */
class ActionClickListener implements View.OnClickListener {

    final PianoActivity activity;

    ActionClickListener(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAd(activity.currentAd);
    }
}
