/*
 * A language sets up its layouts, computes its key indices, and supplies its label.
 */
package com.galsatix.keyboard.keyboard.languages.common;

public interface LanguageInterface {
    void init();

    void initIndex();

    String getABC();
}
