/*
 * Stand-in for Flurry (com.flurry.android): its remote-config server is gone and the real SDK
 * cannot be pointed at this machine, so the config is served from a local file, a JSON object of
 * config keys to string values, at the path in the system property "flurry.config.file". With no
 * property or no readable file, the fetch fails as an unreachable server would.
 */
package com.flurry.android;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Listeners hear on the main thread, after the call that caused the report has returned.
 */
public class FlurryConfig {
    static FlurryConfig sInstance = new FlurryConfig();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<FlurryConfigListener> mListeners = new ArrayList<>();
    private JSONObject mFetched;
    private JSONObject mActive = new JSONObject();

    public static FlurryConfig getInstance() {
        return sInstance;
    }

    public void registerListener(FlurryConfigListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(FlurryConfigListener listener) {
        mListeners.remove(listener);
    }

    public void fetchConfig() {
        String path = System.getProperty("flurry.config.file");
        try {
            mFetched = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            mMainHandler.post(() -> {
                for (FlurryConfigListener listener : mListeners) {
                    listener.onFetchError(false);
                }
            });
            return;
        }
        mMainHandler.post(() -> {
            for (FlurryConfigListener listener : mListeners) {
                listener.onFetchSuccess();
            }
        });
    }

    /**
     * Makes the last fetched values the ones getString answers from.
     */
    public void activateConfig() {
        mActive = mFetched;
        mMainHandler.post(() -> {
            for (FlurryConfigListener listener : mListeners) {
                listener.onActivateComplete(false);
            }
        });
    }

    public String getString(String key, String defaultValue) {
        return mActive.optString(key, defaultValue);
    }
}
