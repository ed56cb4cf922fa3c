/*
 * Shows the tab for extra-character display, auto-capitalisation and an automatic space after
 * suggestions. initViews collects the three radio buttons in a fixed order and registers the
 * fragment as listener on them and on both checkboxes, then loadSettings marks the stored choices.
 * The radio buttons form one exclusive group, and a button's list position is the value that gets
 * saved. onCreate must run first, because it creates the list that initViews fills.
 */
package com.galsatix.keyboard.material_design.new_design.fragment;

import android.app.Fragment;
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
import com.galsatix.keyboard.material_design.new_design.custom_views.RadioButtonRight;

import java.util.ArrayList;
import java.util.List;

public class TabFragment4 extends Fragment implements RadioButtonRight.onSelectListener, CheckboxRight.onSelectListener, WeightInterface
{
    List<RadioButtonRight> listRadioButtons;
    CheckboxRight checkboxAutoCap;
    CheckboxRight checkboxAutoSpace;
    View mainView;
    /**
     * Set through setWeight and applied in onViewCreated, so a new weight takes effect only at the
     * next onViewCreated.
     */
    int weightSum = 9;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        listRadioButtons = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.tab_fragment_4, container, false);
        v.setOnClickListener(null);
        mainView = v;
        initViews(v);
        return v;
    }

    void initViews(View parent)
    {
        listRadioButtons.clear();
        listRadioButtons.add((RadioButtonRight) parent.findViewById(R.id.radioButton1));
        listRadioButtons.add((RadioButtonRight) parent.findViewById(R.id.radioButton2));
        listRadioButtons.add((RadioButtonRight) parent.findViewById(R.id.radioButton3));
        checkboxAutoCap = (CheckboxRight) parent.findViewById(R.id.checkbox1);
        checkboxAutoSpace = (CheckboxRight) parent.findViewById(R.id.checkboxSuggesionAutoSpace);

        checkboxAutoCap.setOnSelectListener(this);
        checkboxAutoSpace.setOnSelectListener(this);

        for(int i=0; i<listRadioButtons.size(); i++)
            listRadioButtons.get(i).setOnSelectListener(this);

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
     * Acts as the radio group: every button except the chosen one is cleared, and the chosen one's
     * list position is saved. For example, picking radioButton3 saves index 2. An id that is not
     * in the list clears every button and saves nothing.
     */
    @Override
    public void onSelect(int id)
    {
        for(int i=0; i<listRadioButtons.size(); i++)
            if (listRadioButtons.get(i).getId() != id)
                listRadioButtons.get(i).setSelect(false);
            else
                saveSettings(i);
    }

    /**
     * Stores the auto-capitalisation or suggestion auto-space flag in Settings and saves it under
     * its own key.
     */
    @Override
    public void onSelect(int id, boolean value)
    {
        String pref = "";
        if(id == R.id.checkbox1)
        {
            pref = "prefAutoCap";
            Settings.autoCap = value;
        }
        else if(id == R.id.checkboxSuggesionAutoSpace)
        {
            pref = "prefSuggesionAutoSpace";
            Settings.SuggesionAutoSpace = value;
        }
        saveSettings(pref, value);
    }

    public void loadSettings()
    {
        // getValue is used as a list index, so it must be 0, 1 or 2, matching the order
        // radioButton1 to radioButton3.
        listRadioButtons.get(Settings.showExtraChars.getValue()).setSelect(true);
        checkboxAutoCap.setSelect(Settings.autoCap);
        checkboxAutoSpace.setSelect(Settings.SuggesionAutoSpace);
    }

    public void saveSettings(int showCharTypesIndex)
    {
        // The index is saved in preferences as a string, such as "2", while Settings holds the
        // parsed ShowExtraCharType.
        Settings.showExtraChars = Settings.ShowExtraCharType.parse(showCharTypesIndex);
        PreferenceManager.getDefaultSharedPreferences(AppApplication.getInstance()).edit().putString("prefShowExtraCharType", String.valueOf(showCharTypesIndex)).apply();
    }

    public void saveSettings(String pref, boolean value)
    {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        PreferenceManager.getDefaultSharedPreferences(AppApplication.getInstance()).edit().putBoolean(pref, value).apply();
    }
}
