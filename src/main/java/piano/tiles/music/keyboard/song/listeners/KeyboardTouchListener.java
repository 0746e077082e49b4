/*
 * Turns horizontal drags on the second keyboard row into page scrolls, mirroring
 * KeyboardSwipeListener but writing touchState2 and calling handleTouchUp2. Past a two-key drag it
 * scrolls row 1 alone when isDoubleKeyboardConnection is true and otherwise both rows, with both
 * end checks read from row 0's currentPageIndex. It shares downX, moveX, movedKeys and
 * scrollDirection with the first-row listener, and it has no single-row branch.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.view.MotionEvent;
import android.view.View;

class KeyboardTouchListener implements View.OnTouchListener {

    final PianoActivity activity;

    KeyboardTouchListener(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This is the start point for the whole drag, and both listeners write this same
                // field.
                activity.downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                activity.touchState2 = 1;
                activity.moveX = event.getX();
                // Whole keys dragged since DOWN, rounded: with keyWidth 50, a 130-pixel drag gives
                // 2.6, rounds to 3 and scrolls, while 120 gives 2.4, rounds to 2 and does not.
                activity.movedKeys = Math.round(Math.abs((activity.downX - activity.moveX) / activity.keyWidth));

                // A leftward finger move sets scrollDirection 0 and scrolls left; a rightward or
                // zero drag takes the else branch with direction 1.
                if (activity.downX - activity.moveX > 0) {
                    activity.scrollDirection = 0;
                    if (activity.movedKeys > 2) {
                        // When this flag is true only row 1 scrolls; when false both rows shift,
                        // stopping once row 0's currentPageIndex is 0.
                        if (PianoActivity.isDoubleKeyboardConnection) {
                            activity.scrollLeft(1, 1);
                        } else {
                            if (activity.currentPageIndex != 0) {
                                activity.scrollLeft(0, 1);
                                activity.scrollLeft(1, 1);
                            }
                        }
                    } else {
                        EventLogger.logInfo("piano", "......");
                    }
                } else {
                    activity.scrollDirection = 1;

                    if (activity.movedKeys > 2) {
                        if (PianoActivity.isDoubleKeyboardConnection) {
                            activity.scrollRight(1, 1);
                        } else {
                            EventLogger.logInfo("piano", "==fistWhiteKeys2=================mCurrentPageIndex:" + activity.currentPageIndex + ";  mCurrentPageIndex2" + activity.currentPageIndex2);
                            // The right-edge limits match the first-row listener at 52 minus twice
                            // visibleKeyCount (12 gives 28); other key counts skip scrolling.
                            if (PianoActivity.visibleKeyCount == 16) {
                                if (activity.currentPageIndex != 20) {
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
                                EventLogger.logInfo("piano", "==fistWhiteKeys2++++++++");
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
                    } else {
                        EventLogger.logInfo("piano", "=====");
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                // UP is the only action that sets touchState2 to 2; MOVE sets it to 1.
                activity.touchState2 = 2;
                break;
            default:
                break;

        }
        //停止滑动之后
        if (activity.touchState2 == 2) {

            // handleTouchUp2 runs while touchState2 is 2, which only UP sets; it sets touchState2 back to 0.
            activity.handleTouchUp2(event);
        }
        // Consuming every event keeps the MOVE and UP events of a gesture coming to this listener.
        return true;
    }
}
