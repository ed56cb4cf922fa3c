/*
 * Builds a screen of tappable text rows: tutorial, rating prompt, support email, consent form,
 * another app's listing, privacy page and an uninstall shortcut, plus a version label. onCreate
 * makes the list, initViews fills it in a fixed order and registers this fragment as each row's
 * click listener, and onClick routes each tap by view id. Two rows are hidden at creation,
 * depending on stored state and on the platform level. The rating dialog is held in a field so
 * that a repeat tap or a pause can dismiss it.
 */
package com.galsatix.keyboard.material_design.new_design.fragment;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obnevik.keyboard.BuildConfig;
import com.obnevik.keyboard.R;
import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.ProductType;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.j;
import com.galsatix.keyboard.material_design.TutorialActivity;
import com.galsatix.keyboard.material_design.new_design.custom_views.AutoResizeTextView;

import java.util.ArrayList;
import java.util.List;

public class TabFragment6 extends Fragment implements View.OnClickListener, WeightInterface {
    View mainView;
    /**
     * Holds at most one rating dialog: rateApp replaces it, and each of its buttons clears it.
     */
    AlertDialog rateDialog;
    /**
     * Order matters. loadSettings reads index 3 as the version row, so inserting a row before
     * textVersion in initViews changes which row gets the version text.
     */
    List<AutoResizeTextView> listTextViews;
    int weightSum = 9;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment_6, container, false);
        view.setOnClickListener(null);
        initViews(view);
        mainView = view;
        // The consent row is hidden when j.getLastDays() returns -1 or more, or when
        // Settings.isEeaLocation is set and false. With a null isEeaLocation, only the first test
        // can hide it.
        if (j.getLastDays() >= -1 || (Settings.isEeaLocation != null && !Settings.isEeaLocation))
            view.findViewById(R.id.adsEeaMain).setVisibility(View.GONE);
        // From API level 28 the uninstall row is hidden, although it stays registered for clicks.
        if(Build.VERSION.SDK_INT >= 28)
            view.findViewById(R.id.deleteApp).setVisibility(View.GONE);
        loadSettings();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null && mainView != null) {
            LinearLayout contentFragment = mainView.findViewById(R.id.contentFragment);
            if (contentFragment != null) {
                contentFragment.setWeightSum(weightSum);
            }
        }
    }

    @Override
    public void setWeight(int weightSum) {
        this.weightSum = weightSum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listTextViews = new ArrayList<>();
    }

    void initViews(View view) {
        listTextViews.add((AutoResizeTextView) view.findViewById(R.id.textTutorial));
        listTextViews.add((AutoResizeTextView) view.findViewById(R.id.textRate));
        listTextViews.add((AutoResizeTextView) view.findViewById(R.id.textSupport));
        listTextViews.add((AutoResizeTextView) view.findViewById(R.id.textVersion));
        listTextViews.add((AutoResizeTextView) view.findViewById(R.id.adsEea));
        listTextViews.add((AutoResizeTextView) view.findViewById(R.id.moreApp));
        listTextViews.add((AutoResizeTextView) view.findViewById(R.id.privacyStatement));
        listTextViews.add((AutoResizeTextView) view.findViewById(R.id.deleteApp));
        for(TextView textView : listTextViews)
            textView.setOnClickListener(this);
        loadSettings();
    }

    public void loadSettings() {
        // The version label is the localized prefix plus a fixed literal, not a value read from
        // the installed package.
        String versionName = getResources().getString(R.string.version) + " 1.79";
        listTextViews.get(3).setText(versionName);
    }

    void rateApp() {
        // Dismisses any previous dialog first, so repeated taps never stack two prompts.
        if (rateDialog != null) {
            rateDialog.dismiss();
            rateDialog = null;
        }
        // Yes passes this app's package name to MainActivity.callRateGame; No opens the support
        // email instead.
        rateDialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.rate_text)
                .setPositiveButton(R.string.button_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.callRateGame(getActivity().getPackageName());
                        rateDialog = null;
                    }
                })
                .setNegativeButton(R.string.button_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        contactSupport();
                        rateDialog = null;
                    }
                })
                .show();
    }

    void openPrivacyStatement() {
        // Any failure to start the viewer, such as no app being able to open the link, is
        // swallowed, and the tap then does nothing.
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor.example/privacystatement-googleplay.html"));
            startActivity(browserIntent);
        } catch (Exception e) {}
    }

    void moreApp() {
        // Reuses MainActivity.callRateGame with a fixed package id other than this app's.
        MainActivity.callRateGame("com.obnevik.androiddialer");
    }

    private String getPhoneInfo() {
        // Four leading newlines leave blank space at the top of the mail body, above the
        // diagnostics.
        StringBuilder out = new StringBuilder();
        out.append("\n");
        out.append("\n");
        out.append("\n");
        out.append("\n");
        out.append("1C Big Keyboard");
        try {
            // If this app's own package cannot be found, the stack trace is printed and the
            // version line is left out.
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            out.append("Version " + packageInfo.versionName + " (" + packageInfo.versionCode + ")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        out.append("\nDevice: " + android.os.Build.MODEL + " (" + android.os.Build.PRODUCT + "/" + android.os.Build.DEVICE + ")");
        out.append("\nAndroid: " + android.os.Build.VERSION.RELEASE + " (" + android.os.Build.VERSION.SDK_INT + ")");
        out.append("\nOS Version: " + System.getProperty("os.version") + "(" + android.os.Build.VERSION.INCREMENTAL + ")");
        out.append(", " + j.getLastDays() + ", " + j.getDaysArterInstall());
        // Each lookup of another package has its own try block, so a package missing from the
        // device drops only its own line.
        try {
            out.append("\nGoogle Play Serices: " + getActivity().getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }
        try {
            out.append("\nGoogle Play Store: " + getActivity().getPackageManager().getPackageInfo("com.android.vending", 0).versionName + "(" + getActivity().getPackageManager().getPackageInfo("com.android.vending", 0).versionCode + ")");
        } catch (PackageManager.NameNotFoundException e) {
        }
        out.append("\n");
        out.append("\n");
        return out.toString();
    }

    void contactSupport() {
        // ACTION_SENDTO with a mailto URI limits the targets to mail apps, with the address
        // already filled in.
        Intent send = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@vendor.example", null));
        // The subject suffix comes from BuildConfig.PRODUCT_TYPE: it is the default label unless
        // one of two other ProductType values is set.
        String build = "Google Play";
        if (BuildConfig.PRODUCT_TYPE == ProductType.Amazon) {
            build = "Amazon";
        } else if (BuildConfig.PRODUCT_TYPE == ProductType.Samsung) {
            build = "Samsung";
        }
        send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.support_dialog_caption) + " (" + build + ")");
        send.putExtra(Intent.EXTRA_TEXT, getPhoneInfo());
        startActivity(Intent.createChooser(send, getString(R.string.support_dialog_caption)));
    }

    @Override
    public void onClick(View v) {
        // textVersion is registered as a listener but has no case here, so tapping it does
        // nothing.
        switch (v.getId()) {
            case R.id.textTutorial:
                Intent intent = new Intent(getActivity(), TutorialActivity.class);
                startActivity(intent);
                break;
            case R.id.textRate:
                rateApp();
                break;
            case R.id.textSupport:
                contactSupport();
                break;
            case R.id.moreApp:
                moreApp();
                break;
            case R.id.adsEea:
                // A null from MainActivity.getInstance() is checked for; in that case the tap is
                // ignored.
                MainActivity mainActivity = MainActivity.getInstance();
                if (mainActivity != null)
                    mainActivity.showConsentForm();
                break;
            case R.id.privacyStatement:
                openPrivacyStatement();
                break;
            case R.id.deleteApp:
                // ACTION_DELETE with a package URI opens the system uninstall prompt for that
                // package.
                Intent deleteIntent = new Intent(Intent.ACTION_DELETE);
                deleteIntent.setData(Uri.parse("package:" + "com.obnevik.keyboard"));
                startActivity(deleteIntent);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes a rating dialog that is still on screen when the fragment pauses.
        if (this.rateDialog != null) {
            this.rateDialog.dismiss();
        }
    }
}
