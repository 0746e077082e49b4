/*
 * Handles the second row's page-left button: it checks AdConfig, logs both page indexes, and moves
 * rows through PianoActivity.scrollLeft, whose bars clamp the target.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.view.View;

/**
 * Page-left button. When AdConfig reports unavailable, it only shows the message.
 */
class LeftPage2ClickListener implements View.OnClickListener {

    final PianoActivity activity;

    LeftPage2ClickListener(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!AdConfig.isAvailable()) {
            activity.showUnavailableMessage();
        } else {
            EventLogger.logEvent("piano", ">>>ivLeftPage2>>mCurrentPageIndex:" + activity.currentPageIndex + ";mCurrentPageIndex2:" + activity.currentPageIndex2);
            // With the link flag set, only keyboard 1 moves, by 2. Otherwise both keyboards move
            // one step unless keyboard 0 is at page 0.
            if (PianoActivity.isDoubleKeyboardConnection) {
                // Keyboard 1 is the second row, so here it alone moves two keys left.
                activity.scrollLeft(1, 2);
            } else {
                // Linked rows stop at row 1's page 0, since linked row 2 stays visibleKeyCount
                // keys after row 1.
                if (activity.currentPageIndex == 0) {
                    EventLogger.logEvent("piano", "--ivLeftPage2-左边顶到头---");
                } else {
                    activity.scrollDirection = 0;

                    // Row 1 moves first, then row 2, each one key left.
                    activity.scrollLeft(0, 1);
                    activity.scrollLeft(1, 1);
                }
            }
        }
    }
}
