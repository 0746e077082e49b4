/*
 * Does no work off the main thread itself: it posts, through MainThreadPoster, a call to
 * goToPianoActivity. The call is guarded by the same isFinishing check that GotoButtonListener
 * makes.
 */
package piano.tiles.music.keyboard.song.listeners;

/**
 * Hands the way to the piano screen back to the main thread.
 */
class BackgroundTaskThread extends Thread {
    final StartActivity activity;

    BackgroundTaskThread(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainThreadPoster.postToMainThread(() -> {
            // The go button may have left the splash already.
            if (!activity.isFinishing()) {
                activity.goToPianoActivity();
            }
        });
    }
}
