/*
 * Moves the keyboard page right on click, but does nothing while the activity is busy and shows a
 * message when AdConfig reports unavailable. In single-key mode, or when
 * isDoubleKeyboardConnection is set, scrollRight(0, 2) runs with no edge check. Otherwise
 * scrollDirection is set to 1, and scrollRight runs for 0 and then 1 with argument 1, unless
 * currentPageIndex already equals the right limit for visibleKeyCount.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.view.View;

class RightPageClickListener implements View.OnClickListener {
    final PianoActivity activity;

    RightPageClickListener(PianoActivity activity) {
        this.activity = activity;
    }

    /**
     * Click to move the keyboard page to the right
     */
    @Override
    public void onClick(View v) {
        // A busy activity ignores the click entirely, with nothing logged.
        if (!activity.isBusy()) {
            if (!AdConfig.isAvailable()) {
                // Returning here leaves scrollDirection and both bars untouched.
                activity.showUnavailableMessage();
                return;
            }
            EventLogger.logEvent("piano", ">>>ivRightPage>>mCurrentPageIndex:" + activity.currentPageIndex + ";mCurrentPageIndex2:" + activity.currentPageIndex2);
            // isSingleKey is tested before isDoubleKeyboardConnection, so single-key mode decides
            // the call when both are set.
            if (PianoActivity.isSingleKey) {
                EventLogger.logEvent("piano", "------isSingleKey-------" + PianoActivity.isSingleKey);
                activity.scrollRight(0, 2);
            } else {
                if (PianoActivity.isDoubleKeyboardConnection) {
                    EventLogger.logEvent("piano", "---------isDoubleKeyboardConnection--没关联--" + PianoActivity.isDoubleKeyboardConnection);
                    // Same call as the single-key branch, again with no right-edge check.
                    activity.scrollRight(0, 2);
                } else {
                    // Set before moving so ScrollBarRangeListener puts currentPageIndex2 at
                    // currentPageIndex + visibleKeyCount - 1.
                    activity.scrollDirection = 1;
                    // The right limit is 52 - 2 * visibleKeyCount: 16 keys stop at index 20, 12 keys at
                    // 28, 6 keys at 40. Any other visibleKeyCount moves nothing, though
                    // scrollDirection is already set.
                    if (PianoActivity.visibleKeyCount == 16) {
                        if (activity.currentPageIndex == 20) {
                            EventLogger.logEvent("piano", "-16键--右边顶到头---");
                        } else {
                            // The range callback then sets currentPageIndex2 one below the second
                            // bar's position, because scrollDirection is 1.
                            activity.scrollRight(0, 1);
                            activity.scrollRight(1, 1);
                        }
                    } else if (PianoActivity.visibleKeyCount == 14) {
                        // 14 keys: 52 - 28 = 24.
                        if (activity.currentPageIndex == 24) {
                            EventLogger.logEvent("piano", "-14键--右边顶到头---");
                        } else {
                            activity.scrollRight(0, 1);
                            activity.scrollRight(1, 1);
                        }
                    } else if (PianoActivity.visibleKeyCount == 12) {
                        if (activity.currentPageIndex == 28) {
                            EventLogger.logEvent("piano", "-12键--右边顶到头---");
                        } else {
                            activity.scrollRight(0, 1);
                            activity.scrollRight(1, 1);
                        }
                    } else if (PianoActivity.visibleKeyCount == 10) {
                        // 10 keys: 52 - 20 = 32.
                        if (activity.currentPageIndex == 32) {
                            EventLogger.logEvent("piano", "-10键--右边顶到头---");
                        } else {
                            activity.scrollRight(0, 1);
                            activity.scrollRight(1, 1);
                        }
                    } else if (PianoActivity.visibleKeyCount == 8) {
                        // 8 keys: 52 - 16 = 36.
                        if (activity.currentPageIndex == 36) {
                            EventLogger.logEvent("piano", "-8键--右边顶到头---");
                        } else {
                            activity.scrollRight(0, 1);
                            activity.scrollRight(1, 1);
                        }
                    } else if (PianoActivity.visibleKeyCount == 6) {
                        if (activity.currentPageIndex == 40) {
                            EventLogger.logEvent("piano", "-6键--右边顶到头---");
                        } else {
                            activity.scrollRight(0, 1);
                            activity.scrollRight(1, 1);
                        }
                    }
                }
            }
        }
    }
}
