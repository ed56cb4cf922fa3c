package com.galsatix.keyboard.ads;

/**
 * Which ad helper serves the keyboard's ad strip.
 */
public enum AdsType {
    SimpleBanner,
    AdsKeyword,
    AdsQueryAdmob,
    MyTarget,
    OmegaAds,
    Support12,
    Support24,
    Support24Native,
    Support100,
    Support100Native
}
