/*
 * Shows the purchase options screen: an in-app purchase, a rewarded video and, when remote
 * settings allow, a friend invitation. Button taps are routed through one click handler keyed by
 * view id. Remote values read at view creation decide which options appear and whether prices are
 * fetched from the billing helper into the shared Settings fields. The remaining ad-free day count
 * is drawn at creation and can be redrawn later through updateDaysWithoutAds.
 */
package com.galsatix.keyboard.material_design.new_design.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obnevik.keyboard.R;
import com.galsatix.keyboard.FirebaseHelper;
import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.ads.FirebaseSettinsItem;
import com.galsatix.keyboard.ads.RefHelper;
import com.galsatix.keyboard.billing.BillingHelper;
import com.galsatix.keyboard.j;
import com.galsatix.keyboard.material_design.new_design.custom_views.DialogHelper;

import java.util.Locale;

public class PurchaseFragment extends Fragment implements View.OnClickListener {

    public PurchaseFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_purchase, container, false);
        view.setOnClickListener(null);

        initViews(view);

        return view;
    }

    void initViews(View view){
        // A nonzero CallGA remote value enables the in-app purchase option and price loading; zero
        // hides that option.
        boolean callGA = FirebaseSettinsItem.CallGA.getValue() != 0;

        TextView price = (TextView) view.findViewById(R.id.dialogItemPrice);
        if (callGA) {
            // Prices are stored in Settings as well as shown, with index 0 as the item price and
            // index 1 as the subscription price, so other views that read Settings see them too.
            Settings.price = BillingHelper.getPrices(0);
            price.setText(Settings.price != null ? Settings.price : "");
            TextView subscriptionPrice = (TextView) view.findViewById(R.id.dialogSubscriptionPrice);
            Settings.subscriptionPrice = BillingHelper.getPrices(1);
            subscriptionPrice.setText(Settings.subscriptionPrice != null ? Settings.subscriptionPrice : "");
        }
        View innappBtn = view.findViewById(R.id.innappPurchase);
        if (callGA) {
            innappBtn.setOnClickListener(this);
        }else {
            innappBtn.setVisibility(View.GONE);
            View line = view.findViewById(R.id.pur_line_1);
            if (line != null)
                line.setVisibility(View.GONE);
        }
        View subscBtn = view.findViewById(R.id.subscriptionPurchase);
        // The subscription option and its divider are hidden whatever the remote values are.
        subscBtn.setVisibility(View.GONE);
        View line2 = view.findViewById(R.id.pur_line_2);
        if (line2 != null)
            line2.setVisibility(View.GONE);

        View adsBtn = view.findViewById(R.id.rewardedVideo);
        adsBtn.setOnClickListener(this);

        // Matches any locale whose string form starts with "ru", such as ru_RU, and sets the three
        // option labels to 20sp.
        if (Locale.getDefault().toString().toLowerCase().startsWith("ru")){
            ((TextView) view.findViewById(R.id.rewardedVideoText)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ((TextView) view.findViewById(R.id.subscriptionText)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ((TextView) view.findViewById(R.id.inappText)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }

        updateDaysWithoutAds(view);

        // A positive RefTimerHour remote value turns on the invite-friend section; 0 or less hides
        // it.
        int refTimer = FirebaseSettinsItem.RefTimerHour.getValue();

        View inviteFriendLayout = view.findViewById(R.id.inviteFriend);
        if (inviteFriendLayout != null) {
            inviteFriendLayout.setOnClickListener(this);
            inviteFriendLayout.setVisibility(refTimer > 0 ? View.VISIBLE : View.GONE);
        }

        if (refTimer > 0) {
            int referalCount = Settings.getReferalCount(getActivity());
            Button buttonReferal = (Button) view.findViewById(R.id.buttonInviteFriend);
            buttonReferal.setOnClickListener(this);
            TextView countInviteFriend2 = (TextView) view.findViewById(R.id.countInviteFriend2);
            // A negative stored count is shown as 0.
            if (referalCount < 0) referalCount = 0;
            countInviteFriend2.setText(getActivity().getString(R.string.count_invite_friend2) + " " + referalCount);
        }
    }

    public void updateDaysWithoutAds(View v) {
        // Passing null reuses the fragment's current view, so callers can refresh the count after
        // creation; nothing happens once the view or the activity is gone.
        View view = (v == null ? getView() : v);
        Activity activity = getActivity();
        if (view == null || activity == null) return;

        TextView numberDays = (TextView) view.findViewById(R.id.numberDaysWithoutAds);
        int count = j.getLastDays(activity);
        // Follows the same rule as the purchase panel: hidden at 0 or less, singular text for 1,
        // and the count inserted into the plural text otherwise.
        if (count > 0) {
            numberDays.setVisibility(View.VISIBLE);
            Resources resources = activity.getResources();
            String text = count == 1 ? resources.getString(R.string.rewarded_video_days_without_ads_1) :
                    resources.getString(R.string.rewarded_video_days_without_ads, String.valueOf(count));
            numberDays.setText(text);
        }else {
            numberDays.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rewardedVideo:
                MainActivity.getInstance().loadRewardedVideoAd();
                break;
            case R.id.buttonInviteFriend:
                // The referral number is sent in an analytics event and the send status is stored.
                // The referral code is then submitted, and the same number is appended to a store
                // link shared through the system chooser.
                String referalNumber = Settings.getNumber(getActivity());
                FirebaseHelper.sendEvent("SendInviteFriend", referalNumber);
                Settings.saveSendReferal(getActivity(), Settings.SendReferalStatus.Send);
                RefHelper.sendRefCode(Settings.getReferalCode(getActivity()), getActivity(), FirebaseHelper.refCountListner);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.obnevik.keyboard&referrer=utm_source%3Dgoogle-play%26utm_content%3D" + referalNumber);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, null));
                break;

            case R.id.innappPurchase:
                MainActivity.doBuy(MainActivity.getInstance());
                break;

            case R.id.subscriptionPurchase:
                MainActivity activity = MainActivity.getActivity();
                DialogHelper.getInstance(activity).showSunInfo(activity, true);

                break;
        }
    }
}
