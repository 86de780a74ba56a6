package com.sysafen.documents;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Plays the device around the app under Robolectric, for the start command and the tests: starts
 * the app's activities that it asks for, keeps them in a back stack, lets finished ones go, gives
 * the user's grant when a screen asks for storage, and runs the main looper.
 */
public class AppDriver {
    public final Application app = RuntimeEnvironment.getApplication();
    /** Intents for other apps (store, browser, mail, share, settings), in the order asked. */
    public final List<Intent> external = new ArrayList<>();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final long realPauseMs;

    /**
     * realPauseMs: wall-clock time each step gives background threads.
     */
    public AppDriver(long realPauseMs) {
        this.realPauseMs = realPauseMs;
    }

    public Activity launch(Intent intent) {
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.push(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(intent.toString(), e);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /**
     * Runs the given number of 100 ms steps of the main looper, following what the app asks for.
     */
    public Activity run(int steps) {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (realPauseMs > 0) {
                try {
                    Thread.sleep(realPauseMs);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            grantStorage();
            // Robolectric hands out the latest start first; the device starts them in order.
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
            for (Intent next : started) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    launch(next);
                } else {
                    external.add(next);
                }
            }
            dropFinished();
        }
        return top();
    }

    /** Enough steps for the app's own 2 s delays to pass. */
    public Activity settle() {
        return run(40);
    }

    private void grantStorage() {
        Activity activity = top();
        if (activity == null) {
            return;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    private void dropFinished() {
        boolean topGone = false;
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            if (controller.get().isFinishing()) {
                topGone |= controller == stack.peek();
                stack.remove(controller);
                destroy(controller);
            }
        }
        if (topGone && !stack.isEmpty()) {
            stack.peek().restart().resume();
        }
    }

    private static void destroy(ActivityController<? extends Activity> controller) {
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Ends every screen, as leaving the app would. */
    public void finishAll() {
        while (!stack.isEmpty()) {
            destroy(stack.pop());
        }
    }
}
