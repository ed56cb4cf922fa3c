/*
 * Builds and shows the settings app's alert dialogs through one shared instance. show dismisses
 * the dialog it last showed before showing the next, so at most one of these dialogs is open at a
 * time. The subscription dialog either starts a purchase through BillingHelper or opens the
 * store's subscription page, and the number dialog reads and writes the number through Settings.
 */
package com.galsatix.keyboard.material_design.new_design.custom_views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.obnevik.keyboard.R;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.billing.BillingHelper;

/**
 * The settings app's small dialogs: subscription info, about, and the hidden one that changes the
 * user's number.
 */
public class DialogHelper {
    private static DialogHelper instance;

    AlertDialog dialog;

    /**
     * The context is not used; the first call creates the instance and every later call gets the
     * same one.
     */
    public static DialogHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    void show(AlertDialog.Builder builder) {
        // dialog keeps the last one shown even after the user closes it; dismissing it again does
        // nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = builder.show();
    }

    /**
     * beforeBuy true explains the subscription and goes on to buy it; false tells how to cancel it
     * and opens the store's subscription page.
     */
    public void showSunInfo(final Activity activity, boolean beforeBuy) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setNegativeButton(R.string.buttonClose, null);
        if (beforeBuy) {
            builder.setMessage(R.string.subscription_info_text)
                    .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            BillingHelper.doBuy(1, 1);
                        }
                    });
        } else {
            builder.setMessage(R.string.subscription_cancel_text)
                    .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // If no app can open the page, startActivity throws and the exception
                            // is swallowed, so the button only closes the dialog.
                            try {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/account/subscriptions?package=com.obnevik.keyboard")));
                            } catch (Exception ignored) {
                            }
                        }
                    });
        }
        show(builder);
    }

    public void showAbout(Activity activity) {
        show(new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.about_text)
                .setPositiveButton(R.string.ok_button, null));
    }

    /**
     * Shows the user's number for editing; OK saves the new one.
     */
    public void renameUser(final Activity activity) {
        final EditText editText = new EditText(activity);
        // Prefilled with the stored number, so OK with no edits saves the same value.
        editText.setText(Settings.getNumber(activity));
        show(new AlertDialog.Builder(activity)
                .setView(editText)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Saves whatever text is in the box, an empty one included; Cancel closes
                        // without saving.
                        Settings.setNumber(activity, editText.getText().toString());
                    }
                }));
    }
}
