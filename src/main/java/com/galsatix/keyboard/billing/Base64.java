package com.galsatix.keyboard.billing;

/**
 * Base64 decoding for the public key and the purchase signatures. Malformed input throws
 * IllegalArgumentException, which the callers catch.
 */
public class Base64 {

    public static byte[] decode(String s) {
        return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
    }
}
