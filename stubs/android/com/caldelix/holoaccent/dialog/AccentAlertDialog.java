/*
 * Stand-in for the HoloAccent library's dialog, which no registry here serves: its Builder is the
 * platform's AlertDialog.Builder, so dialogs take the app theme's look.
 */
package com.caldelix.holoaccent.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class AccentAlertDialog {

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
