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
        // Busy and locked checks match the left button.
        if (!activity.isBusy()) {
            if (!AdConfig.isUnlocked()) {
                activity.showLockedTip();
                return;
            }
            EventLogger.logEvent("piano", ">>>ivRightPage>>mCurrentPageIndex:" + activity.currentPageIndex + ";mCurrentPageIndex2:" + activity.currentPageIndex2);
            // Single-key mode is checked before linking. Like the unlinked case, it moves only
            // page 0, with argument 2 and no edge check.
            if (PianoActivity.isSingleKey) {
                EventLogger.logEvent("piano", "------isSingleKey-------" + PianoActivity.isSingleKey);
                activity.movePage(0, 2);
            } else {
                if (PianoActivity.isDoubleKeyboardConnection) {
                    EventLogger.logEvent("piano", "---------isDoubleKeyboardConnection--没关联--" + PianoActivity.isDoubleKeyboardConnection);
                    activity.movePage(0, 2);
                } else {
                    // Set before moving so ScrollBarRangeListener puts currentPageIndex2 at
                    // currentPageIndex + numOfNote - 1.
                    activity.moveButtonPosition = 1;
                    // The right limit is 52 - 2 * numOfNote: 16 keys stop at index 20, 12 keys at
                    // 28, 6 keys at 40. Any other numOfNote moves nothing, though
                    // moveButtonPosition is already set.
                    if (PianoActivity.numOfNote == 16) {
                        if (activity.currentPageIndex == 20) {
                            EventLogger.logEvent("piano", "-16键--右边顶到头---");
                        } else {
                            activity.movePage(0, 1);
                            activity.movePage(1, 1);
                        }
                    } else if (PianoActivity.numOfNote == 14) {
                        if (activity.currentPageIndex == 24) {
                            EventLogger.logEvent("piano", "-14键--右边顶到头---");
                        } else {
                            activity.movePage(0, 1);
                            activity.movePage(1, 1);
                        }
                    } else if (PianoActivity.numOfNote == 12) {
                        if (activity.currentPageIndex == 28) {
                            EventLogger.logEvent("piano", "-12键--右边顶到头---");
                        } else {
                            activity.movePage(0, 1);
                            activity.movePage(1, 1);
                        }
                    } else if (PianoActivity.numOfNote == 10) {
                        if (activity.currentPageIndex == 32) {
                            EventLogger.logEvent("piano", "-10键--右边顶到头---");
                        } else {
                            activity.movePage(0, 1);
                            activity.movePage(1, 1);
                        }
                    } else if (PianoActivity.numOfNote == 8) {
                        if (activity.currentPageIndex == 36) {
                            EventLogger.logEvent("piano", "-8键--右边顶到头---");
                        } else {
                            activity.movePage(0, 1);
                            activity.movePage(1, 1);
                        }
                    } else if (PianoActivity.numOfNote == 6) {
                        if (activity.currentPageIndex == 40) {
                            EventLogger.logEvent("piano", "-6键--右边顶到头---");
                        } else {
                            activity.movePage(0, 1);
                            activity.movePage(1, 1);
                        }
                    }
                }
            }
        }
    }
}
