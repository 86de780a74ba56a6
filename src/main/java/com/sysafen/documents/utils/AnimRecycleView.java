/*
 * Builds a scale-in animator pair for a view, and resets a view's transform and animation settings
 * to neutral.
 */
package com.sysafen.documents.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.core.view.ViewCompat;

public class AnimRecycleView {

    /**
     * Returns two unstarted animators scaling both axes from 0.7 to 1; the caller must start them,
     * for example together in an AnimatorSet.
     */
    public static Animator[] getAnimators(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.7f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.7f, 1);
        return new ObjectAnimator[]{scaleX, scaleY};
    }

    public static void setAnimations(View view){
        ViewCompat.setAlpha(view, 1);
        ViewCompat.setScaleY(view, 1);
        ViewCompat.setScaleX(view, 1);
        ViewCompat.setTranslationY(view, 0);
        ViewCompat.setTranslationX(view, 0);
        // Pivot is the centre of the measured size with integer division (height 101 gives 50); an
        // unmeasured view gets pivot 0, its corner.
        ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        // Clears interpolator and start delay so settings from earlier animations do not carry
        // over.
        ViewCompat.animate(view)
                .setInterpolator(null)
                .setStartDelay(0);
    }
}
