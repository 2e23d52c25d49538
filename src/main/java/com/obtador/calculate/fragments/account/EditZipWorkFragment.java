/*
 * Shows a text field prefilled with the ZIP string passed in its arguments, and when back is
 * pressed returns the field's current text to the calling activity as a result. ARG_ZIP_WORK is
 * both the argument key set by newInstance and the result extra key, so the caller reads the
 * edited value with the same constant. The argument is applied only on a fresh start, and onResume
 * reports an analytics page view built from three localized strings.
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
import com.welrafen.qxcalculator.omniture.CalculateOmnitureHelper;

import java.util.ArrayList;
import java.util.List;

public class EditZipWorkFragment extends QxMDFragment {
    private EditText editTextZipWork;

    public static final String ARG_ZIP_WORK = "ARG_ZIP_WORK";

    public static EditZipWorkFragment newInstance(String zip) {
        EditZipWorkFragment fragment = new EditZipWorkFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ZIP_WORK, zip);
        fragment.setArguments(args);
        return fragment;
    }

    public EditZipWorkFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(getString(R.string.fragment_title_edit_zip_work));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_zip_work, container, false);

        editTextZipWork = view.findViewById(R.id.zip_work_edit_text);
        // Only on first creation: after recreation the EditText restores the text the user typed,
        // and setting the argument again would overwrite those edits.
        if (savedInstanceState == null) {
            editTextZipWork.setText(getArguments().getString(ARG_ZIP_WORK));
        }

        return view;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "Edit ZIP";
    }

    @Override
    public void onResume() {
        super.onResume();
        List<String> li = new ArrayList<>();
        li.add(getString(R.string.settings));
        li.add(getString(R.string.personal));
        // Only this third path segment is lowercased; the first two are sent as the localized
        // strings are.
        li.add(getString(R.string.zip).toLowerCase());
        CalculateOmnitureHelper calculateOmnitureHelper = new CalculateOmnitureHelper();
        calculateOmnitureHelper.sendOmniturePageView(li);
    }

    @Override
    public boolean onBackButtonPressed() {
        // Whatever the field holds, including an empty string, is returned with RESULT_OK, so
        // there is no cancel outcome; the cast requires the host activity to be a QxMDActivity.
        QxMDActivity activity = (QxMDActivity) getActivity();
        Intent intent = new Intent();
        intent.putExtra(ARG_ZIP_WORK, editTextZipWork.getText().toString());
        activity.finishWithResults(Activity.RESULT_OK, intent);

        return false;
    }
}
