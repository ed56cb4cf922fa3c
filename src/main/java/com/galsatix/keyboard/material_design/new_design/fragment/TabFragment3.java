/*
 * Shows the feedback settings tab, with switches for key highlight and its style, sound with
 * volume, vibration with force, and a long-press delay. Inflation builds the views and registers
 * the fragment as listener on each control, then loadSettings copies the static Settings fields
 * into them. Each later user change flows back the other way: the listener writes the new value
 * into Settings, enables or disables the controls that depend on it, and saves it to the default
 * shared preferences under a fixed key. onCreate must run before onCreateView, because initViews
 * clears and refills the checkbox list that onCreate creates.
 */
package com.galsatix.keyboard.material_design.new_design.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obnevik.keyboard.R;
import com.galsatix.keyboard.AppApplication;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoundManager;
import com.galsatix.keyboard.j;
import com.galsatix.keyboard.material_design.new_design.custom_views.AutoResizeTextView;
import com.galsatix.keyboard.material_design.new_design.custom_views.CheckboxRight;
import com.galsatix.keyboard.material_design.new_design.custom_views.RadioButtonRight;

import java.util.ArrayList;
import java.util.List;

public class TabFragment3 extends Fragment implements CheckboxRight.onSelectListener, RadioButtonRight.onSelectListener, SeekBar.OnSeekBarChangeListener, WeightInterface
{
    List<CheckboxRight> listCheckboxButtons;
    Context context;
    View mainView;
    int isLoading = 2;
    /**
     * Read by onViewCreated as the weight sum of the contentFragment layout.
     */
    int weightSum = 9;

    SeekBar soundSeekbar;
    SeekBar vibrationSeekbar;
    TextView soundText;
    TextView vibrationText;

    SeekBar longTouchSeekbar;
    AutoResizeTextView longTouchText;

    RadioButtonRight pressRound;
    RadioButtonRight pressKey;

    /**
     * Offset in milliseconds between the long-press seekbar position and Settings.LongPressTime:
     * position 0 means 150 ms and position 100 means 250 ms.
     */
    final int LongTouchMin = 150;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        listCheckboxButtons = new ArrayList<>();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // The constructor's list is refilled here, so calling onCreateView twice without onCreate
        // still leaves three checkboxes. loadSettings reads indexes 0 to 2.
        View v = inflater.inflate(R.layout.tab_fragment_3, container, false);
        // Kept for the SoundManager.loadSound calls in loadSettings.
        context = v.getContext();
        // Passing null still makes the root view clickable, so taps on empty areas of the tab are
        // consumed rather than reaching views behind it.
        v.setOnClickListener(null);
        mainView = v;
        initViews(v);
        return v;
    }

    void initViews(View parent)
    {
        listCheckboxButtons.clear();
        listCheckboxButtons.add((CheckboxRight) parent.findViewById(R.id.checkbox0));
        listCheckboxButtons.add((CheckboxRight) parent.findViewById(R.id.checkbox1));
        listCheckboxButtons.add((CheckboxRight) parent.findViewById(R.id.checkbox2));

        soundSeekbar = (SeekBar) parent.findViewById(R.id.soundSeekbar);
        vibrationSeekbar = (SeekBar) parent.findViewById(R.id.vibrationSeekbar);
        soundText = (TextView) parent.findViewById(R.id.soundTextSeekbar);
        vibrationText = (TextView) parent.findViewById(R.id.vibrationTextSeekbar);

        longTouchSeekbar = (SeekBar) parent.findViewById(R.id.longTimeSeekbar);
        longTouchText = (AutoResizeTextView) parent.findViewById(R.id.longTimeTextSeekbar);

        pressRound = (RadioButtonRight) parent.findViewById(R.id.radioButtonPressRound);
        pressKey = (RadioButtonRight) parent.findViewById(R.id.radioButtonPressKey);

        pressRound.setOnSelectListener(this);
        pressKey.setOnSelectListener(this);

        soundSeekbar.setOnSeekBarChangeListener(this);
        vibrationSeekbar.setOnSeekBarChangeListener(this);
        longTouchSeekbar.setOnSeekBarChangeListener(this);

        for(int i=0; i<listCheckboxButtons.size(); i++)
            listCheckboxButtons.get(i).setOnSelectListener(this);
        // The listeners are attached before this call, so the setProgress calls in loadSettings
        // can reach onProgressChanged and write the loaded values back to Settings and preferences
        // unchanged.
        loadSettings();
    }

    @Override
    public void setWeight(int weight)
    {
        // this tab keeps a fixed weight sum regardless of the requested one
        this.weightSum = 9;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        if(getActivity() != null)
        {
            if(mainView != null)
            {
                // The weight is applied only when the layout has a contentFragment LinearLayout;
                // otherwise it is ignored.
                LinearLayout contentFragment = (LinearLayout) mainView.findViewById(R.id.contentFragment);
                if(contentFragment != null)
                    contentFragment.setWeightSum(weightSum);
            }
        }
    }

    /**
     * Handles the three checkboxes. Each one stores its flag in Settings, enables or disables the
     * controls that depend on it, and saves the flag under its own key. Highlight gates the two
     * style radio buttons, sound gates the volume seekbar and its label, and vibration gates the
     * force seekbar and its label.
     */
    @Override
    public void onSelect(int id, boolean value)
    {
        String pref = "";
        switch (id)
        {
            case R.id.checkbox0:
                pref = "prefHighlight";
                Settings.highlight = value;
                pressRound.setEnabled(Settings.highlight);
                pressKey.setEnabled(Settings.highlight);
                break;
            case R.id.checkbox1:
                pref = "prefSound";
                Settings.playSound = value;
                soundSeekbar.setEnabled(value);
                soundText.setEnabled(value);
                break;
            case R.id.checkbox2:
                pref = "prefVibration";
                Settings.vibration = value;
                vibrationSeekbar.setEnabled(value);
                vibrationText.setEnabled(value);
                break;
        }
        saveSettings(pref, value);
    }

    /**
     * Runs for user drags and for setProgress from loadSettings. Sound and vibration positions are
     * stored as they are; the long-press position is first shifted by LongTouchMin, so position
     * 100 stores and saves 250. Any exception, such as getResources throwing while the fragment is
     * detached, is logged instead of propagating to the SeekBar.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b)
    {
        try
        {
            String pref = "";
            final String procent = getResources().getString(R.string.procent);
            if (seekBar.getId() == R.id.soundSeekbar)
            {
                soundText.setText(getFormattedProcentString(progress, procent));
                Settings.soundVolume = progress;
                pref = "prefSoundSeekbar";
            } else if (seekBar.getId() == R.id.vibrationSeekbar)
            {
                vibrationText.setText(getFormattedProcentString(progress, procent));
                Settings.vibrationForce = progress;
                pref = "prefSeekbar";
            } else if (seekBar.getId() == R.id.longTimeSeekbar)
            {
                progress += LongTouchMin;
                Settings.LongPressTime = progress;
                longTouchText.setText(Settings.LongPressTime + "ms");
                pref = "prefLongPressTime";
            }
            if (isLoading > 0)
                isLoading--;

            saveSettings(pref, progress);
        }
        catch (Exception e)
        {
            Log.e("main", e.toString());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    /**
     * Previews the final value once a drag ends. Sound effect 11, loaded in loadSettings, plays
     * only when the volume is non-zero. The vibration force is halved with integer division before
     * going to j.vibrate, so 75 gives 37.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        if(seekBar.getId() == R.id.soundSeekbar)
        {
            if (Settings.soundVolume != 0)
                SoundManager.playSfx(11);
        }
        else if(seekBar.getId() == R.id.vibrationSeekbar)
            j.vibrate(Settings.vibrationForce / 2);
    }

    /**
     * Handles the highlight-style radio buttons: round maps to type 0 and key to type 1. Both
     * buttons are reset from the type so exactly one stays selected. An unknown id returns before
     * anything is saved.
     */
    @Override
    public void onSelect(int id)
    {
        if (id == R.id.radioButtonPressRound)
            Settings.highlightType = 0;
        else if (id == R.id.radioButtonPressKey)
            Settings.highlightType = 1;
        else
            return;

        pressRound.setSelect(Settings.highlightType == 0);
        pressKey.setSelect(Settings.highlightType == 1);
        saveSettings("prefHighlightType", Settings.highlightType);
    }

    /**
     * Pushes the current Settings values into every control, with the same enabled rules as
     * onSelect, and loads the two tap sounds under ids 11 and 10. The views that initViews looks
     * up must already be assigned.
     */
    public void loadSettings()
    {
        listCheckboxButtons.get(0).setSelect(Settings.highlight);
        listCheckboxButtons.get(1).setSelect(Settings.playSound);
        listCheckboxButtons.get(2).setSelect(Settings.vibration);
        isLoading = 2;
        final String procent = getResources().getString(R.string.procent);

        soundSeekbar.setEnabled(Settings.playSound);
        vibrationSeekbar.setEnabled(Settings.vibration);

        soundSeekbar.setProgress(Settings.soundVolume);
        vibrationSeekbar.setProgress(Settings.vibrationForce);

        soundText.setText(getFormattedProcentString(Settings.soundVolume, procent));
        vibrationText.setText(getFormattedProcentString(Settings.vibrationForce, procent));

        // Inverse of the offset in onProgressChanged: 300 ms becomes position 150.
        longTouchSeekbar.setProgress(Settings.LongPressTime - LongTouchMin);
        longTouchText.setText(Settings.LongPressTime + "ms");

        soundText.setEnabled(Settings.playSound);
        vibrationText.setEnabled(Settings.vibration);

        pressRound.setEnabled(Settings.highlight);
        pressKey.setEnabled(Settings.highlight);

        pressRound.setSelect(Settings.highlightType == 0);
        pressKey.setSelect(Settings.highlightType == 1);

        SoundManager.loadSound(context, "sounds/tap2.ogg", 11);
        SoundManager.loadSound(context, "sounds/tap1.ogg", 10);
    }

    /**
     * When the localized percent sign is the Arabic percent sign it goes before the number, as "٪
     * 40"; any other sign goes after it, as "40 %".
     */
    String getFormattedProcentString(int progress, String procent)
    {
        if(procent.equals("٪"))
            return procent + " " + progress;
        else
            return progress + " " + procent;
    }

    /**
     * commit writes synchronously on the calling thread, and its result is ignored.
     */
    public void saveSettings(String pref, boolean value)
    {
        PreferenceManager.getDefaultSharedPreferences(AppApplication.getInstance()).edit().putBoolean(pref, value).commit();
    }

    /**
     * Same as the boolean overload, used for the seekbar values and the highlight type.
     */
    public void saveSettings(String pref, int value)
    {
        PreferenceManager.getDefaultSharedPreferences(AppApplication.getInstance()).edit().putInt(pref, value).commit();
    }
}
