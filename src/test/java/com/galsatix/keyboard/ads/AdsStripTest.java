package com.galsatix.keyboard.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.galsatix.keyboard.SoftKeyboard;
import com.galsatix.keyboard.j;
import com.galsatix.keyboard.keyboard.KeyboardHost;
import com.galsatix.keyboard.keyboard.suggesion.KeywordHistoryDb;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The keyboard's ad strip and its keyword targeting, through the running service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdsStripTest {

    /** The banner rate limit is process-wide: earlier tests' keyboards have just made requests. */
    @Before
    public void forgetEarlierRequests() {
        AdsKeywords.lastCall = 0;
    }

    /** Unpaid: a banner is requested; the ad service does not fill, the strip hides, typing goes on. */
    @Test
    public void noFillHidesTheStripAndTypingWorks() {
        KeyboardHost host = new KeyboardHost();
        ViewGroup strip = (ViewGroup) host.ime.getAdsLayout();
        assertEquals(1, strip.getChildCount());
        assertTrue(strip.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(0, SoftKeyboard.adsHeightKb);
        host.type("hi yo");
        assertEquals("Hi yo", host.text());
    }

    /** Paid: no banner is requested and the strip stays hidden. */
    @Test
    public void paidUserGetsNoAds() {
        j.savePurchased(RuntimeEnvironment.getApplication(), true, false);
        KeyboardHost host = new KeyboardHost();
        ViewGroup strip = (ViewGroup) host.ime.getAdsLayout();
        assertEquals(0, strip.getChildCount());
        assertEquals(View.GONE, strip.getVisibility());
    }

    /** A keyword list from the keyword file server; typed words on it become the ad keywords. */
    @Test
    public void downloadedKeywordsTypedReachTheKeywordHistory() throws Exception {
        KeywordFileServer server = new KeywordFileServer();
        try {
            server.putFile("keywords.txt", "pizza\ncoffee\n".getBytes("UTF-8"));
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString(DownloadKeywords.prefKeywordsServer, server.getBaseUrl()).commit();
            KeyboardHost host = new KeyboardHost();
            DownloadKeywords download = new DownloadKeywords();
            download.FileName = "keywords.txt";
            download.FileSifix = "en";
            download.execute().get();
            ShadowLooper.idleMainLooper();

            KeywordHistoryDb history = host.ime.getAdsHelperIn().keywordHistory;
            assertNull(history.getNextKeyword());
            host.type("coffee and pizza ");
            assertEquals("pizza", history.getNextKeyword());
            assertEquals("coffee", history.getNextKeyword());
        } finally {
            server.stop();
        }
    }
}
