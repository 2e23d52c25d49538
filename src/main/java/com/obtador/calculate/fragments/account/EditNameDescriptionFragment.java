/*
 * Lets the user edit a first name, a last name and a description, prefilled from the three strings
 * passed to newInstance, and hands the edited values back to the host activity when back is
 * pressed. onCreateView finds the three fields and fills them from the arguments.
 * onBackButtonPressed later reads those same fields, so it relies on onCreateView having run
 * first. The result intent reuses the ARG_ keys as extra names, so a caller reads the results with
 * the same constants it used to pass the initial values. onResume reports a three-part page path
 * to the tracking helper each time the screen comes to the front.
 */
package com.obtador.calculate.fragments.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obtador.calculate.R;
import com.welrafen.qxcalculator.activities.common.QxMDActivity;
import com.welrafen.qxcalculator.fragments.common.QxMDFragment;
import com.welrafen.qxcalculator.managers.UserManager;
import com.welrafen.qxcalculator.omniture.CalculateOmnitureHelper;

import java.util.ArrayList;
import java.util.List;

public class EditNameDescriptionFragment extends QxMDFragment {

    public static final String ARG_NAME_FIRST = "ARG_NAME_FIRST";
    public static final String ARG_NAME_LAST = "ARG_NAME_LAST";
    public static final String ARG_NAME_DESCRIPTION = "ARG_NAME_DESCRIPTION";

    // Views
    private EditText editTextFirstName;
    private EditText editTextLastName;
    private EditText editTextDescription;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param firstName first name to show
     * @param lastName last name to show
     * @param description description to show
     * @return A new instance of fragment EditNameDescriptionFragment.
     */
    public static EditNameDescriptionFragment newInstance( String firstName, String lastName, String description )
    {
        // The values travel in the arguments bundle rather than in fields, so they survive the
        // system recreating the fragment.
        EditNameDescriptionFragment fragment = new EditNameDescriptionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NAME_FIRST, firstName);
        args.putString(ARG_NAME_LAST, lastName);
        args.putString(ARG_NAME_DESCRIPTION, description);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getActivity().setTitle( getString(R.string.fragment_title_edit_name) );
    }

    // --------------------------------------------------------------------------------------------
    // Standard Methods
    // --------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View theView = inflater.inflate( R.layout.fragment_edit_name_description, container, false);

        editTextFirstName = (EditText)theView.findViewById(R.id.first_name_edit_text);
        editTextLastName = (EditText)theView.findViewById(R.id.last_name_edit_text);
        editTextDescription = (EditText)theView.findViewById(R.id.description_edit_text);

        // The description field is shown only once the user manager reports the upgrade finished.
        // When hidden, it still holds the argument text and is still returned on back.
        if( UserManager.getInstance().hasFinishedUpgradingToUniversalAccounts() == true )
        {
            editTextDescription.setVisibility( View.VISIBLE );
        }
        else
        {
            editTextDescription.setVisibility( View.GONE );
        }

        // The arguments fill the fields only on first creation, so text restored after recreation
        // is not overwritten by the original values.
        if( savedInstanceState == null )
        {
            editTextFirstName.setText( getArguments().getString(ARG_NAME_FIRST) );
            editTextLastName.setText( getArguments().getString(ARG_NAME_LAST) );
            editTextDescription.setText( getArguments().getString(ARG_NAME_DESCRIPTION) );
        }

        return theView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        List<String> omniturePage = new ArrayList<String>();
        omniturePage.add( getString( R.string.settings ) );
        omniturePage.add( getString( R.string.profile ) );
        // Only the last path element is lower-cased, so a string such as "Name" is sent as "name";
        // the first two are sent as written.
        omniturePage.add( getString( R.string.name ).toLowerCase() );

        new CalculateOmnitureHelper().sendOmniturePageView( omniturePage );
    }

    @Override
    protected String getAnalyticsScreenName()
    {
        return "Edit Name";
    }

    @Override
    public boolean onBackButtonPressed()
    {
        String firstName = editTextFirstName.getText().toString();
        String lastName = editTextLastName.getText().toString();

        // Both names must be non-empty. Spaces count as text, and the description may be empty.
        // With first name "Ann" and last name "", the dialog is shown and the activity is not
        // finished, so the user stays on the screen.
        if( firstName.isEmpty() == true || lastName.isEmpty() == true )
        {
            AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() )
                .setTitle( R.string.dialog_missing_name_title )
                .setMessage( R.string.dialog_missing_name_message)
                .setNeutralButton( R.string.dismiss, new DialogInterface.OnClickListener()
                {
                    // The dismiss button does nothing beyond the dialog's own closing.
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                });

            AlertDialog dialog = builder.create();
            dialog.show();
        }
        else
        {
            QxMDActivity activity = ((QxMDActivity) getActivity());

            Intent resultIntent = new Intent();
            resultIntent.putExtra(ARG_NAME_FIRST, editTextFirstName.getText().toString());
            resultIntent.putExtra(ARG_NAME_LAST, editTextLastName.getText().toString());
            resultIntent.putExtra(ARG_NAME_DESCRIPTION, editTextDescription.getText().toString());
            // -1 is the value of Activity.RESULT_OK.
            activity.finishWithResults(-1, resultIntent);
        }

        return false;
    }

}
