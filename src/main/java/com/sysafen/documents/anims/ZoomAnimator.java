/*
 * Scales a view on both axes between full size and zero over a given duration. Each method builds
 * a BaseCreative holding one ObjectAnimator for X and one for Y, sets the duration and starts it;
 * the overloads also add an Animator listener.
 */
package com.sysafen.documents.anims;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ZoomAnimator {
    /**
     * Shrinks from scale 1 to 0. Scale does not change layout, so the view keeps its space but is
     * drawn at size zero afterwards.
     */
    public static void playZoomOut(View view, long time) {
        BaseCreative zoomOutCreative = new BaseCreative();
        zoomOutCreative.addAnimator(ObjectAnimator.ofFloat(view, BaseObjectAnimator.SCALE_X, 1, 0));
        zoomOutCreative.addAnimator(ObjectAnimator.ofFloat(view, BaseObjectAnimator.SCALE_Y, 1, 0));
        zoomOutCreative.setDuration(time);
        zoomOutCreative.startAnimationTogether();
    }

    /**
     * The listener is added to the BaseCreative that runs both axis animators.
     */
    public static void playZoomOut(View view, long time, Animator.AnimatorListener listenerAdapter) {
        BaseCreative zoomOutCreative = new BaseCreative();
        zoomOutCreative.addAnimator(ObjectAnimator.ofFloat(view, BaseObjectAnimator.SCALE_X, 1, 0));
        zoomOutCreative.addAnimator(ObjectAnimator.ofFloat(view, BaseObjectAnimator.SCALE_Y, 1, 0));
        zoomOutCreative.addListener(listenerAdapter);
        zoomOutCreative.setDuration(time);
        zoomOutCreative.startAnimationTogether();
    }

    /**
     * Grows from scale 0 to 1. The explicit start value means a view already at full size drops to
     * zero at the first frame and then grows.
     */
    public static void playZoomIn(View view, long time, Animator.AnimatorListener listenerAdapter) {
        BaseCreative zoomInCreative = new BaseCreative();
        zoomInCreative.addAnimator(ObjectAnimator.ofFloat(view, BaseObjectAnimator.SCALE_X, 0, 1));
        zoomInCreative.addAnimator(ObjectAnimator.ofFloat(view, BaseObjectAnimator.SCALE_Y, 0, 1));
        zoomInCreative.addListener(listenerAdapter);
        zoomInCreative.setDuration(time);
        zoomInCreative.startAnimationTogether();
    }

    /**
     * This is the same zoom-in without a listener, for callers that need no end callback.
     */
    public static void playZoomIn(View view, long time) {
        BaseCreative zoomInCreative = new BaseCreative();
        zoomInCreative.addAnimator(ObjectAnimator.ofFloat(view, BaseObjectAnimator.SCALE_X, 0, 1));
        zoomInCreative.addAnimator(ObjectAnimator.ofFloat(view, BaseObjectAnimator.SCALE_Y, 0, 1));
        zoomInCreative.setDuration(time);
        zoomInCreative.startAnimationTogether();
    }
}
