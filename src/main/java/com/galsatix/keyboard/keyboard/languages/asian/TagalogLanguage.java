/*
 * Reuses the Spanish keyboard setup: init runs EspanolLanguage.init first, then replaces only the
 * locale type, display name and locale code.
 */
package com.galsatix.keyboard.keyboard.languages.asian;

import com.galsatix.keyboard.LocaleType;
import com.galsatix.keyboard.keyboard.languages.european.EspanolLanguage;

public class TagalogLanguage extends EspanolLanguage {

    @Override
    public void init() {
        super.init();
        localeType = LocaleType.Tagalog;
        fullLocale = "Tagalog";
        locale = "tl";
    }
}
