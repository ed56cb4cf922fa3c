/*
 * Hosts the settings screens: on creation it loads the shared Settings, sets up the store that
 * matches the build (an InAppManager for Amazon, BillingHelper otherwise) and shows MainFragment.
 * A static instance, set on create and resume and cleared on destroy, lets billing code and
 * fragments reach the live activity through static helpers such as doBuy and cppBuyResult.
 * Purchase results are passed to j.savePurchased, and rewarded videos extend the ad-free end time
 * kept in preferences.
 */
package com.galsatix.keyboard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.obnevik.keyboard.BuildConfig;
import com.obnevik.keyboard.R;
import com.galsatix.keyboard.amazon_iap.InAppManager;
import com.galsatix.keyboard.billing.BillingHelper;
import com.galsatix.keyboard.material_design.new_design.MainFragment;

/**
 * The settings app: loads the settings the keyboard uses and shows MainFragment with its tabs.
 */
public class MainActivity extends AppCompatActivity {
    public static final String TAG = "Keyboard";
    public static final boolean TRACE = false;

    private static MainActivity instance;

    View mainView;
    // Purchases of the Amazon build; the other builds buy through BillingHelper.
    InAppManager inAppManager;

    public static MainActivity getInstance() {
        return instance;
    }

    public static MainActivity getActivity() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before Settings.loadSetting and the billing setup, so any static helper called from
        // them can already find this activity.
        instance = this;
        Settings.loadSetting(this);
        if (BuildConfig.PRODUCT_TYPE == ProductType.Amazon) {
            inAppManager = new InAppManager(this);
        } else {
            new BillingHelper().init(this);
        }

        setContentView(R.layout.activity_main);
        mainView = findViewById(R.id.mainView);

        // On recreation the fragment manager restores MainFragment itself; replacing it again
        // would build a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.mainView, new MainFragment())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming makes this the instance again, so the static helpers reach the activity in
        // front.
        instance = this;
        if (inAppManager != null) {
            inAppManager.onResume();
        } else {
            BillingHelper.onResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BillingHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BillingHelper.dispose();
        // Cleared only if no other activity has registered itself since, so a late onDestroy of an
        // older instance does not hide a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Buys the one-time unlock (index 0 of BillingHelper's list, MySku.UNLOCK on Amazon).
     */
    public static void doBuy(MainActivity activity) {
        // A null activity, or one without inAppManager, goes to BillingHelper even in the Amazon
        // build.
        if (activity != null && activity.inAppManager != null) {
            activity.inAppManager.purchase();
        } else {
            BillingHelper.doBuy(0, 1);
        }
    }

    /**
     * A consumed purchase, already verified by BillingHelper; number is the quantity bought.
     */
    public static boolean cppBuyResult(int id, int number, String json, String sig) {
        MainActivity activity = getActivity();
        // With no activity the purchase is not recorded and false is returned; number is not used,
        // and the purchase is handled as one-time (subs false).
        return activity != null && activity.BuyResult(id, json, sig, false);
    }

    /**
     * A purchase of BillingHelper's list, already verified by it: the unlock or the subscription
     * is now in force. Returns false for an id not in the list.
     */
    public boolean BuyResult(int id, String json, String sig, boolean subs) {
        if (BillingHelper.getSku(id) == null)
            return false;
        logEventParam(subs ? "BuySubscription" : "Buy", BillingHelper.getSkuString(id), "OK");
        j.savePurchased(this, true, subs);
        return true;
    }

    /**
     * The store reports no purchase: nothing bought is in force any more.
     */
    public void onNonBuys() {
        // Both calls pass false, one with subs false and one with subs true, the same argument
        // position where BuyResult passes its subs flag.
        j.savePurchased(this, false, false);
        j.savePurchased(this, false, true);
    }

    public static void logEventParam(String name, String param, String value) {
        j.logEventParam(name, param, value);
    }

    /**
     * Shows a rewarded video; watching it to the end adds the reward's days without ads.
     */
    public void loadRewardedVideoAd() {
        RewardedAd.load(this, getString(R.string.rewarded_video_ad_unit_id), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        rewardedAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                                // Days are added to the later of the saved end and now: an end
                                // still in the future is extended, while a past or missing one (0)
                                // restarts from the current time.
                                long end = Math.max(prefs.getLong(j.prefDaysWithoutAdsEnd, 0), System.currentTimeMillis());
                                // The reward amount is scaled by j.DAY before being added; for
                                // example, an amount of 2 adds 2 * j.DAY to end.
                                prefs.edit().putLong(j.prefDaysWithoutAdsEnd, end + rewardItem.getAmount() * j.DAY).apply();
                                logEventParam("RewardedVideo", "Reward", String.valueOf(rewardItem.getAmount()));
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        logEventParam("RewardedVideo", "Failed", String.valueOf(error.getCode()));
                    }
                });
    }

    public View getMainView() {
        return mainView;
    }

    /**
     * Opens the store page of the package pkg: the store app if there is one, else the web page.
     */
    public static void callRateGame(String pkg) {
        // Falls back to the Application when no activity is alive, which is why the intent needs
        // FLAG_ACTIVITY_NEW_TASK: starting an activity from a non-activity context requires it.
        Context context = instance != null ? instance : AppApplication.getInstance();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
            context.startActivity(intent);
        }
    }

    /**
     * Asks whether ads may be personalised and keeps the answer (prefAdsPersonalized).
     */
    public void showConsentForm() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons share this listener: the positive one stores true and the negative
                // one false; closing the dialog without a button leaves the stored value as it
                // was.
                PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit()
                        .putBoolean("prefAdsPersonalized", which == DialogInterface.BUTTON_POSITIVE)
                        .apply();
            }
        };
        new AlertDialog.Builder(this)
                .setMessage(R.string.ads_consent_text)
                .setPositiveButton(R.string.ads_consent_personalized, listener)
                .setNegativeButton(R.string.ads_consent_non_personalized, listener)
                .show();
    }
}
