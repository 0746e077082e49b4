/*
 * Timer task that posts message 102, carrying currentAd as read at each run, to the activity's
 * handler, whose own thread then processes it.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.os.Message;

import java.util.TimerTask;

class ObjectMessageTask extends TimerTask {

    final PianoActivity activity;

    ObjectMessageTask(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = activity.handler.obtainMessage();
        message.what = 102;
        message.obj = activity.currentAd;
        activity.handler.sendMessage(message);
    }
}
