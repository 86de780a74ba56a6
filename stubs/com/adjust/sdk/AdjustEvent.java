/*
 * Stand-in for the Adjust SDK (com.adjust.sdk), which no registry here serves: what it is given is
 * written to the log and nothing leaves the device.
 */
package com.adjust.sdk;

public class AdjustEvent {
    private final String mEventToken;

    public AdjustEvent(String eventToken) {
        mEventToken = eventToken;
    }

    @Override
    public String toString() {
        return mEventToken;
    }
}
