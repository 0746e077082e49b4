/*
 * Turns horizontal drags on the first keyboard row into page scrolls. A DOWN stores the start x.
 * Each MOVE measures the drag in whole key widths from that start and, past two keys, scrolls
 * either the first row alone or both rows together, depending on the static
 * isDoubleKeyboardConnection and isSingleKey flags. An UP sets touchState to 2 and hands the event
 * to the activity's handleTouchUp. downX, moveX, movedKeys and scrollDirection are activity fields
 * that KeyboardTouchListener also writes.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.view.MotionEvent;
import android.view.View;

class KeyboardSwipeListener implements View.OnTouchListener {

    final PianoActivity activity;

    KeyboardSwipeListener(PianoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                activity.touchState = 1;
                activity.moveX = event.getX();
                // Drag length in keys is measured from the DOWN point, not from the previous MOVE:
                // with keyWidth 60, downX 400 and moveX 200, 200 / 60 = 3.33 rounds to 3, which
                // exceeds 2 and scrolls; since downX stays fixed, every further MOVE past that
                // point scrolls again.
                activity.movedKeys = Math.round(Math.abs((activity.downX - activity.moveX) / activity.keyWidth));
                // A positive difference means the finger moved left, so scrollDirection becomes 0
                // here; a rightward or zero drag takes the else branch and gets 1.
                if (activity.downX - activity.moveX > 0) {
                    activity.scrollDirection = 0;
                    if (activity.movedKeys > 2) {
                        // When this flag is true only row 0 scrolls; otherwise both rows move
                        // together and stop once row 0 sits at index 0.
                        if (PianoActivity.isDoubleKeyboardConnection) {
                            activity.scrollLeft(0, 1);
                        } else {
                            if (activity.currentPageIndex != 0) {
                                EventLogger.logInfo("piano", "==fistWhiteKeys===========往左======mCurrentPageIndex:" + activity.currentPageIndex + ";  mCurrentPageIndex2" + activity.currentPageIndex2);
                                activity.scrollLeft(0, 1);
                                activity.scrollLeft(1, 1);
                            }

                        }
                    } else {
                        EventLogger.logInfo("piano", ">>>" + activity.movedKeys);
                    }
                } else {
                    activity.scrollDirection = 1;

                    if (activity.movedKeys > 2) {
                        // In single-row mode the right scroll on row 0 is unconditional, with no
                        // end check.
                        if (!PianoActivity.isSingleKey) {
                            if (PianoActivity.isDoubleKeyboardConnection) {
                                activity.scrollRight(0, 1);
                            } else {
                                EventLogger.logInfo("piano", "==fistWhiteKeys==========往右=======mCurrentPageIndex:" + activity.currentPageIndex + ";  mCurrentPageIndex2" + activity.currentPageIndex2 + ";  isDoubleKeyboardConnection" + PianoActivity.isDoubleKeyboardConnection);
                                // Each right-edge limit equals 52 minus twice visibleKeyCount (16
                                // gives 20, 6 gives 40); any other key count never scrolls right.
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
                            activity.scrollRight(0, 1);
                        }
                    } else {
                        EventLogger.logInfo("piano", "===" + activity.movedKeys);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                activity.touchState = 2;
                break;
            default:
                break;
        }
        // Only UP sets touchState to 2 in this listener; MOVE sets it to 1 and DOWN leaves it
        // unchanged.
        if (activity.touchState == 2) {
            EventLogger.logEvent("piano", "--------停止滑动--------");
            activity.handleTouchUp(event);
        } else {
            EventLogger.logEvent("piano", "--------正在滑动----或者按下----");
        }
        // Returning true consumes every event, so DOWN is accepted and the later MOVE and UP
        // events keep arriving here.
        return true;
    }
}
