package piano.tiles.music.keyboard.song.listeners;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {
    /**
     * Linear movement. With Repeat the animation loops forever. Otherwise it runs once, and
     * fillAfter keeps the view at the end position.
     */
    public static TranslateAnimation createTranslateAnimation(float fromX,
                                                              float toX, float fromY, float toY, long duration, boolean Repeat) {
        TranslateAnimation control2_Animation = new TranslateAnimation(fromX,
                toX, fromY, toY);
        control2_Animation.setDuration(duration);
        control2_Animation.setInterpolator(new LinearInterpolator());
        if (Repeat) {
            control2_Animation.setRepeatCount(Animation.INFINITE);
        } else {
            control2_Animation.setFillAfter(true);
        }
        return control2_Animation;
    }
}
