/*
 * Lets a user request a password-reset email. The email field is prefilled from the fragment
 * arguments, and the done button or the keyboard's done action checks it and starts an
 * AccountDataManager task under TASK_ID_FORGOT_PW while the saving overlay shows. The fragment
 * observes that task id, so when the data manager reports completion, dataManagerMethodFinished
 * returns the view to idle and shows either a "link sent" dialog or an error dialog. Dismissing
 * the success dialog finishes the host activity with RESULT_OK and the entered email under
 * KEY_EMAIL.
 */
package com.obtador.calculate.fragments.onboarding;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obtador.calculate.R;
import com.obtador.calculate.managers.AccountDataManager;
import com.welrafen.qxcalculator.activities.common.QxMDActivity;
import com.welrafen.qxcalculator.fragments.common.DataObserverFragment;
import com.welrafen.qxcalculator.managers.DataManager;
import com.welrafen.qxcalculator.model.QxError;
import com.welrafen.qxcalculator.omniture.CalculateOmnitureHelper;

import java.util.ArrayList;
import java.util.List;

public class ForgotPasswordFragment extends DataObserverFragment {

    // Keys
    public static final String KEY_EMAIL = "KEY_EMAIL";

    // Task ids
    public static final String TASK_ID_FORGOT_PW = "TASK_ID_FORGOT_PW";

    // UI
    private EditText emailEditText;

    // UI
    @Override
    protected String getStringForSavingTitle() { return " "; }

    @Override
    protected void onDoneButtonPressed() {
        String email = emailEditText.getText().toString();
        // An empty field shows an alert and sends nothing; whitespace-only text is not empty and
        // is sent as typed.
        if (email.isEmpty()) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.oops)
                    .setMessage(R.string.login_missing_email)
                    .setNegativeButton(R.string.dismiss, null).create();
            dialog.show();
        } else {
            sendResetEmail(email);
        }
    }

    // Observer
    @Override
    protected List<String> getDataChangeTaskIdsToObserve() {
        // Starts from the superclass list so its observed ids are kept, replacing a null result
        // with a new list before adding this fragment's task id.
        List<String> taskIds = super.getDataChangeTaskIdsToObserve();
        if (taskIds == null) {
            taskIds = new ArrayList<>();
        }
        taskIds.add(TASK_ID_FORGOT_PW);
        return taskIds;
    }

    @Override
    public boolean dataManagerMethodFinished(String taskId, boolean success, List<QxError> errors, Bundle extras) {
        // The superclass gets the first chance at every event; if it reports the event handled,
        // this fragment does nothing more.
        if (super.dataManagerMethodFinished(taskId, success, errors, extras)) {
            return true;
        }

        // Only the reset task is handled here, returning true; other ids return false so they stay
        // unhandled.
        if (taskId.equals(TASK_ID_FORGOT_PW)) {
            setViewMode(ViewMode.IDLE);

            if (success) {
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.pw_reset_dialog_title_link_sent)
                        .setMessage(getString(R.string.pw_reset_link_sent))
                        .setNegativeButton(R.string.dismiss, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Closing the success dialog hands the email back to the caller.
                                finishAndGoBack();
                            }
                        }).create();
                dialog.show();
            } else {
                errorResettingPassword(errors);
            }
            return true;
        }
        return false;
    }

    // Data
    public static ForgotPasswordFragment newInstance(String email) {
        // The email travels in the arguments so it is still there when the fragment is recreated;
        // onCreateView reads it back under KEY_EMAIL.
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        Bundle extras = new Bundle();
        extras.putString(KEY_EMAIL, email);
        fragment.setArguments(extras);
        return fragment;
    }

    // Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.reset_password));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);

        setShowDoneButton(true, false);
        setContentView(view.findViewById(R.id.container_view));
        setSavingOverlayView(view.findViewById(R.id.saving_overlay));

        // Email
        emailEditText = (EditText) view.findViewById(R.id.email_entry);

        // If first time showing this fragment
        if (savedInstanceState == null) {
            // Only on first creation; after a restore the argument is not reapplied, leaving the
            // field's content to the restored view state.
            Bundle extras = getArguments();
            String email = extras.getString(KEY_EMAIL);
            emailEditText.setText(email);
        }

        // Set cursor position to end
        emailEditText.setSelection(emailEditText.getText().length());

        emailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The keyboard's done action behaves like the done button; other actions return
                // false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onDoneButtonPressed();
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // View mode
        DataManager dataManager = DataManager.getInstance();
        // The reset task can still be running when the fragment resumes, so the saving overlay is
        // shown again until dataManagerMethodFinished sets idle.
        if (dataManager.isTaskCurrentlyRunning(TASK_ID_FORGOT_PW)) {
            setViewMode(ViewMode.SAVING);
        }

        // Omniture
        ArrayList<String> sections = new ArrayList<>();
        // A page view with the path login, forgot password is reported on every resume.
        sections.add(getString(R.string.login));
        sections.add(getString(R.string.forgot_pw));
        new CalculateOmnitureHelper().sendOmniturePageView(sections);
    }

    // Utility
    private void sendResetEmail(String email) {
        // onDoneButtonPressed already rejects empty text; this guard also covers null.
        if (email != null && !email.isEmpty()) {
            // Saving mode is set before the request starts, so the overlay is up for the whole
            // task.
            setViewMode(ViewMode.SAVING);
            AccountDataManager.getInstance().sendResetEmail(email, TASK_ID_FORGOT_PW);
        }
    }

    /**
     * The cast assumes the host activity is a QxMDActivity.
     */
    private void finishAndGoBack() {
        Intent data = new Intent();
        data.putExtra(KEY_EMAIL, emailEditText.getText().toString());
        ((QxMDActivity)getActivity()).finishWithResults(Activity.RESULT_OK, data);
    }

    // Error handling
    private void errorResettingPassword(List<QxError> errors) {
        // Sets idle itself as well, so this method also works when called on its own.
        setViewMode(ViewMode.IDLE);
        // The message is the generic reset error, a blank line, then the errors joined by
        // QxError.concatenateErrorsIntoString.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.oops)
                .setMessage(getString(R.string.pw_reset_error) + "\n\n" + QxError.concatenateErrorsIntoString(errors))
                .setNegativeButton(R.string.dismiss, null).create();
        dialog.show();
    }
}
