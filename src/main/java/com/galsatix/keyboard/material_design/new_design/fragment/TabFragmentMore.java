/*
 * Builds the settings tab, a set of checkboxes that each mirror one static flag in Settings.
 * initViews looks up the checkboxes, keys them by view id and registers this fragment as their
 * listener; loadSettings then copies the current flags into them. When a checkbox changes,
 * onSelect updates the matching static flag at once and saves the same value in the default shared
 * preferences under its key. setWeight and onViewCreated pass a weight sum to the content layout,
 * as in the other tab fragments.
 */
package com.galsatix.keyboard.material_design.new_design.fragment;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obnevik.keyboard.R;
import com.galsatix.keyboard.AppApplication;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.suggesion.CandidateView;
import com.galsatix.keyboard.material_design.new_design.custom_views.CheckboxRight;

import java.util.HashMap;
import java.util.Map;

public class TabFragmentMore extends Fragment implements CheckboxRight.onSelectListener, WeightInterface {

    /**
     * Checkboxes keyed by their view id; since put replaces an earlier entry, building the view
     * again overwrites the old checkboxes instead of adding more.
     */
    Map<Integer, CheckboxRight> listCheckboxButtons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listCheckboxButtons = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_fragment_5, container, false);
        rootView.setOnClickListener(null);
        initViews(rootView);
        mainView = rootView;
        // initViews must run first, because loadSettings reads checkboxes from the map and would
        // fail on a missing entry.
        loadSettings();
        return rootView;
    }

    /**
     * Defaults to 9 unless setWeight is called before onViewCreated, which applies it.
     */
    int weightSum = 9;
    View mainView;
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
            contentFragment.setWeightSum(weightSum);
        }
    }

    @Override
    public void onSelect(int value, boolean select) {
        String key = "";
        switch (value){
            case R.id.checkboxEmoji:
                Settings.isEmoji = select;
                key = "prefEmoji";
                break;
            case R.id.checkboxCustomKeyboard:
                Settings.customKeyboard = select;
                key = "prefCustomKeyboard";
                break;
            case R.id.checkboxOpenMoveCursorMenu:
                Settings.OpenMoveCursorMenu = select;
                key = "prefOpenMoveCursorMenu";
                break;
            case R.id.checkboxAnimation:
                Settings.startAnimation = select;
                key = "prefStartAnimation";
                break;
            case R.id.checkboxNumberInLandscape:
                Settings.show123InLandscape = select;
                key = "prefShow123InLandscape";
                break;
            case R.id.checkboxUseDarkTheme:
                Settings.useThemeNight = select;
                key = "prefUseThemeNight";
                break;
            case R.id.checkbox3RowLandscape:
                Settings.TestNewLayout = select;
                key = "prefTestNewLayout";
                break;
        }
        saveSettings(key, select);
    }

    void initViews(View rootView) {
        CheckboxRight checkboxEmoji = (CheckboxRight) rootView.findViewById(R.id.checkboxEmoji);
        // The emoji box is hidden on devices whose Build.MANUFACTURER equals the literal checked
        // here, but it is still put in the map, so loadSettings can still set it.
        if(Build.MANUFACTURER.equals("Amazon")){
            checkboxEmoji.setVisibility(View.GONE);
        }
        listCheckboxButtons.put(R.id.checkboxEmoji, checkboxEmoji);
        listCheckboxButtons.put(R.id.checkboxOpenMoveCursorMenu, (CheckboxRight) rootView.findViewById(R.id.checkboxOpenMoveCursorMenu));
        listCheckboxButtons.put(R.id.checkboxAnimation, (CheckboxRight) rootView.findViewById(R.id.checkboxAnimation));
        listCheckboxButtons.put(R.id.checkboxNumberInLandscape, (CheckboxRight) rootView.findViewById(R.id.checkboxNumberInLandscape));
        listCheckboxButtons.put(R.id.checkboxCustomKeyboard, (CheckboxRight) rootView.findViewById(R.id.checkboxCustomKeyboard));
        listCheckboxButtons.put(R.id.checkboxUseDarkTheme, (CheckboxRight) rootView.findViewById(R.id.checkboxUseDarkTheme));
        // The three-row landscape box is shown and registered only when CandidateView.Test1 is
        // true; loadSettings checks the same flag, so it never looks up an entry that was never
        // added.
        if(CandidateView.Test1){
            CheckboxRight checkbox3RowLandscape = (CheckboxRight) rootView.findViewById(R.id.checkbox3RowLandscape);
            checkbox3RowLandscape.setVisibility(View.VISIBLE);
            listCheckboxButtons.put(R.id.checkbox3RowLandscape, checkbox3RowLandscape);
        }

        // The order of the HashMap values does not matter, since every checkbox gets the same
        // listener.
        for(CheckboxRight button : listCheckboxButtons.values()){
            button.setOnSelectListener(this);
        }
        loadSettings();
    }

    /**
     * Copies the static Settings flags into the checkboxes without saving anything; it assumes
     * initViews has already filled the map.
     */
    public void loadSettings() {
        listCheckboxButtons.get(R.id.checkboxEmoji).setSelect(Settings.isEmoji);
        listCheckboxButtons.get(R.id.checkboxOpenMoveCursorMenu).setSelect(Settings.OpenMoveCursorMenu);
        listCheckboxButtons.get(R.id.checkboxAnimation).setSelect(Settings.startAnimation);
        listCheckboxButtons.get(R.id.checkboxNumberInLandscape).setSelect(Settings.show123InLandscape);
        listCheckboxButtons.get(R.id.checkboxCustomKeyboard).setSelect(Settings.customKeyboard);
        listCheckboxButtons.get(R.id.checkboxUseDarkTheme).setSelect(Settings.useThemeNight);
        if(CandidateView.Test1){
            listCheckboxButtons.get(R.id.checkbox3RowLandscape).setSelect(Settings.TestNewLayout);
        }
    }

    public void saveSettings(String key, boolean value) {
        // Uses the application instance instead of the fragment's activity, so saving does not
        // depend on the fragment being attached; apply() writes in the background.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.getInstance());
        prefs.edit().putBoolean(key, value).apply();
    }
}
