package piano.tiles.music.keyboard.song.listeners;

import android.view.ViewTreeObserver;

/**
 * Runs the activity's layout-dependent setup once the layout is done
 */
class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PianoActivity activity;

    LayoutReadyListener(PianoActivity activity) {
        this.activity = activity;
    }

    /**
     * This fires on every global layout pass. Nothing here unregisters it, so onLayoutReady runs
     * each time.
     */
    @Override
    public void onGlobalLayout() {
        activity.onLayoutReady();
    }
}
