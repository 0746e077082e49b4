/*
 * Draws a track for the 52 white keys and a thumb visibleKeyCount keys wide at position.
 * setPosition clamps through alignPosition, which reads PianoActivity's static row settings, and
 * then redraws. For animated moves it also reports the clamped position to callback, which must be
 * set before such a move.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row's bar over the 52 white keys; its thumb marks the keys the row shows.
 */
public class KeyScrollBar extends View {
    private final Paint paint = new Paint();
    StateCallback callback;
    int position;

    public KeyScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Linked rows: row 1 pages from 0 to 52 - 2 × visibleKeyCount and row 2 stays visibleKeyCount
    // keys after it; a row paging alone goes from 0 to 52 - visibleKeyCount.
    int alignPosition(int pos) {
        int count = PianoActivity.visibleKeyCount;
        boolean linked = !PianoActivity.isDoubleKeyboardConnection;
        int min = linked && getId() == R.id.scroll_bar2 ? count : 0;
        // Example with visibleKeyCount 10: linked row 1 spans 0 to 32, linked row 2 spans 10 to
        // 42, and an unlinked row spans 0 to 42.
        int max = 52 - (linked ? 2 * count : count) + min;
        return Math.max(min, Math.min(max, pos));
    }

    // An animated move is told to the callback; a plain one only moves the thumb.
    void setPosition(int pos, boolean animate) {
        position = alignPosition(pos);
        invalidate();
        if (animate) {
            callback.onStateChanged(position, true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float keyWidth = getWidth() / 52f;
        paint.setColor(isEnabled() ? 0xFF90A4AE : 0xFFE0E0E0);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(isEnabled() ? 0xFF1E88E5 : 0xFF9E9E9E);
        // Example: a 520-px bar gives 10 px a key, so position 5 with 10 visible keys draws the
        // thumb from 50 to 150.
        canvas.drawRect(position * keyWidth, 0, (position + PianoActivity.visibleKeyCount) * keyWidth, getHeight(), paint);
    }
}
