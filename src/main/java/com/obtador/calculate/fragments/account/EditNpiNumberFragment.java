/*
 * Lets the user edit a single NPI string, prefilled from the argument given to newInstance, and
 * hands the text back to the host activity under the same ARG_NPI key when back is pressed. The
 * text is not checked, so an empty or partial value is returned as it is. onResume reports a
 * three-part page path to the tracking helper each time the screen is shown.
 */
package com.obtador.calculate.fragments.account;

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

public class EditNpiNumberFragment extends QxMDFragment {

    public static final String ARG_NPI = "ARG_NPI";

    // Views
    private EditText editTextNpi;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param npi NPI number to show
     * @return A new instance of fragment EditNpiNumberFragment.
     */
    public static EditNpiNumberFragment newInstance( String npi )
    {
        EditNpiNumberFragment fragment = new EditNpiNumberFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NPI, npi);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getActivity().setTitle( getString(R.string.fragment_title_edit_npi_number) );
    }

    // --------------------------------------------------------------------------------------------
    // Standard Methods
    // --------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View theView = inflater.inflate( R.layout.fragment_edit_npi_number, container, false);

        editTextNpi = (EditText)theView.findViewById(R.id.npi_edit_text);

        // The argument fills the field only on first creation, so text restored after recreation
        // is not replaced by the original value.
        if( savedInstanceState == null )
        {
            editTextNpi.setText( getArguments().getString(ARG_NPI) );
        }

        return theView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        List<String> omniturePage = new ArrayList<String>();
        omniturePage.add( getString( R.string.settings ) );
        omniturePage.add( getString( R.string.personal ) );
        // Only the last path element is lower-cased; the first two are sent as written.
        omniturePage.add( getString( R.string.npi ).toLowerCase() );

        new CalculateOmnitureHelper().sendOmniturePageView( omniturePage );
    }

    @Override
    protected String getAnalyticsScreenName()
    {
        return "Edit NPI";
    }

    @Override
    public boolean onBackButtonPressed()
    {
        QxMDActivity activity = ((QxMDActivity) getActivity());

        Intent resultIntent = new Intent();
        // Whatever was typed, including an empty string, is returned with result code -1
        // (Activity.RESULT_OK). No path leaves this screen without a result.
        resultIntent.putExtra(ARG_NPI, editTextNpi.getText().toString());
        activity.finishWithResults(-1, resultIntent);
        return false;
    }
}
