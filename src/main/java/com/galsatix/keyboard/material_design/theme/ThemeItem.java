package com.galsatix.keyboard.material_design.theme;

/**
 * One entry of the theme list: the theme's index, or -1 for the entry that adds a theme.
 */
public class ThemeItem {
    private final int themeIndex;

    public ThemeItem(int themeIndex) {
        this.themeIndex = themeIndex;
    }

    public int getThemeIndex() {
        return themeIndex;
    }

    public boolean isAddItem() {
        return themeIndex == -1;
    }
}
