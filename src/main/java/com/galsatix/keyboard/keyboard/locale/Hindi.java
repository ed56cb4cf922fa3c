package com.galsatix.keyboard.keyboard.locale;

/**
 * Gujarati InScript keys. The small layout is the unshifted layer and the big layout the shifted
 * one, key for key.
 */
public class Hindi {

    public static final String keyboardGujaratiSmall = "ૌૈાીૂબહગદજડ઼ોે્િુપરકતચટૉંમનવલસ";
    public static final String keyboardGujaratiBig = "ઔઐઆઈઊભઙઘધઝઢઞઓએઅઇઉફઋખથછઠઑઁણનવળશ";
    public static final String keyboardGujaratiSmallExt = "યઃૃ";
    public static final String keyboardGujaratiBigExt = "ષઃૄ";
    public static final String keyboardGujaratiDigit = "૧૨૩૪૫૬૭૮૯૦";
}
