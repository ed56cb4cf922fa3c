/*
 * Builds a purchase-choice panel from a dialog layout. It fills in the item and subscription price
 * strings stored in Settings, shows how many ad-free days remain, and forwards clicks from four
 * buttons to one listener. All three constructors run the same setup, so the panel shows whatever
 * the shared Settings values hold at creation time.
 */
package com.galsatix.keyboard.material_design.new_design.custom_views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevik.keyboard.R;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.j;
import com.galsatix.keyboard.material_design.DesignUtils;

public class SelectTypePurchaseView extends LinearLayout{

    private Context context;

    public SelectTypePurchaseView(Context context) {
        super(context);
        initViews(context);
    }

    public SelectTypePurchaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SelectTypePurchaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    void initViews(Context context){
        this.context = context;
        inflate(context, R.layout.dialog_select_purchase, this);

        Button button = (Button) findViewById(R.id.negativeButton);
        DesignUtils.setUpperLocaleString(context, button, R.string.buttonBack);

        TextView price = (TextView) findViewById(R.id.dialogItemPrice);
        // A price that has not been loaded shows as empty text rather than the word null.
        price.setText(Settings.price != null ? Settings.price : "");
        TextView subscriptionPrice = (TextView) findViewById(R.id.dialogSubscriptionPrice);
        subscriptionPrice.setText(Settings.subscriptionPrice != null ? Settings.subscriptionPrice : "");

        TextView numberDays = (TextView) findViewById(R.id.numberDaysWithoutAds);
        int count = j.getLastDays(context);
        if (count > 0) {
            numberDays.setVisibility(VISIBLE);
            Resources resources = context.getResources();
            // A count of 1 uses the singular string; any larger count is formatted into the plural
            // string, so 3 inserts "3".
            String text = count == 1 ? resources.getString(R.string.rewarded_video_days_without_ads_1) :
                    resources.getString(R.string.rewarded_video_days_without_ads, String.valueOf(count));
            numberDays.setText(text);
        }else {
            numberDays.setVisibility(GONE);
        }

    }

    OnClickListener onClickListener;

    /**
     * Replaces the container's own click handling: the listener goes to the back, purchase,
     * subscription and rewarded-video buttons, so the caller tells them apart by view id.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        onClickListener = l;
        findViewById(R.id.negativeButton).setOnClickListener(onClickListener);
        findViewById(R.id.innappPurchase).setOnClickListener(onClickListener);
        findViewById(R.id.subscriptionPurchase).setOnClickListener(onClickListener);
        findViewById(R.id.rewardedVideo).setOnClickListener(onClickListener);
    }
}
