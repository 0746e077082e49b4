/*
 * Reacts to position changes on the second row's scroll bar. It always shows that page on row two
 * and, unless isDoubleKeyboardConnection is set, keeps row one visibleKeyCount positions to the
 * left.
 */
package piano.tiles.music.keyboard.song.listeners;

class ScrollBarCallback implements StateCallback {

    final PianoActivity activity;

    ScrollBarCallback(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int pos, boolean animate) {
        activity.currentPageIndex2 = pos;

        activity.showPage2(pos);


        EventLogger.logEvent("piano", "----------scrollBar2-----------------keyOrder--");


        if (PianoActivity.isDoubleKeyboardConnection) {
            EventLogger.logEvent("piano", "--------scrollBar2------没关联--mCurrentPageIndex2-" + activity.currentPageIndex2);
        } else {

                if (animate) {
                    // Row one's bar and page move only for animated changes; its index below
                    // updates either way.
                    activity.scrollBar.setPosition((activity.currentPageIndex2 - PianoActivity.visibleKeyCount), false);
                    activity.showPage((pos - PianoActivity.visibleKeyCount));
                }

                // For example, pos 26 with visibleKeyCount 10 puts row one at 16.
                activity.currentPageIndex = activity.currentPageIndex2 - PianoActivity.visibleKeyCount;
                EventLogger.logEvent("piano", "--------scrollBar2------有关联--mCurrentPageIndex2-" + activity.currentPageIndex2 + ";  mCurrentPageIndex:" + activity.currentPageIndex);

        }


    }
}
