/*
 * Posted by the keyboard-mode listener when it returns to two rows. It reaches scrollBar2 through
 * that listener's activity field, and it keeps no state of its own.
 */
package piano.tiles.music.keyboard.song.listeners;

/**
 * Redraws and relayouts the second scroll bar.
 */
class KeyboardRefreshRunnable implements Runnable {

    final KeyboardModeClickListener owner;

    KeyboardRefreshRunnable(KeyboardModeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.scrollBar2.invalidate();
        owner.activity.scrollBar2.requestLayout();
    }
}
