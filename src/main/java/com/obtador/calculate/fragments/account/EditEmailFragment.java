/*
 * Edits the account email address and returns it to the host activity when back is pressed, but
 * only if it passes DataManager's email check. The starting email arrives through the fragment
 * arguments and is put into the field only on first creation. onResume sends a page view for the
 * settings, account and email path.
 */
package com.obtador.calculate.fragments.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obtador.calculate.R;
import com.welrafen.qxcalculator.activities.common.QxMDActivity;
import com.welrafen.qxcalculator.fragments.common.QxMDFragment;
import com.welrafen.qxcalculator.managers.DataManager;
import com.welrafen.qxcalculator.omniture.CalculateOmnitureHelper;

import java.util.ArrayList;
import java.util.List;

public class EditEmailFragment extends QxMDFragment {
    /**
     * Key shared by the fragment argument and the result extra.
     */
    public static final String ARG_EMAIL = "ARG_EMAIL";

    private EditText editTextEmail;

    public EditEmailFragment() {
        // Required empty public constructor
    }

    public static EditEmailFragment newInstance(String email) {
        EditEmailFragment fragment = new EditEmailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(getString(R.string.fragment_title_edit_email));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_edit_email, container, false);

        editTextEmail = (EditText)rootView.findViewById(R.id.email_edit_text);

        if (savedInstanceState == null) {
            // Skipped on recreation so the restored text is not overwritten by the original value.
            editTextEmail.setText(getArguments().getString(ARG_EMAIL));
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Omniture page view tracking
        List<String> omniturePathArray = new ArrayList<String>();
        omniturePathArray.add(this.getString(R.string.settings));
        omniturePathArray.add(this.getString(R.string.account));
        // Path segments are localized strings, and only the last one is lowercased.
        omniturePathArray.add(this.getString(R.string.email).toLowerCase());
        new CalculateOmnitureHelper().sendOmniturePageView(omniturePathArray);
    }


    @Override
    protected String getAnalyticsScreenName() {
        return "Edit Email";
    }

    @Override
    public boolean onBackButtonPressed() {
        String emailString = editTextEmail.getText().toString();
        // Only an address that passes the check finishes the activity with RESULT_OK and the
        // email; otherwise an invalid-email dialog is shown and the activity is not finished here.
        if (DataManager.checkIfValidEmail(emailString)) {
            QxMDActivity activity = (QxMDActivity)getActivity();
            Intent intent = new Intent();
            intent.putExtra(ARG_EMAIL, emailString);
            activity.finishWithResults(Activity.RESULT_OK, intent);
        }
        else {
            DataManager.showInvalidEmailDialog(getActivity());
        }
        return false;
    }
}
