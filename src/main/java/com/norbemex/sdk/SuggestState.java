/*
 * Lists three suggest states, NONE, OPEN and CLOSE, with no attached data.
 */
package com.norbemex.sdk;

public enum SuggestState {
    NONE,
    OPEN,
    CLOSE
}
