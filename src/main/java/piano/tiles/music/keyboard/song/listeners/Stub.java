/*
 * Empty package-private class with only a no-argument constructor.
 */
package piano.tiles.music.keyboard.song.listeners;

class Stub {
    Stub() {
    }
}
