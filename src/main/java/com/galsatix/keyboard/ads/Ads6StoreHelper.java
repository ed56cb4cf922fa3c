/*
 * Declares an empty public class with no fields or methods.
 */
package com.galsatix.keyboard.ads;

public class Ads6StoreHelper {
}
