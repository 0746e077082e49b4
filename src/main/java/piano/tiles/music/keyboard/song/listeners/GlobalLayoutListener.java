/*
 * Relays each global layout callback from the view tree it is registered on to the activity's
 * onLayoutReady method.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PianoActivity activity;

    GlobalLayoutListener(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.onLayoutReady();
    }
}
