/*
 * Holds shared constants; PLATFORM_ID is sent as the "p" field of suggest requests.
 */
package com.norbemex.sdk.config;

public interface Define {

    int PLATFORM_ID = 2;

}
