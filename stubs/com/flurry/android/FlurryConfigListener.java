/*
 * Stand-in for Flurry (com.flurry.android): its remote-config server is gone and the real SDK
 * cannot be pointed at this machine, so the config is served from a local file, a JSON object of
 * config keys to string values, at the path in the system property "flurry.config.file". With no
 * property or no readable file, the fetch fails as an unreachable server would.
 */
package com.flurry.android;

public interface FlurryConfigListener {
    void onFetchSuccess();

    void onFetchNoChange();

    void onFetchError(boolean isRetrying);

    void onActivateComplete(boolean isCache);
}
