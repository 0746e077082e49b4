/*
 * Requests a string from a fixed ad address off the main thread and passes a non-empty, non-null
 * result to the activity's handler as message 103.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.text.TextUtils;

class AdFetchThread extends Thread {

    final PianoActivity activity;

    AdFetchThread(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        String imageUrl = activity.requestString("https://ad.apps.fm/YOUR_AD_ID");
        if (!TextUtils.isEmpty(imageUrl)) {
            activity.handler.sendMessage(activity.handler.obtainMessage(103, imageUrl));
        }
    }
}
