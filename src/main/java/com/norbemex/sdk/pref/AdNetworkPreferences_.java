/*
 * Gives typed access to two long values in the private shared-preferences file named
 * AdNetworkPreferences. The outer class reads them through LongPrefField accessors, and edit()
 * returns an editor whose fields write the same keys, so reader and editor must keep their key
 * strings identical.
 */
package com.norbemex.sdk.pref;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

public final class AdNetworkPreferences_
    extends SharedPreferencesHelper
{

    public AdNetworkPreferences_(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        super(context.getSharedPreferences("AdNetworkPreferences", 0));
    }

    public AdNetworkPreferencesEditor_ edit() {
        return new AdNetworkPreferencesEditor_(getSharedPreferences());
    }

    public LongPrefField latestSuggestKeywordUpdateEpoch() {
        // An absent key reads as 0 here, while the other value reads as 1, matching the
        // interface's DefaultLong.
        return longField("latestSuggestKeywordUpdateEpoch", 0L);
    }

    public LongPrefField latestKeywordUpdateEpoch() {
        return longField("latestKeywordUpdateEpoch", 1L);
    }

    public final static class AdNetworkPreferencesEditor_
        extends EditorHelper<AdNetworkPreferencesEditor_>
    {

        AdNetworkPreferencesEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public LongPrefEditorField<AdNetworkPreferencesEditor_> latestSuggestKeywordUpdateEpoch() {
            return longField("latestSuggestKeywordUpdateEpoch");
        }

        public LongPrefEditorField<AdNetworkPreferencesEditor_> latestKeywordUpdateEpoch() {
            return longField("latestKeywordUpdateEpoch");
        }

    }

}
