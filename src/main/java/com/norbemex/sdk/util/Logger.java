package com.norbemex.sdk.util;

import android.util.Log;

import com.norbemex.sdk.BuildConfig;

/**
 * Routes log messages to android.util.Log under one fixed tag, at levels from verbose to wtf,
 * printing them only when BuildConfig.DEBUG is true; applicationError is the one method that logs
 * in every build. Each level has a message-only form and one that also records a throwable's stack
 * trace.
 */
public class Logger {

    /**
     * Every method passes this same tag, so filtering the log by it shows all messages from this
     * class.
     */
    private static final String TAG = "OmegaKeyboardSDK";

    public static void verbose(String message) {
        if (BuildConfig.DEBUG) {
            Log.v(TAG, message);
        }
    }

    public static void verbose(String message, Throwable throwable) {
        if (BuildConfig.DEBUG) {
            Log.v(TAG, message, throwable);
        }
    }

    public static void debug(String message) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, message);
        }
    }

    public static void debug(String message, Throwable throwable) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, message, throwable);
        }
    }

    public static void info(String message) {
        if (BuildConfig.DEBUG) {
            Log.i(TAG, message);
        }
    }

    public static void info(String message, Throwable throwable) {
        if (BuildConfig.DEBUG) {
            Log.i(TAG, message, throwable);
        }
    }

    public static void warn(String message) {
        if (BuildConfig.DEBUG) {
            Log.w(TAG, message);
        }
    }

    public static void warn(String message, Throwable throwable) {
        if (BuildConfig.DEBUG) {
            Log.w(TAG, message, throwable);
        }
    }

    public static void error(String message) {
        if (BuildConfig.DEBUG) {
            Log.e(TAG, message);
        }
    }

    public static void error(String message, Throwable throwable) {
        if (BuildConfig.DEBUG) {
            Log.e(TAG, message, throwable);
        }
    }
    public static void wtf(String message) {
        if (BuildConfig.DEBUG) {
            Log.wtf(TAG, message);
        }
    }

    public static void wtf(String message, Throwable throwable) {
        if (BuildConfig.DEBUG) {
            Log.wtf(TAG, message, throwable);
        }
    }

    /**
     * No DEBUG check, so this error reaches the log in release builds too, where error() prints
     * nothing.
     */
    public static void applicationError(String message) {
        Log.e(TAG, message);
    }
}
