/*
 * Asks before leaving for Instagram. The arguments carry the message, whether Instagram is
 * installed, and if so its launcher activity (packageName, name). Continue opens that activity,
 * or Instagram's store page when it is not installed; Cancel closes the dialog.
 */
package no.privotra.festival.ui.social;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.caldelix.holoaccent.dialog.AccentAlertDialog;

import no.privotra.festival.privotra.R;

public class StartInstagramConfirmDialogFragment extends DialogFragment {

    private static final String INSTAGRAM_STORE_PAGE = "market://details?id=com.instagram.android";

    /**
     * The bundle needs "message" and "isInstalled", and, when installed, "packageName" and "name".
     * Fragment arguments survive recreation, so the dialog can be rebuilt from them.
     */
    public static StartInstagramConfirmDialogFragment newInstance(Bundle args) {
        StartInstagramConfirmDialogFragment fragment = new StartInstagramConfirmDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Final so the click listener can read the same arguments later.
        final Bundle args = getArguments();

        return new AccentAlertDialog.Builder(getActivity())
                .setMessage(args.getString("message"))
                .setPositiveButton(R.string.dialog_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        // getBoolean gives false for a missing key, so a bundle without
                        // "isInstalled" leads to the store page.
                        if (args.getBoolean("isInstalled")) {
                            // Launches that exact component as a launcher would; a wrong
                            // packageName or name makes startActivity throw
                            // ActivityNotFoundException.
                            intent = new Intent(Intent.ACTION_MAIN)
                                    .addCategory(Intent.CATEGORY_LAUNCHER)
                                    .setClassName(args.getString("packageName"), args.getString("name"));
                        } else {
                            // Without Instagram, the app store handles the market URI; a device
                            // without a store app has nothing to handle it.
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(INSTAGRAM_STORE_PAGE));
                        }
                        // The fragment's own startActivity, called while the dialog is still
                        // attached, after which the button closes the dialog.
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();
    }
}
