/*
 * Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk), which no registry here
 * serves: interstitials in test mode. A load succeeds and is reported on the main thread after the
 * call returns; a shown ad reports opened and then closed.
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final int mErrorCode;
    private final String mErrorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorCode + ": " + mErrorMessage;
    }
}
