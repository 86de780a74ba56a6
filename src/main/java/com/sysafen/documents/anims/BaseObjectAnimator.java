package com.sysafen.documents.anims;

/**
 * View property names the animators drive.
 */
public class BaseObjectAnimator {
    public static final String SCALE_X = "scaleX";
    public static final String SCALE_Y = "scaleY";
}
