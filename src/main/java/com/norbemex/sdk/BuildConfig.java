package com.norbemex.sdk;

/**
 * Build constants of the bundled sdk: a release build, so Logger writes nothing.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
