package com.norbemex.sdk.util;

import java.text.Normalizer;
import java.util.Locale;

public class StringUtils {

    /**
     * The form keywords are matched in: NFKC (full-width to half-width and the like), lower case,
     * no surrounding spaces.
     */
    public static String normalize(String text) {
        if (text == null) return "";
        return Normalizer.normalize(text, Normalizer.Form.NFKC).toLowerCase(Locale.ROOT).trim();
    }
}
