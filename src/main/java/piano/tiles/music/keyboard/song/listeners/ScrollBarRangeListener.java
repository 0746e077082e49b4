package piano.tiles.music.keyboard.song.listeners;

class ScrollBarRangeListener implements StateCallback {
    final PianoActivity activity;

    ScrollBarRangeListener(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int state, boolean animate) {
        EventLogger.logEvent("piano", "scrollBar OnKeysRangeChanged new_index:" + state);
        // The index is stored before showPage runs. animate is not read here.
        activity.currentPageIndex = state;
        activity.showPage(state);
        if (PianoActivity.isDoubleKeyboardConnection) {
            EventLogger.logEvent("piano", "-scrollBar---------------------没有关联-----mCurrentPageIndex--" + activity.currentPageIndex + ";  mCurrentPageIndex2:" + activity.currentPageIndex2);
        } else {
            // The second bar goes to currentPageIndex + visibleKeyCount. currentPageIndex2 is one more
            // after a left move and one less after a right move. With index 4 and 12 keys, the bar
            // goes to 16 and currentPageIndex2 to 17 or 15. Any other scrollDirection leaves
            // currentPageIndex2 unchanged.
            activity.scrollBar2.setPosition(activity.currentPageIndex + PianoActivity.visibleKeyCount, false);
            EventLogger.logEvent("piano", "-scrollBar----------------===-----有关联-------mCurrentPageIndex--" + activity.currentPageIndex + ";  mCurrentPageIndex2:" + activity.currentPageIndex2);
            if (activity.scrollDirection == 0) {
                activity.currentPageIndex2 = activity.currentPageIndex + PianoActivity.visibleKeyCount + 1;
            } else if (activity.scrollDirection == 1) {
                EventLogger.logEvent("piano", "------MOVE_BUTTON_POSINTION == 1------");
                activity.currentPageIndex2 = activity.currentPageIndex + PianoActivity.visibleKeyCount - 1;
            }
            EventLogger.logEvent("piano", "-scrollBar---------------------有关联-------mCurrentPageIndex--" + activity.currentPageIndex + ";  mCurrentPageIndex2:" + activity.currentPageIndex2);

        }
    }

}
