/*
 * Lets the user pick one profession, specialty or location from a server-supplied list and hands
 * the chosen object back to the hosting activity as a result. The arguments built by newInstance
 * set the mode. onResume either shows the list already held in the shared
 * ProfessionSpecialtyViewModel or starts a fetch through AccountDataManager. The fetch result
 * arrives in dataManagerMethodFinished, which stores and sorts the list and calls rebuildRowItems.
 * rebuildRowItems groups rows by first letter, while the search menu filters the flat allRowItems
 * list, and both reset and refill the same adapter.
 */
package com.obtador.calculate.fragments.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProviders;

import com.obtador.calculate.R;
import com.obtador.calculate.managers.AccountDataManager;
import com.obtador.calculate.viewmodels.ProfessionSpecialtyViewModel;
import com.welrafen.qxcalculator.activities.common.QxMDActivity;
import com.welrafen.qxcalculator.fragments.common.QxRecyclerViewFragment;
import com.welrafen.qxcalculator.managers.DataManager;
import com.welrafen.qxcalculator.managers.QxFirebaseEventManager;
import com.welrafen.qxcalculator.managers.UserManager;
import com.welrafen.qxcalculator.model.QxError;
import com.welrafen.qxcalculator.model.parsedObjects.Location;
import com.welrafen.qxcalculator.model.parsedObjects.Profession;
import com.welrafen.qxcalculator.model.parsedObjects.Specialty;
import com.welrafen.qxcalculator.model.rowItems.CheckableSingleRowItem;
import com.welrafen.qxcalculator.model.rowItems.DefaultHeaderItem;
import com.welrafen.qxcalculator.model.rowItems.DefaultNoTopPaddingHeaderItem;
import com.welrafen.qxcalculator.model.rowItems.headers.InvisibleHeaderRowItem;
import com.welrafen.qxcalculator.omniture.CalculateOmnitureHelper;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own SearchView listener, so typing in the search item created in onCreateOptionsMenu
 * calls onQueryTextChange and onQueryTextSubmit here.
 */
public class EditProfessionSpecialtyLocationFragment extends QxRecyclerViewFragment implements SearchView.OnQueryTextListener {

    /**
     * Builds the fragment with everything onCreate reads back. editDetailType must be an ordinal
     * of EditDetailType, because onCreate indexes EditDetailType.values() with it. For example, 2
     * selects LOCATION, and any value outside 0 to 2 throws. previouslySelectedIdentifier is
     * matched against each item's identifier to pre-check one row, and profession is stored under
     * KEY_SELECTED_PROFESSION.
     */
    public static EditProfessionSpecialtyLocationFragment newInstance(int editDetailType, long previouslySelectedIdentifier, Profession profession, boolean isInRegistrationMode) {
        EditProfessionSpecialtyLocationFragment fragment = new EditProfessionSpecialtyLocationFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_EDIT_DETAIL_TYPE, editDetailType);
        args.putLong(KEY_SELECTED_IDENTIFIER, previouslySelectedIdentifier);
        args.putParcelable(KEY_SELECTED_PROFESSION, profession);
        args.putBoolean(KEY_IS_IN_REGISTRATION_MODE, isInRegistrationMode);
        fragment.setArguments(args);

        return fragment;
    }

    public static final String KEY_EDIT_DETAIL_TYPE = "KEY_EDIT_DETAIL_TYPE";
    public static final String KEY_SELECTED_PROFESSION = "KEY_SELECTED_PROFESSION";
    public static final String KEY_IS_IN_REGISTRATION_MODE = "KEY_IS_IN_REGISTRATION_MODE";

    public enum EditDetailType { PROFESSION, SPECIALTY, LOCATION };

    /**
     * Bundle key under which onSaveInstanceState stores the list for the current mode, so onCreate
     * can put it back into the view model after recreation.
     */
    private static final String KEY_DATA_OBJECTS = "KEY_DATA_OBJECTS";

    /**
     * Each fetch started in fetchDataObjects uses one of these task ids. The same id is matched in
     * dataManagerMethodFinished and checked for a running task in onResume, and each mode uses
     * exactly one of them.
     */
    private static final String TASK_ID_FETCH_PROFESSIONS = "EditProfessionSpecialtyLocationFragment.TASK_ID_FETCH_PROFESSIONS";
    private static final String TASK_ID_FETCH_SPECIALTIES = "EditProfessionSpecialtyLocationFragment.TASK_ID_FETCH_SPECIALTIES";
    private static final String TASK_ID_FETCH_LOCATIONS = "EditProfessionSpecialtyLocationFragment.TASK_ID_FETCH_LOCATIONS";

    public static final String KEY_SELECTED_IDENTIFIER = "KEY_SELECTED_IDENTIFIER";

    private SearchView mSearchView;
    private static final String KEY_SEARCHED_TEXT = "KEY_SEARCHED_TEXT";
    /**
     * Query to restore into the search view when the menu is built. It is empty on a fresh start,
     * and null after a restore when no non-empty query was saved.
     */
    private String searchedText;

    private EditDetailType editDetailType;
    /**
     * Identifier of the entry to show checked when rebuildRowItems creates the rows.
     */
    private Long previouslySelectedIdenfifier;
    private Profession profession;
    private boolean isInRegistrationMode;

    /**
     * Rows repeated in the leading section in the profession and location modes; the same row
     * objects also sit in their letter sections.
     */
    private List<QxRecyclerViewRowItem> firstSectionRowItems;
    /**
     * Every row exactly once, in sorted list order; search filtering reads from this list instead
     * of the adapter.
     */
    private List<QxRecyclerViewRowItem> allRowItems;

    private ProfessionSpecialtyViewModel vm;
    private MenuItem mSearchItem;

    /**
     * Set once a list is available, either from the view model in onResume or from a successful
     * fetch. onCreateOptionsMenu adds the search item only when it is true.
     */
    private boolean isDataLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // The mode and preselection are read before anything else, since the title, the restore
        // below and every later switch depend on editDetailType.
        this.editDetailType = EditDetailType.values()[this.getArguments().getInt(KEY_EDIT_DETAIL_TYPE)];
        this.previouslySelectedIdenfifier = this.getArguments().getLong(KEY_SELECTED_IDENTIFIER);
        this.profession = this.getArguments().getParcelable(KEY_SELECTED_PROFESSION);
        this.isInRegistrationMode = this.getArguments().getBoolean(KEY_IS_IN_REGISTRATION_MODE, false);

        // Create view model
        this.vm = ViewModelProviders.of(this.getActivity()).get(ProfessionSpecialtyViewModel.class);

        switch(this.editDetailType) {
            case PROFESSION:
                this.getActivity().setTitle(this.getString(R.string.title_account_details_edit_profession));
                break;

            case SPECIALTY:
                this.getActivity().setTitle(this.getString(R.string.title_account_details_edit_specialty));
                break;

            case LOCATION:
                this.getActivity().setTitle(this.getString(R.string.title_account_details_edit_location));
                break;
        }

        if (savedInstanceState == null) {
            this.searchedText = "";

        } else {
            // On recreation the saved list is written back into the view model, so onResume finds
            // it non-empty and shows it without fetching again.
            switch (this.editDetailType) {
                case PROFESSION:
                    this.vm.setProfessions(savedInstanceState.<Profession>getParcelableArrayList(KEY_DATA_OBJECTS));
                    break;
                case SPECIALTY:
                    this.vm.setSpecialties(savedInstanceState.<Specialty>getParcelableArrayList(KEY_DATA_OBJECTS));
                    break;
                case LOCATION:
                    this.vm.setLocations(savedInstanceState.<Location>getParcelableArrayList(KEY_DATA_OBJECTS));
                    break;
                default:
                    break;
            }

            // getString returns null when onSaveInstanceState stored no query, which
            // onCreateOptionsMenu checks for.
            this.searchedText = savedInstanceState.getString(KEY_SEARCHED_TEXT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the list for the current mode is saved, under the single KEY_DATA_OBJECTS key that
        // onCreate reads back with the same mode.
        switch (this.editDetailType) {
            case PROFESSION:
                outState.putParcelableArrayList(KEY_DATA_OBJECTS, this.vm.getProfessions());
                break;
            case SPECIALTY:
                outState.putParcelableArrayList(KEY_DATA_OBJECTS, this.vm.getSpecialties());
                break;
            case LOCATION:
                outState.putParcelableArrayList(KEY_DATA_OBJECTS, this.vm.getLocations());
                break;
            default:
                break;
        }

        // Only a non-empty query is saved. mSearchView is still null when the menu was never built
        // with the search item, for example before data loaded.
        if (this.mSearchView != null && !this.mSearchView.getQuery().toString().isEmpty()) outState.putString(KEY_SEARCHED_TEXT, this.mSearchView.getQuery().toString());
    }

    @Override
    protected String getAnalyticsScreenName() {
        // Stays null only if no case matches; every enum value has a name here.
        String screenName = null;
        switch (this.editDetailType) {
            case PROFESSION:
                screenName = "Edit Profession";
                break;
            case SPECIALTY:
                screenName = "Edit Specialty";
                break;
            case LOCATION:
                screenName = "Edit Location";
                break;
            default:
                break;
        }

        return screenName;
    }

    @Override
    public void onResume() {
        super.onResume();

        // taskId stays empty only if no case matches. Each case also reports a screen name and an
        // analytics page path before the loading decision below.
        boolean dataIsEmpty = false;
        String taskId = "";
        switch (this.editDetailType) {
            case PROFESSION:
                dataIsEmpty = this.vm.isProfessionsEmpty();
                taskId = EditProfessionSpecialtyLocationFragment.TASK_ID_FETCH_PROFESSIONS;

                QxFirebaseEventManager.getInstance(this.getActivity()).sendScreenName("set_prof_screen");

                // The path starts with the settings and profile strings when a user is signed in,
                // otherwise with the registration and personalization strings, and ends with the
                // lower-cased mode name. For a signed-in user in profession mode that gives three
                // entries: settings, profile and the lower-cased profession string.
                List<String> trackedProfessionPath = new ArrayList<>();
                if (UserManager.getInstance().getActiveUserId() != null) {
                    trackedProfessionPath.add(this.getString(R.string.settings));
                    trackedProfessionPath.add(this.getString(R.string.profile));

                } else {
                    trackedProfessionPath.add(this.getString(R.string.reg));
                    trackedProfessionPath.add(this.getString(R.string.personalization));
                }
                trackedProfessionPath.add(this.getString(R.string.profession).toLowerCase());
                CalculateOmnitureHelper profileTrackingHelper = new CalculateOmnitureHelper();
                profileTrackingHelper.sendOmniturePageView(trackedProfessionPath);
                break;

            case SPECIALTY:
                dataIsEmpty = this.vm.isSpecialtiesEmpty();
                taskId = EditProfessionSpecialtyLocationFragment.TASK_ID_FETCH_SPECIALTIES;

                QxFirebaseEventManager.getInstance(this.getActivity()).sendScreenName("set_spec_screen");

                List<String> trackedSpecialtyPath = new ArrayList<>();
                if (UserManager.getInstance().getActiveUserId() != null) {
                    trackedSpecialtyPath.add(this.getString(R.string.settings));
                    trackedSpecialtyPath.add(this.getString(R.string.profile));

                } else {
                    trackedSpecialtyPath.add(this.getString(R.string.reg));
                    trackedSpecialtyPath.add(this.getString(R.string.personalization));
                }
                trackedSpecialtyPath.add(this.getString(R.string.specialty).toLowerCase());
                CalculateOmnitureHelper specialtyTrackingHelper = new CalculateOmnitureHelper();
                specialtyTrackingHelper.sendOmniturePageView(trackedSpecialtyPath);
                break;

            case LOCATION:
                dataIsEmpty = this.vm.isLocationsEmpty();
                taskId = EditProfessionSpecialtyLocationFragment.TASK_ID_FETCH_LOCATIONS;

                QxFirebaseEventManager.getInstance(this.getActivity()).sendScreenName("set_loc_screen");

                List<String> trackedLocationPath = new ArrayList<>();
                if (UserManager.getInstance().getActiveUserId() != null) {
                    trackedLocationPath.add(this.getString(R.string.settings));
                    trackedLocationPath.add(this.getString(R.string.profile));

                } else {
                    trackedLocationPath.add(this.getString(R.string.reg));
                    trackedLocationPath.add(this.getString(R.string.personalization));
                }
                trackedLocationPath.add(this.getString(R.string.location).toLowerCase());
                CalculateOmnitureHelper locationTrackingHelper = new CalculateOmnitureHelper();
                locationTrackingHelper.sendOmniturePageView(trackedLocationPath);
                break;

            default:
                break;
        }

        // There are three outcomes. If a fetch for this mode is already running, for example one
        // started before a rotation, the loading view stays until its completion arrives. If the
        // list is empty, a fetch is started. Otherwise the held list is shown, and rows are built
        // only when the adapter reports it has not been initialized yet.
        if (DataManager.getInstance().isTaskCurrentlyRunning(taskId)) {
            this.setViewMode(ViewMode.LOADING);

        } else {
            if (dataIsEmpty) {
                this.fetchDataObjects();

            } else {
                this.isDataLoaded = true;
                this.setViewMode(ViewMode.IDLE);

                if (!this.adapter.getHasBeenInitialized()) {
                    this.rebuildRowItems();
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Only inflate the MenuItem if data has already been loaded
        if (!this.isDataLoaded) {
            return;
        }

        inflater.inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.search);
        // Tints the search icon with the toolbar_tint colour; SRC_IN keeps the icon's shape and
        // replaces its colour.
        PorterDuff.Mode mMode = PorterDuff.Mode.SRC_IN;
        int color = getResources().getColor(R.color.toolbar_tint);
        PorterDuffColorFilter mColorFilter = new PorterDuffColorFilter(color, mMode);
        searchItem.getIcon().setColorFilter(mColorFilter);
        this.mSearchItem = searchItem;

        final SearchView mSearchView = (SearchView)searchItem.getActionView();
        mSearchView.setOnQueryTextListener(this);

        this.mSearchView = mSearchView;

        // Collapses the search field once it loses focus with an empty query, so an unused search
        // does not stay expanded.
        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && EditProfessionSpecialtyLocationFragment.this.mSearchView.getQuery().toString().isEmpty()) {
                    EditProfessionSpecialtyLocationFragment.this.mSearchItem.collapseActionView();
                }
            }
        });

        // Restores a query saved before recreation. The item is expanded first so the SearchView
        // is shown, then the text is set without submitting. Focus is cleared so the keyboard does
        // not open. Setting the text fires onQueryTextChange, which filters the list.
        if (this.searchedText != null && !this.searchedText.isEmpty()) {
            searchItem.expandActionView();

            mSearchView.setQuery(searchedText, false);
            mSearchView.clearFocus();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRecyclerViewRowItemClicked(QxRecyclerViewRowItem rowItem, QxRecyclerViewAdapter adapter, View view, int position) {
        // A click arriving after the fragment has left its activity is ignored, since every step
        // below needs the activity.
        if (this.getActivity() == null) {
            return;
        }

        // Only checkable rows react, and header rows are ignored. The check mark is toggled and
        // the row redrawn before the activity finishes.
        if (rowItem instanceof CheckableSingleRowItem) {
            // Toggle
            rowItem.isSelected = !rowItem.isSelected;
            adapter.notifyItemChanged(position);

            Parcelable object = null;
            // The payload is cast to the mode's type. The result extra carries the whole
            // parcelable object under KEY_SELECTED_IDENTIFIER, not just its identifier.
            switch (this.editDetailType) {
                case PROFESSION:
                    object = (Profession)((CheckableSingleRowItem)rowItem).payload;
                    QxFirebaseEventManager.getInstance(this.getActivity()).sendEventName("clicked_prof_item");
                    break;

                case SPECIALTY:
                    object = (Specialty)((CheckableSingleRowItem)rowItem).payload;
                    QxFirebaseEventManager.getInstance(this.getActivity()).sendEventName("clicked_spec_item");
                    break;

                case LOCATION:
                    object = (Location)((CheckableSingleRowItem)rowItem).payload;
                    QxFirebaseEventManager.getInstance(this.getActivity()).sendEventName("clicked_loc_item");
                    break;
            }

            // Close keyboard if still visible
            View currentFocusedView = this.getActivity().getCurrentFocus();
            if (currentFocusedView != null) {
                InputMethodManager inputMethodManager = (InputMethodManager)this.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
            }

            // The host is cast to QxMDActivity, so this fragment only works inside such an
            // activity. finishWithResults receives RESULT_OK together with this intent.
            Intent result = new Intent();
            result.putExtra(KEY_SELECTED_IDENTIFIER, object);

            ((QxMDActivity)this.getActivity()).finishWithResults(Activity.RESULT_OK, result);
        }
    }

    @Override
    protected boolean shouldAutoBuildRowItems() {
        return false;
    }

    /**
     * Clears the adapter and rebuilds the grouped list from the view-model list for the current
     * mode. sectionHeaders and sections are parallel lists, and entry i of one belongs to entry i
     * of the other. A new section starts whenever the first character of a name differs from the
     * previous one, so the list must already be sorted by name. The check is case-sensitive, so
     * "apple" after "Apple" would start its own section headed "a". Names must be non-empty,
     * because substring(0,1) throws on an empty string.
     */
    @Override
    protected void rebuildRowItems() {
        this.adapter.reset();

        List<String> sectionHeaders = new ArrayList<>();
        List<List<QxRecyclerViewRowItem>> sections = new ArrayList<>();
        List<QxRecyclerViewRowItem> currentSectionItems = new ArrayList<>();
        allRowItems = new ArrayList<>();

        this.firstSectionRowItems = new ArrayList<>();

        switch (this.editDetailType) {
            case PROFESSION:
                String sectionNameProf = "";
                CheckableSingleRowItem singleRowItemProf;

                for (Profession profession :this.vm.getProfessions()) {

                    // Names Dentist, Doctor and Nurse give headers D and N, with sections holding
                    // Dentist and Doctor, then Nurse. Inserting the select-profession header and
                    // firstSectionRowItems at index 0 afterwards keeps both lists aligned.
                    String firstCharacterProf = profession.name.substring(0,1);
                    if (!firstCharacterProf.equals(sectionNameProf)) {
                        sectionNameProf = firstCharacterProf;

                        sectionHeaders.add(sectionNameProf);

                        currentSectionItems = new ArrayList<>();
                        sections.add(currentSectionItems);
                    }

                    singleRowItemProf = new CheckableSingleRowItem(profession.name, profession);

                    // Determine if this Profession was previously selected and set isSelected accordingly
                    if (this.previouslySelectedIdenfifier.equals(profession.identifier)) {
                        singleRowItemProf.isSelected = true;
                    }

                    currentSectionItems.add(singleRowItemProf);

                    this.allRowItems.add(singleRowItemProf);

                    // Rows whose identifier is 19, 7 or 23 are also put in the leading section, in
                    // sorted order. Such a row then appears twice in the adapter but only once in
                    // allRowItems.
                    if (profession.identifier == 19 || profession.identifier == 7 || profession.identifier == 23) {
                        this.firstSectionRowItems.add(singleRowItemProf);
                    }
                }

                // Add headers
                sectionHeaders.add(0, this.getString(R.string.header_select_profession));
                // The leading section is added even when none of those identifiers occur, which
                // leaves a header with no rows.
                sections.add(0, this.firstSectionRowItems);

                break;

            case SPECIALTY:
                String sectionNameSpec = "";
                CheckableSingleRowItem singleRowItemSpec;

                for (Specialty specialty :this.vm.getSpecialties()) {

                    String firstCharacterSpec = specialty.name.substring(0,1);
                    if (!firstCharacterSpec.equals(sectionNameSpec)) {
                        sectionNameSpec = firstCharacterSpec;

                        // Specialties get no extra leading section; instead the first letter group
                        // is shown under the select-specialty header. For example, Anesthesia and
                        // Cardiology give the select-specialty header, then C. An empty list adds
                        // no section at all.
                        if (sectionHeaders.isEmpty()) {
                            sectionHeaders.add(this.getString(R.string.header_select_specialty));
                        } else {
                            sectionHeaders.add(sectionNameSpec);
                        }

                        currentSectionItems = new ArrayList<>();
                        sections.add(currentSectionItems);
                    }


                    singleRowItemSpec = new CheckableSingleRowItem(specialty.name, specialty);

                    // Determine if this Specialty was previously selected and set isSelected accordingly
                    if (this.previouslySelectedIdenfifier.equals(specialty.identifier)) {
                        singleRowItemSpec.isSelected = true;
                    }

                    currentSectionItems.add(singleRowItemSpec);

                    this.allRowItems.add(singleRowItemSpec);

                }

                break;

            case LOCATION:
                String sectionNameLoc = "";
                CheckableSingleRowItem singleRowItemLoc = null;
                CheckableSingleRowItem usLocation = null;

                for (Location location :this.vm.getLocations()) {

                    String firstCharacterLoc = location.name.substring(0,1);
                    if (!firstCharacterLoc.equals(sectionNameLoc)) {
                        sectionNameLoc = firstCharacterLoc;

                        sectionHeaders.add(sectionNameLoc);

                        currentSectionItems = new ArrayList<>();
                        sections.add(currentSectionItems);
                    }


                    singleRowItemLoc = new CheckableSingleRowItem(location.name, location);

                    // Determine if this Location was previously selected and set isSelected accordingly
                    if (this.previouslySelectedIdenfifier.equals(location.identifier)) {
                        singleRowItemLoc.isSelected = true;
                    }

                    currentSectionItems.add(singleRowItemLoc);

                    this.allRowItems.add(singleRowItemLoc);

                    // The row with identifier 1 is held aside and inserted at the front of the
                    // leading section after the loop, so it comes first whatever its alphabetical
                    // position. The other listed identifiers follow in sorted order.
                    if (location.identifier == 1) {
                        usLocation = singleRowItemLoc;
                    }

                    // Preselected entries shown in the first section
                    if (location.identifier == 4 || location.identifier == 2 || location.identifier == 18 || location.identifier == 6
                            || location.identifier == 7 || location.identifier == 11 || location.identifier == 16 || location.identifier == 3) {
                        this.firstSectionRowItems.add(singleRowItemLoc);
                    }
                }

                // Add headers
                if (usLocation != null) {
                    this.firstSectionRowItems.add(0, usLocation);
                }
                sectionHeaders.add(0, this.getString(R.string.header_select_location));
                sections.add(0, this.firstSectionRowItems);

                break;
        }

        // Add each section to the adapter with the section header and rows
        for (int i=0; i < sectionHeaders.size(); i++) {
            if (i == 0) {
                this.adapter.addSectionWithHeaderItem(new DefaultNoTopPaddingHeaderItem(sectionHeaders.get(i)), sections.get(i));

            } else {
                this.adapter.addSectionWithHeaderItem(new DefaultHeaderItem(sectionHeaders.get(i)), sections.get(i));
            }
        }

        this.adapter.notifyDataSetChanged();
    }

    /**
     * Shows the loading view and starts the registration fetch for the current mode under its task
     * id. The result is handled in dataManagerMethodFinished when that task reports completion,
     * and errorViewTapped calls this again to retry.
     */
    private void fetchDataObjects() {
        this.setViewMode(ViewMode.LOADING);

        switch (this.editDetailType) {
            case PROFESSION:
                AccountDataManager.getInstance().getRegistrationProfessions(EditProfessionSpecialtyLocationFragment.TASK_ID_FETCH_PROFESSIONS);
                break;

            case LOCATION:
                AccountDataManager.getInstance().getRegistrationLocations(EditProfessionSpecialtyLocationFragment.TASK_ID_FETCH_LOCATIONS);
                break;

            case SPECIALTY:
                AccountDataManager.getInstance().getRegistrationSpecialties(EditProfessionSpecialtyLocationFragment.TASK_ID_FETCH_SPECIALTIES);
                break;
        }
    }

    @Override
    protected List<String> getDataChangeTaskIdsToObserve() {
        // Adds the current mode's task id to whatever the superclass observes, so that fetch's
        // completion is among the observed tasks. A null list from the superclass is replaced with
        // a new one.
        List<String> taskIds = super.getDataChangeTaskIdsToObserve();
        if (taskIds == null) {
            taskIds = new ArrayList<>();
        }

        switch (this.editDetailType) {
            case PROFESSION:
                taskIds.add(EditProfessionSpecialtyLocationFragment.TASK_ID_FETCH_PROFESSIONS);
                break;

            case LOCATION:
                taskIds.add(EditProfessionSpecialtyLocationFragment.TASK_ID_FETCH_LOCATIONS);
                break;

            case SPECIALTY:
                taskIds.add(EditProfessionSpecialtyLocationFragment.TASK_ID_FETCH_SPECIALTIES);
                break;
        }

        return taskIds;
    }

    @Override
    public boolean dataManagerMethodFinished(String taskId, boolean success, List<QxError> errors, Bundle resultObject) {
        // The superclass gets the first chance, and if it handled the task nothing below runs.
        boolean handled = super.dataManagerMethodFinished(taskId, success, errors, resultObject);
        if (handled) {
            return true;

        }

        if (taskId.equals(EditProfessionSpecialtyLocationFragment.TASK_ID_FETCH_PROFESSIONS)) {
            handled = true;

            // On success, the list is read from the result bundle and sorted in place by name,
            // ignoring case. The rows are then rebuilt and the idle view shown. Sorting must come
            // before rebuildRowItems, because its first-letter grouping would otherwise split and
            // repeat sections. On failure the error view and a dialog listing the errors are
            // shown, and tapping the error view retries.
            if (success) {
                this.isDataLoaded = true;

                this.vm.setProfessions(resultObject.<Profession>getParcelableArrayList("DataManager.KEY_API_PROFESSIONS_RESPONSE"));

                Collections.sort(this.vm.getProfessions(), new Comparator<Profession>() {
                    @Override
                    public int compare(Profession o1, Profession o2) {
                        return o1.name.compareToIgnoreCase(o2.name);
                    }
                });

                this.rebuildRowItems();

                this.setViewMode(ViewMode.IDLE);

            } else {
                this.setViewMode(ViewMode.ERROR);

                this.showErrorDialog(errors);
            }

        } else if (taskId.equals(EditProfessionSpecialtyLocationFragment.TASK_ID_FETCH_SPECIALTIES)) {
            // The same success and failure steps as for professions, applied to the specialty
            // list.
            handled = true;

            if (success) {
                this.isDataLoaded = true;

                this.vm.setSpecialties(resultObject.<Specialty>getParcelableArrayList("DataManager.KEY_API_SPECIALTIES_RESPONSE"));

                Collections.sort(this.vm.getSpecialties(), new Comparator<Specialty>() {
                    @Override
                    public int compare(Specialty o1, Specialty o2) {
                        return o1.name.compareToIgnoreCase(o2.name);
                    }
                });

                this.rebuildRowItems();

                this.setViewMode(ViewMode.IDLE);

            } else {
                this.setViewMode(ViewMode.ERROR);

                this.showErrorDialog(errors);
            }

        } else if (taskId.equals(EditProfessionSpecialtyLocationFragment.TASK_ID_FETCH_LOCATIONS)) {
            // The same success and failure steps as for professions, applied to the location list.
            handled = true;

            if (success) {
                this.isDataLoaded = true;

                this.vm.setLocations(resultObject.<Location>getParcelableArrayList("DataManager.KEY_API_LOCATIONS_RESPONSE"));

                Collections.sort(this.vm.getLocations(), new Comparator<Location>() {
                    @Override
                    public int compare(Location o1, Location o2) {
                        return o1.name.compareToIgnoreCase(o2.name);
                    }
                });

                this.rebuildRowItems();

                this.setViewMode(ViewMode.IDLE);

            } else {
                this.setViewMode(ViewMode.ERROR);

                this.showErrorDialog(errors);
            }
        }

        // False only when neither the superclass nor one of the three fetch ids matched the task.
        return handled;
    }

    @Override
    protected void errorViewTapped() {
        // Retries the fetch for the current mode, which shows the loading view again.
        this.fetchDataObjects();
    }

    @Override
    public boolean onBackButtonPressed() {
        // Reports a back event named after the current mode, then leaves the back handling to the
        // superclass.
        if (this.editDetailType.equals(EditDetailType.PROFESSION)) {
            QxFirebaseEventManager.getInstance(this.getActivity()).sendEventName("clicked_set_prof_back");

        } else if (this.editDetailType.equals(EditDetailType.SPECIALTY)) {
            QxFirebaseEventManager.getInstance(this.getActivity()).sendEventName("clicked_set_spec_back");

        } else if (this.editDetailType.equals(EditDetailType.LOCATION)) {
            QxFirebaseEventManager.getInstance(this.getActivity()).sendEventName("clicked_set_loc_back");
        }

        return super.onBackButtonPressed();
    }

    /**
     * Last text passed to onQueryTextChange. It lets updateListForSearchTerm skip work when the
     * text has not changed, such as when the same query is set again.
     */
    private String previouslyEnteredSearchText = "";

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Close keyboard
        this.mSearchView.clearFocus();

        // Returning false leaves the submit unhandled, so SearchView can carry out its default
        // action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering runs before the field is updated, because updateListForSearchTerm compares the
        // new text with the previous one. Returning true marks the change as handled.
        this.updateListForSearchTerm(newText);

        this.previouslyEnteredSearchText = newText;
        return true;
    }

    /**
     * Switches the adapter between the grouped list and a single filtered section, depending on
     * the query.
     */
    private void updateListForSearchTerm(String query) {
        // The field starts as "", so an empty query before any typing does nothing.
        if (query.equals(this.previouslyEnteredSearchText)) {
            return;
        }

        // Clearing the query restores the grouped list, but only if rows were built before;
        // otherwise the adapter is left as it is.
        if (query.isEmpty()) {
            if (this.allRowItems != null && !this.allRowItems.isEmpty()) {
                this.rebuildRowItems();
            }

        } else {
            // Matching is a case-insensitive substring test, with both sides lower-cased using
            // Locale.US. For example, "NUR" matches "Nurse Practitioner" because "nurse
            // practitioner" contains "nur". Reading from allRowItems means a row shown in both the
            // leading and a letter section appears once, in sorted order.
            List<QxRecyclerViewRowItem> filteredRowItems = new ArrayList<>(this.allRowItems.size());

            String lowerCaseQuery = query.toLowerCase(Locale.US);
            for (QxRecyclerViewRowItem rowItem : allRowItems) {
                if (rowItem instanceof CheckableSingleRowItem) {
                    String rowItemTitle = rowItem.getTitle();
                    rowItemTitle = rowItemTitle.toLowerCase(Locale.US);
                    if (rowItemTitle.contains(lowerCaseQuery)) {
                        filteredRowItems.add(rowItem);
                    }
                }
            }

            // Update adapter
            this.adapter.reset();

            // With no match the adapter stays empty. Otherwise all matches share one section under
            // an invisible header, without letter grouping.
            if (!filteredRowItems.isEmpty()) {
                this.adapter.addSectionWithHeaderItem(new InvisibleHeaderRowItem(), filteredRowItems);
            }

            this.adapter.notifyDataSetChanged();
        }
    }
}
