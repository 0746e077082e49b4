/*
 * Click handler for a page-right button of PianoActivity; it reads and changes the activity's page
 * indices and static key settings and moves rows through the activity's scrollRight. A click first
 * checks AdConfig, then logs both page indices. It then either moves keyboard 1 by two or, when
 * the link flag is clear, moves both keyboards by one after a bound check that depends on the key
 * count and looks only at keyboard 0's index.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.view.View;

/**
 * Page-right button. When AdConfig reports unavailable, it only shows the message.
 */
class RightPage2ClickListener implements View.OnClickListener {

    final PianoActivity activity;

    RightPage2ClickListener(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!AdConfig.isAvailable()) {
            activity.showUnavailableMessage();
        } else {
            // The log line carries both page indices as they were before any move.
            EventLogger.logEvent("piano", ">>>ivRightPage2>>mCurrentPageIndex:" + activity.currentPageIndex + ";mCurrentPageIndex2:" + activity.currentPageIndex2);
            if (PianoActivity.isDoubleKeyboardConnection) {
                // With the link flag set, only keyboard 1 moves, by 2, and no bound is checked
                // here.
                activity.scrollRight(1, 2);
            } else {
                // The direction is recorded before scrolling, even when the bound check below
                // blocks the move.
                activity.scrollDirection = 1;

                // Both keyboards move one step unless keyboard 0 is on its last page, 52 - 2 ×
                // visibleKeyCount (16 → 20, 12 → 28). Any other key count does nothing.
                if (PianoActivity.visibleKeyCount == 16) {
                    if (activity.currentPageIndex != 20) {
                        // Keyboard 0 moves before keyboard 1, and both get the same step of one.
                        activity.scrollRight(0, 1);
                        activity.scrollRight(1, 1);
                    }
                } else if (PianoActivity.visibleKeyCount == 14) {
                    if (activity.currentPageIndex != 24) {
                        activity.scrollRight(0, 1);
                        activity.scrollRight(1, 1);
                    }
                } else if (PianoActivity.visibleKeyCount == 12) {
                    if (activity.currentPageIndex != 28) {
                        activity.scrollRight(0, 1);
                        activity.scrollRight(1, 1);
                    }
                } else if (PianoActivity.visibleKeyCount == 10) {
                    // With 10 visible keys, the default in SettingActivity, keyboard 0 stops at
                    // 32. From 31 both rows step to 32, and at 32 a click changes only
                    // scrollDirection.
                    if (activity.currentPageIndex != 32) {
                        activity.scrollRight(0, 1);
                        activity.scrollRight(1, 1);
                    }
                } else if (PianoActivity.visibleKeyCount == 8) {
                    if (activity.currentPageIndex != 36) {
                        activity.scrollRight(0, 1);
                        activity.scrollRight(1, 1);
                    }
                } else if (PianoActivity.visibleKeyCount == 6) {
                    if (activity.currentPageIndex != 40) {
                        activity.scrollRight(0, 1);
                        activity.scrollRight(1, 1);
                    }
                }
            }

        }
    }
}
