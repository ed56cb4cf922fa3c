package com.galsatix.keyboard.billing;

/**
 * Thrown by IabHelper2's blocking billing calls; carries the IabResult that the async wrappers
 * hand on to their listeners.
 */
public class IabException extends Exception {
    IabResult mResult;

    public IabException(int response, String message) {
        this(response, message, null);
    }

    public IabException(int response, String message, Exception cause) {
        super(message, cause);
        mResult = new IabResult(response, message);
    }

    public IabResult getResult() {
        return mResult;
    }
}
