package com.galsatix.keyboard.billing;

import com.android.billingclient.api.BillingClient;

/**
 * Result of a billing operation: a BillingResponseCode (or one of IabHelper2's own negative codes)
 * and a message that names the code.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // The message always ends with the description of the code, so a log line tells the code
        // even when the caller gave no text.
        if (message == null || message.trim().length() == 0) {
            mMessage = IabHelper2.getResponseDesc(response);
        } else {
            mMessage = message + " (response: " + IabHelper2.getResponseDesc(response) + ")";
        }
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == BillingClient.BillingResponseCode.OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String toString() {
        return "IabResult: " + getMessage();
    }
}
