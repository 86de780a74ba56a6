package com.sysafen.documents.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

public class Utility {
    private static final String FEEDBACK_EMAIL = "feedback@mail.example";

    public static void changeColorStatusBar(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * The store page of that package.
     */
    public static void funcGotoGP(Context context, String packageName) {
        WebUtil.goToGooglePlay2(context, packageName);
    }

    public static void funcPolicy(Activity activity, String url) {
        WebUtil.openUrl(activity, url);
    }

    /**
     * A pulse that grows the view by a tenth and back, for as long as it is shown.
     */
    public static void funcRepeatAnim(View view) {
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f));
        pulse.setDuration(600);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.start();
    }

    public static void funcSendEmail(Context context) {
        WebUtil.sendFeedBack(context, FEEDBACK_EMAIL, "");
    }

    /**
     * The installed version code, or 0 if the package cannot be read.
     */
    public static int getVersionApp(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Window set-up before show: the layout draws its own card on a transparent window as wide as
     * the screen.
     */
    public static void setUpDialog(Dialog dialog, Activity activity) {
        dialog.setOwnerActivity(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
