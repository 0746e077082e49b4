/*
 * Builds a constant-speed TranslateAnimation from start and end offsets and a duration, which
 * either loops forever or plays once.
 */
package piano.tiles.music.keyboard.song.listeners;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {
    public static TranslateAnimation createTranslateAnimation(float fromX,
                                                              float toX, float fromY, float toY, long duration, boolean repeat) {
        TranslateAnimation animation = new TranslateAnimation(fromX,
                toX, fromY, toY);
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        if (repeat) {
            animation.setRepeatCount(Animation.INFINITE);
        } else {
            // Without fillAfter, a one-shot animation would snap the view back to its start offset
            // when it ends.
            animation.setFillAfter(true);
        }
        return animation;
    }
}
