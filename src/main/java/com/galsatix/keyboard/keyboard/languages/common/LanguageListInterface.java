package com.galsatix.keyboard.keyboard.languages.common;

import java.util.List;

/**
 * A language whose keys come from character lists read from assets rather than from one layout
 * string.
 */
public interface LanguageListInterface {
    String getFileName();

    void setChars(List<String> chars, List<String> charsPortrait);

    List<String> getListChars();

    List<String> getListCharsLand();

    List<String> getPredictExtras();

    List<String> getMaskExtras();

    int getCountPredictExtras();
}
