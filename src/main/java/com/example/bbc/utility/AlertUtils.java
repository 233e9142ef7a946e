/*
 * Inflates the alert_dialog_error layout, writes the message into its text view and shows it as an
 * AlertDialog whose own OK button closes it.
 */
package com.example.bbc.utility;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.bbc.ipos.R;

/**
 * Error alert drawn with the alert_dialog_error layout.
 */
public class AlertUtils {

    public static void showAlert(Activity activity, String message) {
        View view = activity.getLayoutInflater().inflate(R.layout.alert_dialog_error, null);
        TextView tvErrorMessage = view.findViewById(R.id.tvErrorMessage);
        Button btOk = view.findViewById(R.id.btOk);
        tvErrorMessage.setText(message);

        // The dialog is created before the listener is set because the lambda needs the finished
        // dialog to dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        btOk.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
