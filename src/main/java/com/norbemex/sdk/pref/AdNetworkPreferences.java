/*
 * Declares two long values kept in one shared-preferences store; latestKeywordUpdateEpoch defaults
 * to 1, the other to 0.
 */
package com.norbemex.sdk.pref;

import org.androidannotations.annotations.sharedpreferences.DefaultLong;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface AdNetworkPreferences {
    long latestSuggestKeywordUpdateEpoch();
    @DefaultLong(1)
    long latestKeywordUpdateEpoch();
}
