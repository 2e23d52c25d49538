/*
 * Collects a new password typed twice. On back it either leaves with no result, shows an error
 * dialog, or returns the password to the host activity. Unlike the other edit screens, it takes no
 * arguments and starts with empty fields. onBackButtonPressed reads both fields found in
 * onCreateView, so that method must have run first. The checks run in a fixed order: empty, then
 * validity by DataManager, then a match with the repeat field.
 */
package com.obtador.calculate.fragments.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.obtador.calculate.R;
import com.welrafen.qxcalculator.activities.common.QxMDActivity;
import com.welrafen.qxcalculator.fragments.common.QxMDFragment;
import com.welrafen.qxcalculator.managers.DataManager;
import com.welrafen.qxcalculator.omniture.CalculateOmnitureHelper;

import java.util.ArrayList;
import java.util.List;

public class EditPasswordFragment extends QxMDFragment {

    public static final String ARG_PASSWORD = "ARG_PASSWORD";

    // Views
    private EditText editTextPassword;
    private EditText editTextPasswordRepeat;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment EditPasswordFragment.
     */
    public static EditPasswordFragment newInstance()
    {
        return new EditPasswordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getActivity().setTitle( getString(R.string.fragment_title_edit_password) );
    }

    // --------------------------------------------------------------------------------------------
    // Standard Methods
    // --------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View theView = inflater.inflate( R.layout.fragment_edit_password, container, false);

        editTextPassword = (EditText)theView.findViewById(R.id.password_edit_text);
        editTextPasswordRepeat = (EditText)theView.findViewById(R.id.password_repeat_edit_text);

        return theView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        List<String> omniturePage = new ArrayList<String>();
        omniturePage.add( getString( R.string.settings ) );
        omniturePage.add( getString( R.string.account ) );
        omniturePage.add( getString( R.string.placeholder_password).toLowerCase() );

        new CalculateOmnitureHelper().sendOmniturePageView( omniturePage );
    }

    @Override
    protected String getAnalyticsScreenName()
    {
        return "Edit Password";
    }

    @Override
    public boolean onBackButtonPressed()
    {
        String password = editTextPassword.getText().toString();
        String passwordRepeat = editTextPasswordRepeat.getText().toString();

        // An empty first field means no change. The activity finishes with result code 0
        // (Activity.RESULT_CANCELED) and a null intent, whatever the repeat field holds.
        if( password.isEmpty() == true )
        {
            ((QxMDActivity) getActivity()).finishWithResults(0, null);
        }
        else
        {
            // Validity is checked before the match, so a password that fails the rule shows the
            // invalid-password dialog even when the two fields differ.
            if( DataManager.checkIfValidPassword( password ) == true )
            {
                // The comparison is exact and case-sensitive: "Secret1" and "secret1" do not
                // match.
                if( password.equals( passwordRepeat ) == true )
                {
                    QxMDActivity activity = ((QxMDActivity) getActivity());

                    Intent resultIntent = new Intent();
                    // Only the first field is returned; at this point it equals the repeat field.
                    resultIntent.putExtra( ARG_PASSWORD, password );
                    activity.finishWithResults( -1, resultIntent );
                }
                else
                {
                    // On a mismatch the dialog is shown and the activity is not finished, so the
                    // user can correct the fields. The dismiss button has no listener and only
                    // closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() )
                        .setTitle( R.string.dialog_bad_pw_title )
                        .setMessage( R.string.dialog_bad_pw__mismatch_message )
                        .setNegativeButton(R.string.dismiss, null);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
            else
            {
                // Here too the activity is not finished, so the user stays on the screen with both
                // fields as typed.
                DataManager.showInvalidPasswordDialog( getActivity() );
            }
        }

        return false;
    }
}
