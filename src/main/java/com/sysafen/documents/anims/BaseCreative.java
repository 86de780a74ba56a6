/*
 * Builds one AnimatorSet from animators added one at a time. The duration and listeners are set on
 * the set, so they apply to all of its animators at once.
 */
package com.sysafen.documents.anims;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;

/**
 * Collects animators and plays them together with one duration and one set of listeners.
 */
public class BaseCreative {
    private final ArrayList<Animator> mAnimators = new ArrayList<>();
    private final AnimatorSet mAnimatorSet = new AnimatorSet();

    public void addAnimator(Animator animator) {
        mAnimators.add(animator);
    }

    public void addListener(Animator.AnimatorListener listener) {
        mAnimatorSet.addListener(listener);
    }

    public void setDuration(long duration) {
        mAnimatorSet.setDuration(duration);
    }

    public void startAnimationTogether() {
        // The list reaches the set only here, so animators must be added before this call.
        mAnimatorSet.playTogether(mAnimators);
        mAnimatorSet.start();
    }
}
