/*
 * Single-method callback taking a position and a flag for whether to animate.
 */
package piano.tiles.music.keyboard.song.listeners;

interface StateCallback {
    void onStateChanged(int position, boolean animate);
}
