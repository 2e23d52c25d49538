/*
 * signUp checks the fields, copies them onto the registration user that the earlier steps keep in
 * AccountDataManager, switches to the saving view and starts registration under TASK_ID_REGISTER.
 * Because that id is listed in getDataChangeTaskIdsToObserve, the result comes back to
 * dataManagerMethodFinished. A failure shows the errors and leaves the form as it was. On success
 * the registration cache is cleared and the launcher starts in a fresh task.
 */
package com.obtador.calculate.fragments.onboarding;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obtador.calculate.R;
import com.obtador.calculate.activities.LauncherActivity;
import com.obtador.calculate.managers.AccountDataManager;
import com.welrafen.qxcalculator.fragments.common.DataObserverFragment;
import com.welrafen.qxcalculator.managers.DataManager;
import com.welrafen.qxcalculator.model.QxError;
import com.welrafen.qxcalculator.model.parsedObjects.User;

import java.util.Collections;
import java.util.List;

/**
 * Sign up with email, the last onboarding step: name, email and password complete the
 * registration user of the earlier steps, which is then registered. On success the launcher
 * takes the new user home.
 */
public class OnboardingRegisterFragment extends DataObserverFragment {

    /**
     * The same id is passed to register and returned by getDataChangeTaskIdsToObserve; both must
     * match for the result to arrive here.
     */
    private static final String TASK_ID_REGISTER = "OnboardingRegisterFragment.TASK_ID_REGISTER";

    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText emailEditText;
    private EditText passwordEditText;

    public static OnboardingRegisterFragment newInstance() {
        return new OnboardingRegisterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing to register without the earlier steps' user.
        if (AccountDataManager.getInstance().registrationUser == null) {
            requireActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_register_email, container, false);
        setContentView(view.findViewById(R.id.container_view));
        setSavingOverlayView(view.findViewById(R.id.saving_overlay));
        firstNameEditText = view.findViewById(R.id.first_name_edit_text);
        lastNameEditText = view.findViewById(R.id.last_name_edit_text);
        emailEditText = view.findViewById(R.id.email_edit_text);
        passwordEditText = view.findViewById(R.id.password_edit_text);
        view.findViewById(R.id.create_account_button).setOnClickListener(v -> signUp());
        return view;
    }

    private void signUp() {
        // Names and email are trimmed, but the password is not, so its spaces count.
        String firstName = firstNameEditText.getText().toString().trim();
        String lastName = lastNameEditText.getText().toString().trim();
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();

        // The checks run in order (names, email, password), and only the first failure shows a
        // dialog. For example, an empty last name with a bad email shows only the missing-name
        // dialog.
        if (firstName.isEmpty() || lastName.isEmpty()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.dialog_missing_name_title)
                    .setMessage(R.string.dialog_missing_name_message)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            return;
        }
        if (!DataManager.checkIfValidEmail(email)) {
            DataManager.showInvalidEmailDialog(getActivity());
            return;
        }
        if (!DataManager.checkIfValidPassword(password)) {
            DataManager.showInvalidPasswordDialog(getActivity());
            return;
        }

        // The fields are written onto the shared registration user object before register receives
        // it.
        User user = AccountDataManager.getInstance().registrationUser;
        user.nameFirst = firstName;
        user.nameLast = lastName;
        user.email = email;
        user.password = password;

        // The saving view is shown before the request, and dataManagerMethodFinished returns to
        // idle whatever the outcome.
        setViewMode(ViewMode.SAVING);
        AccountDataManager.getInstance().register(user, TASK_ID_REGISTER);
    }

    @Override
    protected List<String> getDataChangeTaskIdsToObserve() {
        return Collections.singletonList(TASK_ID_REGISTER);
    }

    @Override
    public boolean dataManagerMethodFinished(String taskId, boolean success, List<QxError> errors, Bundle bundle) {
        setViewMode(ViewMode.IDLE);
        if (!success) {
            showErrorDialog(errors);
            return true;
        }
        // The registration cache is cleared only after a successful registration, so a failed
        // attempt keeps the earlier steps' data for a retry.
        AccountDataManager.getInstance().clearRegistrationCache();
        Intent intent = new Intent(getActivity(), LauncherActivity.class);
        intent.putExtra(LauncherActivity.KEY_COMPLETED_REGISTRATION, true);
        // NEW_TASK together with CLEAR_TASK drops the onboarding screens, so Back cannot return to
        // them; the extra tells the launcher that registration has just finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        requireActivity().finish();
        return true;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "create_account_email_screen";
    }
}
