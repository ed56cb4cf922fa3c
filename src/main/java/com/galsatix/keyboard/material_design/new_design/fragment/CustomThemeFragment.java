/*
 * Edits a keyboard theme made of seven colors. Each picker row opens a color dialog, and the
 * chosen color updates the picker and a live preview of the first three colors. The theme is then
 * written to Settings and preferences at once. An index of -1 means a new theme: the first save
 * appends it and records its index, so later picks overwrite it through updateTheme. The fragment
 * can act as MainFragment's close listener and ask for confirmation before leaving, and it
 * dismisses its dialogs on pause.
 */
package com.galsatix.keyboard.material_design.new_design.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevik.keyboard.R;
import com.galsatix.keyboard.AppApplication;
import com.galsatix.keyboard.FirebaseHelper;
import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.ResourceUtil;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.material_design.new_design.CloseFragmentListener;
import com.galsatix.keyboard.material_design.new_design.MainFragment;
import com.galsatix.keyboard.material_design.new_design.custom_views.ColorPickerDialog;
import com.galsatix.keyboard.material_design.new_design.custom_views.ColorPickerView;
import com.galsatix.keyboard.material_design.theme.ThemeManager;
import com.galsatix.keyboard.material_design.theme.ThemePreviewImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class CustomThemeFragment extends Fragment implements ColorPickerView.onClick, CloseFragmentListener{

    /**
     * Number of picker rows; getCurrentColors reads exactly this many pickers.
     */
    private static int COLORS_SIZE = 7;

    private int heightItem;

    ThemePreviewImage previewTheme;
    Context context;

    /**
     * Last known color for each picker view id, seeded from the pickers' initial colors and
     * updated on each pick.
     */
    HashMap<Integer, Integer> mapIdColor = new HashMap<>();
    ColorPickerDialog colorPickerDialog;
    List<ColorPickerView> colorPickers;
    MaterialDialog materialDialog;
    /**
     * Index of the theme being edited; -1 until a theme is saved or an index is passed in the
     * "theme" argument.
     */
    int numberChangedTheme = -1;
    boolean showSave = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        colorPickers = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null){
            // getInt returns 0 when the key is absent, so arguments without "theme" edit theme 0
            // instead of creating a new theme.
            numberChangedTheme = getArguments().getInt("theme");
        }

        View view = inflater.inflate(R.layout.custom_theme_fragment, container, false);
        // Setting a listener, even null, makes the root clickable, so touches are consumed here
        // and do not reach views behind the fragment.
        view.setOnClickListener(null);

        initViews(view);

        return view;
    }

    Toast toast;
    void showToast(String text) {
        // Cancelling the previous toast keeps repeated saves from queueing a backlog of messages.
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);

        try{
            View view = toast.getView();
            // getView can return null for plain text toasts on newer Android versions, so
            // centering the message is best effort; failures are logged and the toast is still
            // shown.
            if (view != null){
                TextView message = (TextView) view.findViewById(android.R.id.message);
                if (message != null){
                    message.setGravity(Gravity.CENTER);
                }
            }
        }catch (Exception e){
            Log.e("main", "showToast", e);
            FirebaseHelper.logExcepcion(e);
        }

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (showSave)
            MainFragment.getInstanceFragment().setCloseFragmentListener(this);
        loadSettings();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops MainFragment from routing tab changes through this fragment while it is paused.
        if (MainFragment.getInstanceFragment() != null)
            MainFragment.getInstanceFragment().setCloseFragmentListener(null);

        if (colorPickerDialog != null){
            colorPickerDialog.dismiss();
        }
        if (materialDialog != null){
            materialDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        previewTheme.invalidate();
        for (ColorPickerView colorPickerView : colorPickers){
            // heightItem must be set through setHeightItem before the view is created; at its
            // default of 0 each row would be 1 pixel high.
            colorPickerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightItem+1));
        }
    }

    void initViews(View rootView){
        context = rootView.getContext();
        previewTheme = (ThemePreviewImage) rootView.findViewById(R.id.themePreview);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            previewTheme.setForceDarkAllowed(false);
        }

        // This order fixes each picker's index from 0 to 6, and it must match getTypeColor and the
        // order of the stored theme colors.
        colorPickers.add((ColorPickerView) rootView.findViewById(R.id.colorPicker1));
        colorPickers.add((ColorPickerView) rootView.findViewById(R.id.colorPicker2));
        colorPickers.add((ColorPickerView) rootView.findViewById(R.id.colorPicker3));
        colorPickers.add((ColorPickerView) rootView.findViewById(R.id.colorPicker4));
        colorPickers.add((ColorPickerView) rootView.findViewById(R.id.colorPicker5));
        colorPickers.add((ColorPickerView) rootView.findViewById(R.id.colorPicker6));
        colorPickers.add((ColorPickerView) rootView.findViewById(R.id.colorPicker7));

        for (ColorPickerView view : colorPickers){
            view.setOnSelectListener(this);

            mapIdColor.put(view.getId(), view.getColor());
        }

        loadSettings();

        // MainFragment's save button saves or updates in the same way a color pick does.
        MainFragment.getInstanceFragment().setSaveListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                processSaveTheme();
            }
        });
    }

    private void processSaveTheme() {
        if (numberChangedTheme == -1) {
            saveTheme();
        }else{
            updateTheme();
        }
    }

    public void loadSettings(){
        ThemeManager themeManager = ThemeManager.getInstance();
        // Shows the edited theme when one is set, otherwise the active theme; the colors array
        // must hold at least seven entries.
        int theme = (numberChangedTheme == -1 ? Settings.theme : numberChangedTheme);
        int[] colors = themeManager.getThemeColors(theme);
        int i=0;

        for (ColorPickerView colorPickerView : colorPickers){
            if (i != CustomThemeFragment.COLORS_SIZE)
                colorPickerView.setColor(colors[i]);
            i++;
        }

        loadShape();
        for (i=0; i< 3; i++){
            previewTheme.setThemeColor(i, colors[i]);
        }

        previewTheme.setShapeKeys(Settings.roundedCorners);
        previewTheme.invalidate();
    }

    void loadShape(){
        String img = "";
        // Values above 3 map to image files, so 5 loads Images/shape/keyboard_2.png; values of 3
        // or less load nothing.
        if (Settings.roundedCorners > 3) {
            img = "Images/shape/keyboard_" + (Settings.roundedCorners-3) + ".png";
        }
        if (!img.isEmpty()){
            ResourceUtil.Instance.load(context, img);
        }
    }

    @Override
    public void onSelect(final View view) {
        // Ignores taps while a dialog is showing, so only one picker dialog is open at a time.
        if (colorPickerDialog == null || !colorPickerDialog.isShowing()) {
            colorPickerDialog = new ColorPickerDialog(context,
                    ((ColorPickerView) view).getColor(), getTypeColor(view.getId()), getCurrentColors(),
                    new ColorPickerDialog.OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int color) {
                            // Forces full opacity on the picker, so 0x80123456 becomes 0xFF123456.
                            int resultColor = Color.argb(0xFF, Color.red(color), Color.green(color), Color.blue(color));
                            ((ColorPickerView) view).setColor(resultColor);
                            updateColor(view.getId(), color);
                            // Each pick is saved immediately: the first pick on a new theme
                            // creates it, and later picks update it.
                            processSaveTheme();
                        }
                    });

            colorPickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field lets the next tap create a fresh dialog.
                    colorPickerDialog = null;
                }
            });
            colorPickerDialog.show();
        }
    }

    void updateColor(int idView, int color){
        mapIdColor.put(idView, color);
        previewTheme.setThemeColor(getTypeColor(idView), color);
        previewTheme.invalidate();
    }

    int[] getCurrentColors(){
        int tempCount = CustomThemeFragment.COLORS_SIZE;
        int[] colors = new int[tempCount];
        for (int i=0; i<tempCount; i++){
            colors[i] = colorPickers.get(i).getColor();
        }
        return colors;
    }

    public void setHeightItem(int heightItem) {
        this.heightItem = heightItem;
    }

    @Override
    public void onCloseFragment(final int type) {
        confirmExitDialog(type);
    }

    void confirmExitDialog(final int type){
        // Dismisses any earlier confirmation so that only one is on screen.
        if (materialDialog != null){
            materialDialog.dismiss();
        }

        materialDialog = new MaterialDialog(context, MainActivity.getInstance().getMainView())
                .setMessage(R.string.hint_exit_without_save)
                .setPositiveButton(R.string.ok_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On confirm, stops intercepting tab changes and then switches to the
                        // requested tab type.
                        MainFragment.getInstanceFragment().setCloseFragmentListener(null);
                        MainFragment.getInstanceFragment().onHandleTabClicked(type);
                        materialDialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                });
        materialDialog.setCenter();
        materialDialog.setCanceledOnTouchOutside(false);
        materialDialog.show();
    }

    public void saveTheme(){
        showToast(context.getString(R.string.success_saved_theme));

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppApplication.getInstance());
        StringBuilder delimitedColors = null;
        List<Integer> list = new ArrayList<>();
        for (int i=0; i<colorPickers.size(); i++){
            View view = colorPickers.get(i);
            list.add(((ColorPickerView) view).getColor());
        }
        // Settings.isNewColors selects the storage format: either a list of per-theme color lists,
        // or one flat list of integers saved as text.
        if (Settings.isNewColors) {
            Settings.themeColorsArray.add(list);
            // The new theme is appended, so its index is the last one (a size of 12 gives theme
            // 11); it becomes the active theme and the target of later edits.
            Settings.theme = Settings.themeColorsArray.size() - 1;
            numberChangedTheme = Settings.theme;
            ThemeManager.saveThemeColors(sp);
            ThemeManager.saveTheme(Settings.theme);
        }else {
            Settings.customThemesArray.addAll(list);

            delimitedColors = new StringBuilder();
            for (int i = 0; i < Settings.customThemesArray.size(); i++) {
                // Every stored value is written followed by a comma, including the last, so 10 and
                // 20 give "10,20,".
                delimitedColors.append(Settings.customThemesArray.get(i)).append(",");
            }
            Settings.countCustomThemes = Settings.customThemesArray.size() / 6;
            // Custom themes are numbered after the built-in ones, so the newest is MAX_THEME plus
            // the count minus one.
            numberChangedTheme = Settings.MAX_THEME + Settings.countCustomThemes - 1;
            sp.edit().putString("prefCustomThemes", delimitedColors.toString())
                    .putInt("prefCountCustomThemes", Settings.countCustomThemes)
                    .apply();
        }
    }

    void updateTheme(){
        showToast(context.getString(R.string.success_changed_theme));
        List<Integer> list = new ArrayList<>();
        for (int i=0; i<colorPickers.size(); i++){
            View view = colorPickers.get(i);
            list.add(((ColorPickerView) view).getColor());
        }
        if (Settings.isNewColors) {
            Settings.themeColorsArray.set(numberChangedTheme, list);
            ThemeManager.saveThemeColors();
        }else {
            // Custom theme indexes start at MAX_THEME, so subtracting it gives the position within
            // the custom list.
            Settings.editCustomTheme(numberChangedTheme-Settings.MAX_THEME, list);
        }
        ThemeManager.getInstance().saveTheme(numberChangedTheme);
    }

    int getTypeColor(int idView){
        // Returns the picker's position from 0 to 6 by view id, and -1 for any other id.
        switch (idView){
            case R.id.colorPicker1: return 0;
            case R.id.colorPicker2: return 1;
            case R.id.colorPicker3: return 2;
            case R.id.colorPicker4: return 3;
            case R.id.colorPicker5: return 4;
            case R.id.colorPicker6: return 5;
            case R.id.colorPicker7: return 6;
        }
        return -1;
    }
}
