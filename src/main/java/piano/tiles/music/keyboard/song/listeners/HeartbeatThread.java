/*
 * Until the activity is finishing, posts message 101 to its handler after 30 seconds and again 10
 * seconds later, then repeats, so two messages go out every 40 seconds.
 */
package piano.tiles.music.keyboard.song.listeners;

class HeartbeatThread extends Thread {

    final PianoActivity activity;

    HeartbeatThread(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        while (!activity.isFinishing()) {
            try {
                Thread.sleep(30000);
                activity.handler.sendEmptyMessage(101);
                Thread.sleep(10000);
                activity.handler.sendEmptyMessage(101);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
