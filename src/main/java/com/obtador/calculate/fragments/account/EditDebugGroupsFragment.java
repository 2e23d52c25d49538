/*
 * Lets the user edit a debug-groups string in a text field and hands the edited text back to the
 * host activity when back is pressed. newInstance stores the starting value in the arguments, and
 * onCreateView copies it into the field only on first creation, so a recreated fragment keeps the
 * text the user had typed.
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

public class EditDebugGroupsFragment extends QxMDFragment {
    /**
     * Key used both for the fragment argument and for the result extra.
     */
    public static final String ARG_DEBUG_GROUPS = "ARG_DEBUG_GROUPS";

    private EditText editText;

    public EditDebugGroupsFragment() {
        // Required empty public constructor
    }

    public static EditDebugGroupsFragment newInstance(String debugGroups) {
        EditDebugGroupsFragment fragment = new EditDebugGroupsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DEBUG_GROUPS, debugGroups);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(getString(R.string.fragment_title_edit_debug_groups));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_edit_debug_groups, container, false);

        editText = (EditText)rootView.findViewById(R.id.debug_group_edit_text);

        if (savedInstanceState == null) {
            editText.setText(getArguments().getString(ARG_DEBUG_GROUPS));
        }

        return rootView;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "Edit Debug Groups";
    }

    @Override
    public boolean onBackButtonPressed() {
        // Back always finishes with RESULT_OK and the current text under ARG_DEBUG_GROUPS, even
        // when it is unchanged or empty; no check is applied.
        QxMDActivity activity = (QxMDActivity)getActivity();
        Intent intent = new Intent();
        intent.putExtra(ARG_DEBUG_GROUPS, editText.getText().toString());
        activity.finishWithResults(Activity.RESULT_OK, intent);
        return false;
    }
}
