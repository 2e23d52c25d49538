/*
 * Shows a two-row list of SI and US units with the user's current default unit checked, and
 * returns the tapped choice to the caller as a unit string. onCreate takes the user either from
 * the registration data in AccountDataManager or from the intent extra, then sets up the adapter
 * and a vertical list. onResume sends page-view analytics and builds the rows only while the
 * adapter is uninitialized. A row click clears the previous check and checks the new row, then
 * after a 200 ms delay finishes with RESULT_OK and the string under SELECTED_UNIT_STRING. Tapping
 * the row that is already checked finishes without setting a result.
 */
package com.obtador.calculate.activities.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtador.calculate.R;
import com.obtador.calculate.managers.AccountDataManager;
import com.obtador.calculate.model.rowItems.UnitCheckableRowItem;
import com.welrafen.qxcalculator.activities.common.QxMDActivity;
import com.welrafen.qxcalculator.managers.QxFirebaseEventManager;
import com.welrafen.qxcalculator.managers.UserManager;
import com.welrafen.qxcalculator.model.contentItems.calculator.Unit;
import com.welrafen.qxcalculator.model.parsedObjects.User;
import com.welrafen.qxcalculator.model.rowItems.CheckableRowItem;
import com.welrafen.qxcalculator.model.rowItems.headers.DefaultHeaderRowItem;
import com.welrafen.qxcalculator.omniture.CalculateOmnitureHelper;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerView;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem;
import com.welrafen.qxcalculator.util.AnalyticsHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UnitSelectionActivity extends QxMDActivity implements QxRecyclerViewAdapter.OnRecyclerViewRowItemClickedListener {
    /**
     * Intent extra key for the parcelable User, read in onCreate only when not in registration
     * mode.
     */
    public static final String USER = "UnitSelectionActivity.USER";
    public static final String SELECTED_UNIT_STRING = "UnitSelectionActivity.SELECTED_UNIT_STRING";
    /**
     * Boolean intent extra; when true, both the user and the current unit come from
     * AccountDataManager's registration data instead of the intent and the logged-in database
     * user.
     */
    public static final String IN_REGISTRATION_MODE = "IN_REGISTRATION_MODE";
    private boolean registrationMode = false;
    private User user;
    private QxRecyclerView listView;
    private QxRecyclerViewAdapter adapter;
    /**
     * Unit rows built in buildRowItems; the click handler scans this same list to find the
     * previously checked row, so it must hold the very objects given to the adapter.
     */
    private List<CheckableRowItem> rowItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        registrationMode = intent.getBooleanExtra(IN_REGISTRATION_MODE, false);

        if (registrationMode) {
            user = AccountDataManager.getInstance().registrationUser;
            shouldTrackActivityState = false;
            //exit if need to initialize registration variables
            if (!AccountDataManager.getInstance().hasInitRegistrationVars) {
                // Registration data is not ready, so the activity finishes and returns before the
                // adapter and list are set up.
                finish();
                return;
            }
        }
        else {
            user = (User) intent.getParcelableExtra(USER);
        }

        // The adapter is created only when absent, so the click listener is registered on it once.
        if (adapter == null) {
            adapter = new QxRecyclerViewAdapter();
            adapter.setHasStableIds(false);
            adapter.setOnClickListener(this);
        }
        listView = (QxRecyclerView) findViewById(R.id.recycler_view);
        listView.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Track page Analytics tracking
        AnalyticsHandler.getInstance().trackPageView(this, "UnitsChange_Page");

        // Track page Firebase tracking
        QxFirebaseEventManager.getInstance(this).sendScreenName("set_units_screen");

        // Track page Omniture tracking
        if(UserManager.getInstance().getActiveUserId() != null){
            // Logged-in User
            List<String> omniturePathArray = new ArrayList<String>();
            omniturePathArray.add(this.getString(R.string.settings));
            omniturePathArray.add(this.getString(R.string.setting));
            omniturePathArray.add(this.getString(R.string.units).toLowerCase());
            new CalculateOmnitureHelper().sendOmniturePageView(omniturePathArray);
        }
        else{
            // Registration User
            List<String> omniturePathArray = new ArrayList<String>();
            // A null active user id is treated as the registration path, whatever the intent's
            // registration flag says.
            omniturePathArray.add(this.getString(R.string.reg));
            omniturePathArray.add(this.getString(R.string.personalization));
            omniturePathArray.add(this.getString(R.string.units).toLowerCase());
            new CalculateOmnitureHelper().sendOmniturePageView(omniturePathArray);
        }

        // Rows are built only while the adapter reports it is uninitialized, so a later resume
        // keeps the existing rows and their checked state.
        if(!adapter.getHasBeenInitialized()){
            buildRowItems();
        }
    }

    private void buildRowItems(){
        // Clears earlier sections so the single header section below is not added twice.
        adapter.reset();

        rowItems = new ArrayList<>();

        rowItems.add(new UnitCheckableRowItem(Unit.UnitType.SI_UNITS, Unit.UnitType.SI_UNITS.convertToString(this)));
        rowItems.add(new UnitCheckableRowItem(Unit.UnitType.US_UNITS, Unit.UnitType.US_UNITS.convertToString(this)));

        Unit.UnitType currentUnitType;

        if (registrationMode) {
            currentUnitType = AccountDataManager.getInstance().registrationUser.unitType;
        }
        else {
            // The logged-in user's stored default-units string is converted to a UnitType; if it
            // converts to US_UNITS, for example, the US row starts checked.
            currentUnitType = Unit.UnitType.convertStringToType(UserManager.getInstance().getDbUser().getDefaultUnits());
        }

        //set the currently selected row
        for(CheckableRowItem rowItem : rowItems){
            // Enum identity comparison; a currentUnitType that matches neither row, such as null,
            // leaves both rows unchecked.
            if(((UnitCheckableRowItem)rowItem).unitType == currentUnitType) {
                rowItem.isSelected = true;
            }
        }

        adapter.addSectionWithHeaderItem(
                new DefaultHeaderRowItem(
                        getString(R.string.select_your_default_units), true),
                rowItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRecyclerViewRowItemClicked(QxRecyclerViewRowItem rowItem, QxRecyclerViewAdapter adapter, View view, int rowIndex) {
        CheckableRowItem clickedItem = (CheckableRowItem) rowItem;

        CheckableRowItem selectedItem = null;

        //see if there was a unit selected previously
        for(CheckableRowItem row : rowItems){
            if(row.isSelected){
                selectedItem = row;
                break;
            }
        }

        //if a unit was selected previously
        if(selectedItem != null) {
            //if the same unit was clicked, go back with no result
            if (selectedItem == (rowItem)){
                // Tapping the already checked row closes the screen without setting a result or
                // touching any row state.
                finish();
                return;
            }
            else {
                //set the old unit to not selected
                selectedItem.isSelected = false;
                // The old row is redrawn only if the adapter still holds it, which a position of 0
                // or more shows.
                int selectedRow = adapter.getPositionForRowItem(selectedItem);
                if(selectedRow >= 0)
                    adapter.notifyItemChanged(selectedRow);
            }
        }

        // Toggles instead of setting, but the clicked row cannot be the checked one at this point,
        // so it always ends up checked.
        clickedItem.isSelected = !clickedItem.isSelected;

        adapter.notifyItemChanged(rowIndex);

        // Computed now and captured as a final local for the delayed runnable.
        final String unitString = Unit.UnitType.convertTypeToString(((UnitCheckableRowItem) rowItem).unitType);

        // Track item select analytics tracking
        if(clickedItem.title.equalsIgnoreCase("US Units")){
            // Track when the user selected the US Units
            QxFirebaseEventManager.getInstance(this).sendEventName("clicked_US_units");
        }else if(clickedItem.title.equalsIgnoreCase("SI Units")){
            // Track when the user selected the SI Units
            QxFirebaseEventManager.getInstance(this).sendEventName("clicked_SI_units");
        }

        // The 200 ms delay lets the new check mark be drawn before the activity finishes with
        // RESULT_OK and the unit string.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra(SELECTED_UNIT_STRING, unitString);
                finishWithResults(Activity.RESULT_OK, intent);
            }
        }, 200);
    }

    @Override
    protected void onBackConfirmed() {
        // Track back button event tracking
        QxFirebaseEventManager.getInstance(this).sendEventName("clicked_set_units_back");

        super.onBackConfirmed();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_unit_selection;
    }
}
