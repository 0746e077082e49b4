/*
 * Moves the keyboard page left on click, but does nothing while the activity is busy and shows a
 * message when AdConfig reports unavailable. When isDoubleKeyboardConnection is set, only
 * scrollLeft(0, 2) runs. Otherwise scrollLeft runs for 0 and then 1 unless currentPageIndex is
 * already 0.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.view.View;

class LeftPageClickListener implements View.OnClickListener {
    final PianoActivity activity;

    LeftPageClickListener(PianoActivity activity) {
        this.activity = activity;
    }

    /**
     * Click to move the keyboard page to the left
     */
    @Override
    public void onClick(View v) {
        if (!activity.isBusy()) {
            if (!AdConfig.isAvailable()) {
                activity.showUnavailableMessage();
                return;
            }
            EventLogger.logEvent("piano", ">>>ivLeftPage>>mCurrentPageIndex:" + activity.currentPageIndex + ";mCurrentPageIndex2:" + activity.currentPageIndex2);

            // The left-edge check at index 0 applies only to the other branch; this branch calls
            // scrollLeft without any index check.
            if (PianoActivity.isDoubleKeyboardConnection) {
                activity.scrollLeft(0, 2);
            } else {
                if (activity.currentPageIndex == 0) {
                    EventLogger.logEvent("piano", "---左边顶到头---mCurrentPageIndex:" + activity.currentPageIndex + ";mCurrentPageIndex2:" + activity.currentPageIndex2);
                } else {
                    // Set before moving so ScrollBarRangeListener puts currentPageIndex2 at
                    // currentPageIndex + visibleKeyCount + 1.
                    activity.scrollDirection = 0;
                    EventLogger.logEvent("piano", "-------上排左移按钮--------mCurrentPageIndex:" + activity.currentPageIndex + ";mCurrentPageIndex2:" + activity.currentPageIndex2);
                    // Index 0 is moved before index 1, and both get 1 as the second argument,
                    // where the linked branch above passes 2 to index 0 only.
                    activity.scrollLeft(0, 1);
                    activity.scrollLeft(1, 1);
                }
            }
        }
    }
}
