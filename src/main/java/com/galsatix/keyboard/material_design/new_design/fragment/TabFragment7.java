/*
 * Shows the word-suggestion settings as CheckboxRight rows plus a button that opens the dictionary
 * list. It reads state from static Settings fields and saves each change to the default
 * SharedPreferences. onCreate creates the map of rows, initViews fills it during onCreateView, and
 * loadSettings and onSelect both read it. The autocorrect and spellcheck rows are enabled only
 * while suggestions are on, and turning suggestions or lemma on can open the dictionary list when
 * findDictionary returns nothing for the current locale.
 */
package com.galsatix.keyboard.material_design.new_design.fragment;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obnevik.keyboard.R;
import com.galsatix.keyboard.AppApplication;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.j;
import com.galsatix.keyboard.material_design.DesignUtils;
import com.galsatix.keyboard.material_design.language.DictionaryListFragment;
import com.galsatix.keyboard.material_design.new_design.MainFragment;
import com.galsatix.keyboard.material_design.new_design.custom_views.CheckboxRight;

import java.util.HashMap;
import java.util.Map;

public class TabFragment7 extends Fragment implements CheckboxRight.onSelectListener, WeightInterface {
    View mainView;
    Button buttonDict;
    Map<Integer, CheckboxRight> listCheckboxButtons;
    int weightSum = 9;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment_7, container, false);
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
        listCheckboxButtons.put(R.id.checkboxSuggesionUse, (CheckboxRight) view.findViewById(R.id.checkboxSuggesionUse));
        listCheckboxButtons.put(R.id.checkboxSuggesionAutocorrect, (CheckboxRight) view.findViewById(R.id.checkboxSuggesionAutocorrect));
        listCheckboxButtons.put(R.id.checkboxSuggesionSpellCheck, (CheckboxRight) view.findViewById(R.id.checkboxSuggesionSpellCheck));
        listCheckboxButtons.put(R.id.checkboxSuggesionLemma, (CheckboxRight) view.findViewById(R.id.checkboxSuggesionLemma));
        for(CheckboxRight checkbox : listCheckboxButtons.values())
            checkbox.setOnSelectListener(this);
        buttonDict = (Button) view.findViewById(R.id.buttonDictionaries);
        DesignUtils.setUpperLocaleString(getActivity(), buttonDict, R.string.dictionary_selection_title);
        // The click calls j.logEventParam with fixed strings, then asks the current MainFragment
        // instance to show the dictionary list.
        buttonDict.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                j.logEventParam("Suggesion", "Dictionaries", "Click");
                MainFragment.getInstanceFragment().showNowDictionaryListFragment();
            }
        });
        loadSettings();
    }

    public void loadSettings() {
        listCheckboxButtons.get(R.id.checkboxSuggesionUse).setSelect(Settings.SuggesionUse);
        listCheckboxButtons.get(R.id.checkboxSuggesionAutocorrect).setSelect(Settings.SuggesionAutocorrect);
        listCheckboxButtons.get(R.id.checkboxSuggesionSpellCheck).setSelect(Settings.SuggesionSpellcheck);
        listCheckboxButtons.get(R.id.checkboxSuggesionLemma).setSelect(Settings.lemmaOn);
        // Autocorrect and spellcheck stay selectable only while suggestions are on. Disabling the
        // rows leaves their stored values untouched.
        listCheckboxButtons.get(R.id.checkboxSuggesionAutocorrect).setEnabled(Settings.SuggesionUse);
        listCheckboxButtons.get(R.id.checkboxSuggesionSpellCheck).setEnabled(Settings.SuggesionUse);
    }

    public void saveSettings(String name, boolean value) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.getInstance());
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // commit() writes synchronously on the calling thread, unlike the apply() used in
        // TabFragment5.
        editor.putBoolean(name, value).commit();
    }

    @Override
    public void onSelect(int viewId, boolean value) {
        String pref = "";
        boolean dicDialog = false;
        switch (viewId) {
            case R.id.checkboxSuggesionUse:
                Settings.SuggesionUse = value;
                // Enabled state follows the new value at once, matching what loadSettings sets on
                // the next load.
                listCheckboxButtons.get(R.id.checkboxSuggesionAutocorrect).setEnabled(Settings.SuggesionUse);
                listCheckboxButtons.get(R.id.checkboxSuggesionSpellCheck).setEnabled(Settings.SuggesionUse);
                // Only turning suggestions on requests the dictionary check; turning them off
                // never opens the list.
                dicDialog = Settings.SuggesionUse;
                pref = "prefSuggesionUse";
                break;
            case R.id.checkboxSuggesionAutocorrect:
                Settings.SuggesionAutocorrect = value;
                pref = "prefSuggesionAutocorrect";
                break;
            case R.id.checkboxSuggesionSpellCheck:
                Settings.SuggesionSpellcheck = value;
                // Spellcheck also sets the near-keys and missed-characters flags in memory, but
                // only prefSuggesionSpellcheck is written here.
                Settings.SuggesionUseNearKeys = Settings.SuggesionSpellcheck;
                Settings.SuggesionEnableMissedCharacters = Settings.SuggesionSpellcheck;
                pref = "prefSuggesionSpellcheck";
                break;
            case R.id.checkboxSuggesionLemma:
                Settings.lemmaOn = value;
                dicDialog = Settings.lemmaOn;
                pref = "prefLemmaOn";
                break;
        }
        saveSettings(pref, value);
        // Example: with lemma just switched on and findDictionary returning null for
        // Settings.locale, a locale outside the four excluded codes sets ShowHint and opens the
        // list, while an excluded code opens nothing.
        if(dicDialog) {
            String lang = Settings.locale;
            if(SoftKeyboardSuggesion.findDictionary(AppApplication.getInstance(), lang) == null && isExistsDictionaries(lang)) {
                DictionaryListFragment.ShowHint = true;
                MainFragment.getInstanceFragment().showNowDictionaryListFragment();
            }
        }
    }

    /**
     * Returns false only for four fixed locale codes and true for any other string. lang must be
     * non-null, since equals is called on it.
     */
    boolean isExistsDictionaries(String lang) {
        return !(lang.equals("ja-ko") || lang.equals("ja-kk") || lang.equals("zh-tw-ci") || lang.equals("zh-cn-ci"));
    }
}
