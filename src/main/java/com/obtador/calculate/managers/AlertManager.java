/*
 * Shows a non-cancellable dialog with two routes: the negative button opens the onboarding screen
 * with the registration type picker, and the positive button opens the fragment container with the
 * login screen.
 */
package com.obtador.calculate.managers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.obtador.calculate.R;
import com.obtador.calculate.activities.common.FragmentContainerActivity;
import com.obtador.calculate.activities.common.OnboardingContainerActivity;

/**
 * Manages common alerts
 */
public class AlertManager {
    /**
     * The one context both builds the dialog and starts the activity for either button, so it is
     * captured as final for the two click handlers.
     */
    public static void showCreateQxMDAccountDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.link_read_account_title)
                .setMessage(R.string.link_read_account_body)
                .setNegativeButton(R.string.link_read_account_negate, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, OnboardingContainerActivity.class);
                        intent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_REGISTRATION_TYPE_PICKER");
                        context.startActivity(intent);
                    }
                })
                .setPositiveButton(R.string.link_read_account_affirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, FragmentContainerActivity.class);
                        // Both buttons send the same extra key and differ only in its value and in
                        // the activity they open.
                        intent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_LOGIN");
                        context.startActivity(intent);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }
}
