package com.galsatix.keyboard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TagManagerStartTest {

    /** At app start the remote values come from the default container (res/raw/gtm.json). */
    @Test
    public void appStartLoadsTheDefaultContainer() {
        ShadowLooper.idleMainLooper();
        assertEquals("1", TagManagerHelper.tagManager_getString("ShowGif"));
    }
}
