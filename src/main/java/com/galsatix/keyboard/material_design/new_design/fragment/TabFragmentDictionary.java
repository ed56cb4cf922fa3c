/*
 * Shows the suggestion tab: switches for suggestions, autocorrect, spell check and lemma, plus a
 * button that opens the dictionary list. The checkboxes are kept in a map keyed by view id, so the
 * shared onSelect handler can look up the dependent ones. Each toggle is written to Settings and
 * saved. Turning on suggestions or lemma also checks whether a dictionary for Settings.locale is
 * found; if none is found and the locale has dictionaries, it switches to the dictionary list with
 * a hint. onCreate must run before onCreateView, because it creates the map.
 */
package com.galsatix.keyboard.material_design.new_design.fragment;

import android.app.Fragment;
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

public class TabFragmentDictionary extends Fragment implements CheckboxRight.onSelectListener, WeightInterface
{
    /**
     * Keyed by view id, so inflating the view again replaces each entry instead of adding a
     * duplicate.
     */
    Map<Integer, CheckboxRight> listCheckboxButtons;
    Button buttonDict;
    View mainView;
    int weightSum = 9;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        listCheckboxButtons = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.tab_fragment_7, container, false);
        v.setOnClickListener(null);
        initViews(v);
        mainView = v;
        loadSettings();
        return v;
    }

    void initViews(View parent)
    {
        listCheckboxButtons.put(R.id.checkboxSuggesionUse, (CheckboxRight) parent.findViewById(R.id.checkboxSuggesionUse));
        listCheckboxButtons.put(R.id.checkboxSuggesionAutocorrect, (CheckboxRight) parent.findViewById(R.id.checkboxSuggesionAutocorrect));
        listCheckboxButtons.put(R.id.checkboxSuggesionSpellCheck, (CheckboxRight) parent.findViewById(R.id.checkboxSuggesionSpellCheck));
        listCheckboxButtons.put(R.id.checkboxSuggesionLemma, (CheckboxRight) parent.findViewById(R.id.checkboxSuggesionLemma));

        for (CheckboxRight checkbox : listCheckboxButtons.values())
            checkbox.setOnSelectListener(this);

        buttonDict = (Button) parent.findViewById(R.id.buttonDictionaries);
        DesignUtils.setUpperLocaleString(getActivity(), buttonDict, R.string.dictionary_selection_title);

        buttonDict.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                j.logEventParam("Suggesion", "Dictionaries", "Click");
                // Opens the dictionary list through the MainFragment instance, without setting the
                // ShowHint flag that onSelect sets.
                MainFragment.getInstanceFragment().showNowDictionaryListFragment();
            }
        });

        loadSettings();
    }

    @Override
    public void setWeight(int weight)
    {
        this.weightSum = weight;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        if(getActivity() != null)
        {
            if(mainView != null)
            {
                LinearLayout contentFragment = (LinearLayout) mainView.findViewById(R.id.contentFragment);
                if(contentFragment != null)
                    contentFragment.setWeightSum(weightSum);
            }
        }
    }

    /**
     * Only the suggestions switch gates others: autocorrect and spell check are enabled only while
     * it is on, and lemma stays independent. Spell check also sets the near-keys and
     * missed-characters flags in Settings to the same value, but only prefSuggesionSpellcheck is
     * saved.
     */
    @Override
    public void onSelect(int id, final boolean value)
    {
        String pref = "";
        boolean needDictionary = false;
        switch (id)
        {
            case R.id.checkboxSuggesionUse:
                pref = "prefSuggesionUse";
                Settings.SuggesionUse = value;
                listCheckboxButtons.get(R.id.checkboxSuggesionAutocorrect).setEnabled(Settings.SuggesionUse);
                listCheckboxButtons.get(R.id.checkboxSuggesionSpellCheck).setEnabled(Settings.SuggesionUse);
                needDictionary = Settings.SuggesionUse;
                break;
            case R.id.checkboxSuggesionLemma:
                pref = "prefLemmaOn";
                Settings.lemmaOn = value;
                needDictionary = Settings.lemmaOn;
                break;
            case R.id.checkboxSuggesionAutocorrect:
                pref = "prefSuggesionAutocorrect";
                Settings.SuggesionAutocorrect = value;
                break;
            case R.id.checkboxSuggesionSpellCheck:
                pref = "prefSuggesionSpellcheck";
                Settings.SuggesionSpellcheck = value;
                Settings.SuggesionUseNearKeys = Settings.SuggesionSpellcheck;
                Settings.SuggesionEnableMissedCharacters = Settings.SuggesionSpellcheck;
                break;
        }

        saveSettings(pref, value);

        // Only turning a switch on can lead to navigation. Enabling suggestions for a locale with
        // no dictionary found opens the list with ShowHint set, while a locale such as "zh-cn-ci"
        // never does.
        if (needDictionary)
        {
            String locale = Settings.locale;
            if (SoftKeyboardSuggesion.findDictionary(AppApplication.getInstance(), locale) == null && isExistsDictionaries(locale))
            {
                DictionaryListFragment.ShowHint = true;
                MainFragment.getInstanceFragment().showNowDictionaryListFragment();
            }
        }
    }

    /**
     * Returns false for the four listed locale codes, which get no dictionary prompt, and true for
     * any other code. locale must not be null, because equals is called on it.
     */
    boolean isExistsDictionaries(String locale)
    {
        return !locale.equals("ja-ko") && !locale.equals("ja-kk") && !locale.equals("zh-tw-ci") && !locale.equals("zh-cn-ci");
    }

    /**
     * Mirrors the enabled rule in onSelect: autocorrect and spell check are greyed out while
     * suggestions are off. Every map entry must already exist, so initViews has to run first.
     */
    public void loadSettings()
    {
        listCheckboxButtons.get(R.id.checkboxSuggesionUse).setSelect(Settings.SuggesionUse);
        listCheckboxButtons.get(R.id.checkboxSuggesionAutocorrect).setSelect(Settings.SuggesionAutocorrect);
        listCheckboxButtons.get(R.id.checkboxSuggesionSpellCheck).setSelect(Settings.SuggesionSpellcheck);
        listCheckboxButtons.get(R.id.checkboxSuggesionLemma).setSelect(Settings.lemmaOn);

        listCheckboxButtons.get(R.id.checkboxSuggesionAutocorrect).setEnabled(Settings.SuggesionUse);
        listCheckboxButtons.get(R.id.checkboxSuggesionSpellCheck).setEnabled(Settings.SuggesionUse);
    }

    public void saveSettings(String pref, boolean value)
    {
        // commit writes synchronously, and its result is ignored.
        PreferenceManager.getDefaultSharedPreferences(AppApplication.getInstance()).edit().putBoolean(pref, value).commit();
    }
}
