/*
 * Exercises the purchase, help and referral parts of the settings app under Robolectric with no
 * store to connect to. Each test starts a new MainActivity in start() and switches screens through
 * openTab. openTab clicks a tab, drains the main looper and returns the view of the fragment in
 * MainFragment's content container. Tests then check the views, the stored preferences and the
 * values the referral helpers return.
 */
package com.galsatix.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.galsatix.keyboard.material_design.new_design.MainFragment;
import com.obnevik.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.galsatix.keyboard.ads.RefHelper;

import localserver.ReferralServer;

/**
 * The purchase screen of the settings app, with Google Play billing that can't connect here.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseScreenTest {
    MainActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, and the idle runs the work
        // posted while it did.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    View openTab(int id) {
        activity.findViewById(id).performClick();
        idle();
        Fragment content = MainFragment.getInstanceFragment().getChildFragmentManager()
                .findFragmentById(R.id.contentMainFragment);
        return content.getView();
    }

    @Test
    public void buyAndVideoWithNoStoreLeaveTheAppUnpaid() {
        View screen = openTab(R.id.tabPurchase);
        assertTrue(j.getLastDays(activity) < -1);
        // Without a store no price is filled in and the ad-free days counter stays hidden.
        assertEquals("", ((TextView) screen.findViewById(R.id.dialogItemPrice)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.numberDaysWithoutAds).getVisibility());

        screen.findViewById(R.id.innappPurchase).performClick();
        screen.findViewById(R.id.rewardedVideo).performClick();
        idle();

        // Neither click may launch another activity when no store answers.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(j.getLastDays(activity) < -1);
    }

    @Test
    public void paidStatesShowOnTheScreensThatReadThem() {
        // Calls BuyResult directly with an empty JSON body. With the last argument false the
        // cancel-subscription button stays hidden, and with true it is shown.
        assertTrue(activity.BuyResult(0, "{}", "", false));
        View help = openTab(R.id.tabHelp);
        assertTrue(j.getLastDays() >= -1);
        assertEquals(View.GONE, help.findViewById(R.id.cancelSub).getVisibility());
        assertTrue(activity.BuyResult(1, "{}", "", true));
        assertEquals(View.VISIBLE, openTab(R.id.tabHelp).findViewById(R.id.cancelSub).getVisibility());

        // After onNonBuys, an ad-free end time set 3 days ahead, less 1000 ms, is expected to show
        // as "3" days. apply() updates the in-memory preferences at once, so the screen opened
        // next sees it.
        activity.onNonBuys();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putLong(j.prefDaysWithoutAdsEnd, System.currentTimeMillis() + 3 * j.DAY - 1000).apply();
        View screen = openTab(R.id.tabPurchase);
        TextView days = screen.findViewById(R.id.numberDaysWithoutAds);
        assertEquals(View.VISIBLE, days.getVisibility());
        assertEquals(activity.getString(R.string.rewarded_video_days_without_ads, "3"), days.getText().toString());
    }

    @Test
    public void referralCountAnsweredIsKeptForFriendsInvited() {
        // Calls the referral-count listener directly, as if an answer of 3 had arrived, and
        // Settings must keep it.
        FirebaseHelper.refCountListner.onRefCount(3);
        assertEquals(3, Settings.getReferalCount(activity));
    }

    @Test
    public void theRefusingReferralServerCountsNoFriend() throws Exception {
        ReferralServer server = new ReferralServer();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(RefHelper.prefRefServer, server.start()).apply();
        // Uses a one-element array so the lambda can store the result. 0 means no answer yet, and
        // the loop waits up to 100 × 50 ms for one.
        final int[] count = {0};
        try {
            RefHelper.sendRefCode(Settings.getReferalCode(activity), activity, c -> count[0] = c);
            for (int i = 0; i < 100 && count[0] == 0; i++) {
                Thread.sleep(50);
                idle();
            }
            // A refusing server is reported as -1, not as a count of zero friends.
            assertEquals(-1, count[0]);
        } finally {
            // Stopped in finally so a failed assertion still shuts the server down.
            server.stop();
        }
    }
}
