package com.galsatix.keyboard.keyboard.predict;

/**
 * Predict feature interface
 */
public interface IPredictLayout {
    /**
     * Selected wordfromPack in prediction panel
     * @param index wordfromPack index in prediction panel
     */
    void selectCharacter(int index);

    /**
     * Select current word and replace word in edit field
     * @param index wordfromPack index in prediction panel
     * @param character Character which pressed by user
     */
    void replaceCharacter(int index, char character);
}
