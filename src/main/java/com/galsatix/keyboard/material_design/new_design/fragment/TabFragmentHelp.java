/*
 * Builds the help tab, a list of tappable text entries that open the tutorial, rating, support
 * mail, privacy page, consent form, about dialog, subscription info and the uninstall screen.
 * onCreateView inflates the layout, and initViews collects the entries and points their clicks at
 * this fragment's onClick, which dispatches on view id. The rating dialog's No button leads into
 * the same support mail as the support entry, whose body is built by getPhoneInfo. setWeight
 * stores a weight sum that onViewCreated applies to the content layout, so it must be called
 * before the view is created.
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
import com.galsatix.keyboard.material_design.new_design.custom_views.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentHelp extends Fragment implements View.OnClickListener, WeightInterface{

    /**
     * Entries registered in initViews, all sharing this fragment as their click listener; created
     * once in onCreate.
     */
    List<AutoResizeTextView> listTextViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listTextViews = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mainView is stored here because onViewCreated reads it and returns early while it is
        // still null.
        View rootView = inflater.inflate(R.layout.tab_fragment_6, container, false);
        rootView.setOnClickListener(null);
        initViews(rootView);
        mainView = rootView;

        // The consent entry stays shown only when j.getLastDays returns below -1 and
        // Settings.isEeaLocation is true; a value of -1, for example, hides it.
        if(j.getLastDays(getActivity()) < -1 && Settings.isEeaLocation(getActivity())){
            // consent entry stays visible
        }else{
            rootView.findViewById(R.id.adsEeaMain).setVisibility(View.GONE);
        }
        // On API 28 (P) and above the uninstall entry is hidden, so its onClick case is only
        // reachable below that level.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            rootView.findViewById(R.id.deleteApp).setVisibility(View.GONE);
        }
        loadSettings();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Each id here matches a view registered in initViews; textVersion is registered too but
        // has no case, so a plain tap on it does nothing.
        switch (v.getId()) {
            case R.id.cancelSub:
                DialogHelper.getInstance(getActivity()).showSunInfo(getActivity(), false);
                break;
            case R.id.textTutorial:
                Intent tutorialIntent = new Intent(getActivity(), TutorialActivity.class);
                startActivity(tutorialIntent);
                break;
            case R.id.textRate:
                rateApp();
                break;
            case R.id.textSupport:
                contactSupport();
                break;
            case R.id.aboutApp:
                // MainActivity.getInstance may return null, and the dialog is then skipped instead
                // of being built without a host.
                MainActivity activity = MainActivity.getInstance();
                if(activity != null){
                    DialogHelper.getInstance(activity).showAbout(activity);
                }
                break;
            case R.id.privacyStatement:
                openPrivacyStatement();
                break;
            case R.id.adsEea:
                activity = MainActivity.getInstance();
                if(activity != null){
                    activity.showConsentForm();
                }
                break;
            case R.id.deleteApp:
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:com.obnevik.keyboard"));
                startActivity(intent);
                break;
        }
    }

    void openPrivacyStatement() {
        try{
            // Any exception from startActivity, such as having no app that handles the link, is
            // swallowed, so the tap then does nothing.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/privacystatement-googleplay/"));
            startActivity(i);
        }catch (Exception ignored){}
    }

    /**
     * Holds the rating dialog currently shown, so that a repeat call or onPause can dismiss it.
     */
    AlertDialog rateDialog;
    void rateApp() {
        // An earlier dialog is dismissed first, so at most one rating dialog is held in the field.
        if(rateDialog != null){
            rateDialog.dismiss();
            rateDialog = null;
        }
        rateDialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.rate_text)
                .setPositiveButton(R.string.button_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.callRateGame(getActivity().getPackageName());
                        rateDialog = null;
                    }
                })
                .setNegativeButton(R.string.button_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Answering No sends the user to the support mail instead of the store,
                        // through the same path as the support entry.
                        contactSupport();
                        rateDialog = null;
                    }
                })
                .show();
    }

    void moreApp() {
        MainActivity.callRateGame("com.obnevik.androiddialer");
    }

    void contactSupport() {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail.
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto","support@company.example", null));

        // The store label is picked from BuildConfig.PRODUCT_TYPE and added to the subject in
        // parentheses, giving "caption (label)".
        String from = BuildConfig.PRODUCT_TYPE == ProductType.Amazon ? "Amazon" :
                (BuildConfig.PRODUCT_TYPE == ProductType.Samsung ? "Samsung" :
                        "Google Play");

        mailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.support_dialog_caption)+" ("+from+")");
        mailIntent.putExtra(Intent.EXTRA_TEXT, getPhoneInfo());
        startActivity(Intent.createChooser(mailIntent, getString(R.string.support_dialog_caption)));
    }

    private String getPhoneInfo() {
        StringBuilder ph = new StringBuilder();
        // The leading blank lines leave room above the device details for the user's own message.
        ph.append("\n\n\n\n1C Big Keyboard");
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            ph.append("Version " + info.versionName+" ("+info.versionCode+")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ph.append("\nDevice: " + Build.MODEL + " (" + Build.PRODUCT + "/" + Build.DEVICE + ")");
        ph.append("\nAndroid: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
        ph.append("\nOS Version: " + System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")");

        ph.append(", " + j.getLastDays(getActivity()) + ", " + j.getDaysArterInstall());

        // Each lookup of another package has its own try, so a package that is not installed drops
        // only its own line from the report.
        try {
            ph.append("\nGoogle Play Serices: "+
                    getActivity().getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {

        }
        try {
            ph.append("\nGoogle Play Store: "
                    + getActivity().getPackageManager().getPackageInfo("com.android.vending", 0).versionName+
                "("+getActivity().getPackageManager().getPackageInfo("com.android.vending", 0).versionCode+")");
        } catch (PackageManager.NameNotFoundException e) {

        }

        ph.append("\n\n");
        return ph.toString();
    }

    View mainView;
    /**
     * Defaults to 9 when setWeight is never called before onViewCreated.
     */
    int weightSum = 9;
    @Override
    public void setWeight(int weight) {
        weightSum = weight;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getActivity() == null || mainView == null)
            return;
        LinearLayout contentFragment = (LinearLayout)mainView.findViewById(R.id.contentFragment);
        if(contentFragment != null){
            // For example, setWeight(6) before the view exists gives this LinearLayout a weight
            // sum of 6.
            contentFragment.setWeightSum(weightSum);
        }
    }

    void initViews(View rootView) {
        listTextViews.add((AutoResizeTextView) rootView.findViewById(R.id.textTutorial));
        listTextViews.add((AutoResizeTextView) rootView.findViewById(R.id.textRate));
        listTextViews.add((AutoResizeTextView) rootView.findViewById(R.id.textSupport));

        AutoResizeTextView textVersion = (AutoResizeTextView) rootView.findViewById(R.id.textVersion);
        listTextViews.add(textVersion);
        textVersion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long click unconsumed.
                DialogHelper.getInstance(getActivity()).renameUser(getActivity());
                return false;
            }
        });


        listTextViews.add((AutoResizeTextView) rootView.findViewById(R.id.adsEea));
        listTextViews.add((AutoResizeTextView) rootView.findViewById(R.id.privacyStatement));
        listTextViews.add((AutoResizeTextView) rootView.findViewById(R.id.deleteApp));
        listTextViews.add((AutoResizeTextView) rootView.findViewById(R.id.aboutApp));
        AutoResizeTextView cancelSub = (AutoResizeTextView) rootView.findViewById(R.id.cancelSub);
        // findViewById returns null when the inflated layout has no such view, so the entry is set
        // up only if it exists.
        if(cancelSub != null){
            // The subscription entry is visible only when the no-argument j.getLastDays returns
            // exactly -1.
            cancelSub.setVisibility(j.getLastDays() == -1 ? View.VISIBLE : View.GONE);
            listTextViews.add(cancelSub);
        }

        for(TextView textView : listTextViews){
            textView.setOnClickListener(this);
        }
        loadSettings();

        textVersion.setText(getResources().getString(R.string.version) + " 1.213");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses an open rating dialog so that it does not stay on screen while the fragment is
        // paused.
        if(rateDialog != null){
            rateDialog.dismiss();
        }
    }

    public void loadSettings() {

    }
}
