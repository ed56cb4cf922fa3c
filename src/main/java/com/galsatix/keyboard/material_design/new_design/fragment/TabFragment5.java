/*
 * Shows five on/off settings as CheckboxRight rows, fills them from static fields of Settings, and
 * writes every change back to those fields and to the default SharedPreferences. onCreate creates
 * the map of rows, initViews fills it during onCreateView, and loadSettings and onSelect then read
 * it, so the views must exist before either of them runs. A weight passed to setWeight before the
 * view is created is applied to the contentFragment layout in onViewCreated; otherwise the default
 * of 9 is used.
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
import com.galsatix.keyboard.material_design.new_design.custom_views.CheckboxRight;

import java.util.HashMap;
import java.util.Map;

public class TabFragment5 extends Fragment implements CheckboxRight.onSelectListener, WeightInterface {
    View mainView;
    /**
     * Keyed by layout view id. The same ids are the case labels in onSelect, so a row added here
     * needs a matching case there and a line in loadSettings.
     */
    Map<Integer, CheckboxRight> listCheckboxButtons;
    /**
     * Default weight sum for the contentFragment layout. setWeight replaces it only if it is
     * called before onViewCreated.
     */
    int weightSum = 9;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment_5, container, false);
        // Setting even a null click listener makes the root clickable, so taps on empty areas stop
        // at this view instead of reaching views behind it.
        view.setOnClickListener(null);
        initViews(view);
        mainView = view;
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
        listCheckboxButtons = new HashMap<>();
    }

    void initViews(View view) {
        CheckboxRight checkboxEmoji = view.findViewById(R.id.checkboxEmoji);
        // The emoji row is hidden for one manufacturer string, but it stays in the map, so
        // loadSettings and onSelect still handle it.
        if(Build.MANUFACTURER.equals("Amazon"))
            checkboxEmoji.setVisibility(View.GONE);
        listCheckboxButtons.put(R.id.checkboxEmoji, checkboxEmoji);
        listCheckboxButtons.put(R.id.checkboxOpenMoveCursorMenu, (CheckboxRight) view.findViewById(R.id.checkboxOpenMoveCursorMenu));
        listCheckboxButtons.put(R.id.checkboxAnimation, (CheckboxRight) view.findViewById(R.id.checkboxAnimation));
        listCheckboxButtons.put(R.id.checkboxNumberInLandscape, (CheckboxRight) view.findViewById(R.id.checkboxNumberInLandscape));
        listCheckboxButtons.put(R.id.checkboxCustomKeyboard, (CheckboxRight) view.findViewById(R.id.checkboxCustomKeyboard));
        for(CheckboxRight checkbox : listCheckboxButtons.values())
            checkbox.setOnSelectListener(this);
        loadSettings();
    }

    public void loadSettings() {
        // Each lookup relies on initViews having stored a non-null view for that id; a layout
        // missing any of these five ids makes this line throw.
        listCheckboxButtons.get(R.id.checkboxEmoji).setSelect(Settings.isEmoji);
        listCheckboxButtons.get(R.id.checkboxOpenMoveCursorMenu).setSelect(Settings.OpenMoveCursorMenu);
        listCheckboxButtons.get(R.id.checkboxAnimation).setSelect(Settings.startAnimation);
        listCheckboxButtons.get(R.id.checkboxNumberInLandscape).setSelect(Settings.show123InLandscape);
        listCheckboxButtons.get(R.id.checkboxCustomKeyboard).setSelect(Settings.customKeyboard);
    }

    public void saveSettings(String name, boolean value) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.getInstance());
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // apply() queues the write in the background and returns at once. The in-memory Settings
        // field set in onSelect is already current by then.
        editor.putBoolean(name, value).apply();
    }

    @Override
    public void onSelect(int viewId, boolean select) {
        String pref = "";
        switch (viewId) {
            case R.id.checkboxEmoji:
                Settings.isEmoji = select;
                pref = "prefEmoji";
                break;
            case R.id.checkboxOpenMoveCursorMenu:
                Settings.OpenMoveCursorMenu = select;
                pref = "prefOpenMoveCursorMenu";
                break;
            case R.id.checkboxAnimation:
                Settings.startAnimation = select;
                pref = "prefStartAnimation";
                break;
            case R.id.checkboxNumberInLandscape:
                Settings.show123InLandscape = select;
                pref = "prefShow123InLandscape";
                break;
            case R.id.checkboxCustomKeyboard:
                Settings.customKeyboard = select;
                pref = "prefCustomKeyboard";
                break;
        }
        saveSettings(pref, select);
    }
}
