/*
 * Runs the onboarding step where a registering user picks a profession, specialty, location and
 * default units, shown as a recycler list of question sections. Each answer row opens a picker
 * activity for a result. onActivityResult writes the choice both into this fragment's fields and
 * into the registration user held by AccountDataManager, then updates the matching row in place.
 * Continue checks that the three required answers exist. It then either starts an asynchronous
 * consent fetch for the chosen location, whose completion arrives in dataManagerMethodFinished, or
 * goes straight to consentsFetched. consentsFetched routes to the consent screen or to the
 * registration type picker.
 */
package com.obtador.calculate.fragments.onboarding;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtador.calculate.R;
import com.obtador.calculate.activities.common.FragmentContainerActivity;
import com.obtador.calculate.activities.common.OnboardingContainerActivity;
import com.obtador.calculate.activities.settings.UnitSelectionActivity;
import com.obtador.calculate.fragments.account.EditProfessionSpecialtyLocationFragment;
import com.obtador.calculate.managers.AccountDataManager;
import com.obtador.calculate.model.rowItems.onboarding.OnboardingAnswerRowItem;
import com.obtador.calculate.model.rowItems.onboarding.OnboardingQuestionHeaderItem;
import com.obtador.calculate.model.rowItems.onboarding.OnboardingTitleRowItem;
import com.welrafen.qxcalculator.fragments.common.QxRecyclerViewFragment;
import com.welrafen.qxcalculator.managers.DataManager;
import com.welrafen.qxcalculator.managers.QxFirebaseEventManager;
import com.welrafen.qxcalculator.model.QxError;
import com.welrafen.qxcalculator.model.contentItems.calculator.Unit;
import com.welrafen.qxcalculator.model.parsedObjects.ConsentLocation;
import com.welrafen.qxcalculator.model.parsedObjects.Location;
import com.welrafen.qxcalculator.model.parsedObjects.Profession;
import com.welrafen.qxcalculator.model.parsedObjects.Specialty;
import com.welrafen.qxcalculator.model.rowItems.headers.InvisibleHeaderRowItem;
import com.welrafen.qxcalculator.omniture.CalculateOmnitureHelper;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem;

import java.util.ArrayList;
import java.util.List;

public class OnboardingPersonalizationFragment extends QxRecyclerViewFragment {
    /**
     * Request codes are derived from a base of 9, so specialty is 10, location 11 and units 12;
     * onActivityResult tells the four pickers apart only by these values.
     */
    private static final int K_REQUEST_CODE_PROFESSION = 9;
    private static final int K_REQUEST_CODE_SPECIALTY = K_REQUEST_CODE_PROFESSION + 1;
    private static final int K_REQUEST_CODE_LOCATION = K_REQUEST_CODE_PROFESSION + 2;
    private static final int K_REQUEST_CODE_UNITS = K_REQUEST_CODE_PROFESSION + 3;

    /**
     * Tags stored on the answer rows; onRecyclerViewRowItemClicked matches a tapped row's tag
     * against these to choose which picker to open.
     */
    private static final String K_ID_PROFESSION = "K_ID_PROFESSION";
    private static final String K_ID_SPECIALTY = "K_ID_SPECIALTY";
    private static final String K_ID_LOCATION = "K_ID_LOCATION";
    private static final String K_ID_UNITS = "K_ID_UNITS";

    /**
     * Kept as fields so onActivityResult can change a row's title and answered state directly,
     * without rebuilding the whole list.
     */
    private OnboardingAnswerRowItem professionRowItem;
    private OnboardingAnswerRowItem specialtyRowItem;
    private OnboardingAnswerRowItem locationRowItem;
    private OnboardingAnswerRowItem unitRowItem;

    /**
     * Local copies of the registration user's answers, loaded in onCreate; they prefill the rows
     * and supply the identifier passed to each picker.
     */
    private Profession profession;
    private Specialty specialty;
    private Location location;
    private Unit.UnitType unitType;

    /**
     * Used both to start the consent request and to filter finish callbacks; it is registered for
     * observation in getDataChangeTaskIdsToObserve.
     */
    private static final String TASK_ID_FETCH_CONSENTS = "TASK_ID_FETCH_CONSENTS";

    public static OnboardingPersonalizationFragment newInstance() {
        OnboardingPersonalizationFragment fragment = new OnboardingPersonalizationFragment();

        return fragment;
    }

    /**
     * Returning false stops the base class from building rows itself; this fragment calls
     * rebuildRowItems from onResume or onActivityResult instead.
     */
    @Override
    protected boolean shouldAutoBuildRowItems() {
        return false;
    }

    @Override
    protected List<String> getDataChangeTaskIdsToObserve() {
        // The base class may return null, so a fresh list is created before adding the consent
        // task id.
        List<String> ids = super.getDataChangeTaskIdsToObserve();

        if (ids == null) {
            ids = new ArrayList<>();
        }
        ids.add(TASK_ID_FETCH_CONSENTS);

        return ids;
    }

    @Override
    public boolean dataManagerMethodFinished(String taskId, boolean success, List<QxError> errors, Bundle responseData) {
        // The base call reports whether the user was logged out; when it was, the consent result
        // is not processed.
        boolean loggedOut = super.dataManagerMethodFinished(taskId, success, errors, responseData);

        if ( ! loggedOut) {
            if (taskId.equals(TASK_ID_FETCH_CONSENTS)) {
                // Clears the SAVING mode set by fetchConsentsForLocation, whether the fetch
                // succeeded or failed.
                setViewMode(ViewMode.IDLE);

                if (success) {
                    ArrayList<Location> locationsResponse = responseData.getParcelableArrayList("DataManager.KEY_API_LOCATIONS_RESPONSE");
                    // Consents are copied only when the first returned location has the same
                    // identifier as the registration user's current location. On an empty list or
                    // a mismatch the screen just returns to idle and the user stays here.
                    if (locationsResponse != null
                            && ! locationsResponse.isEmpty()
                            && locationsResponse.get(0).identifier.equals(AccountDataManager.getInstance().registrationUser.location.identifier)) {
                        AccountDataManager.getInstance().registrationUser.location.consents = locationsResponse.get(0).consents;

                        consentsFetched();
                    }

                } else {
                    showErrorDialog(errors);
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration variables must exist before the lines below read registrationUser, so they
        // are initialized once if not already set.
        if ( ! AccountDataManager.getInstance().hasInitRegistrationVars) {
            AccountDataManager.getInstance().initializeRegistrationMode();
        }

        profession = AccountDataManager.getInstance().registrationUser.profession;
        specialty = AccountDataManager.getInstance().registrationUser.specialty;
        location = AccountDataManager.getInstance().registrationUser.location;
        // rebuildRowItems calls convertToString on this value with no null check, so the
        // registration user must already carry a unit type.
        unitType = AccountDataManager.getInstance().registrationUser.unitType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        rootView.setFitsSystemWindows(true);

        View contentView = rootView.findViewById(R.id.content_view);
        setContentView(contentView);

        // The continue control sits outside the list in the layout; tapping it runs the
        // required-field check in continueButtonPressed.
        TextView continueButtonTextView = (TextView) rootView.findViewById(R.id.continue_text_view);
        continueButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continueButtonPressed();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        QxFirebaseEventManager.getInstance(getActivity()).sendScreenName(getAnalyticsScreenName());

        // Resets any leftover SAVING state on return to the screen.
        setViewMode(ViewMode.IDLE);

        // Rows are built only once; later resumes keep the existing row objects, which
        // onActivityResult has already updated.
        if ( ! adapter.getHasBeenInitialized()) {
            rebuildRowItems();
        }

        // The page view is reported as two path segments: the registration string followed by the
        // personalization string.
        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.reg));
        strings.add(getString(R.string.personalization));
        new CalculateOmnitureHelper().sendOmniturePageView(strings);
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "set_prof_spec_loc_screen";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);

        // On Android, onActivityResult can run before onResume, so the rows are built here if
        // needed. This makes sure the row fields exist before the branches below assign titles to
        // them.
        setViewMode(ViewMode.IDLE);

        if ( ! adapter.getHasBeenInitialized()) {
            rebuildRowItems();
        }

        // A picker that returns no intent, such as one dismissed with back, leaves every answer
        // unchanged.
        if (returnIntent != null) {
            if (requestCode == K_REQUEST_CODE_PROFESSION) {
                Profession newProfession = returnIntent.getParcelableExtra("KEY_SELECTED_IDENTIFIER");

                // The comparison is by object reference, not by identifier. On a change, the
                // fragment field, the shared registration user and the row title are all updated
                // before the list is refreshed.
                if (profession != newProfession) {
                    profession = newProfession;

                    AccountDataManager.getInstance().registrationUser.profession = profession;

                    professionRowItem.title = profession.name;
                    professionRowItem.isAnswered = true;
                    adapter.notifyDataSetChanged();
                }

            } else if (requestCode == K_REQUEST_CODE_SPECIALTY) {
                Specialty newSpecialty = returnIntent.getParcelableExtra("KEY_SELECTED_IDENTIFIER");

                // Same flow as profession: update the field, the shared user and the row, then
                // refresh.
                if (specialty != newSpecialty) {
                    specialty = newSpecialty;

                    AccountDataManager.getInstance().registrationUser.specialty = specialty;

                    specialtyRowItem.title = specialty.name;
                    specialtyRowItem.isAnswered = true;
                    adapter.notifyDataSetChanged();
                }

            } else if (requestCode == K_REQUEST_CODE_LOCATION) {
                Location newLocation = returnIntent.getParcelableExtra("KEY_SELECTED_IDENTIFIER");

                // Same flow as profession, for the location row. Replacing the location with the
                // picked object means its consents field comes from that object, which
                // continueButtonPressed checks later.
                if (location != newLocation) {
                    location = newLocation;

                    AccountDataManager.getInstance().registrationUser.location = location;

                    locationRowItem.title = location.name;
                    locationRowItem.isAnswered = true;
                    adapter.notifyDataSetChanged();
                }

            } else if (requestCode == K_REQUEST_CODE_UNITS) {
                // The unit picker returns a string extra rather than a parcelable, so it is
                // converted to a UnitType. It is written to the shared user without comparing
                // against the previous value.
                Unit.UnitType newUnitType = Unit.UnitType.convertStringToType(returnIntent.getStringExtra("UnitSelectionActivity.SELECTED_UNIT_STRING"));
                AccountDataManager.getInstance().registrationUser.unitType = newUnitType;
                unitRowItem.title = newUnitType.convertToString(getActivity());
                adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onRecyclerViewRowItemClicked(QxRecyclerViewRowItem item, QxRecyclerViewAdapter adapter, View view, int position) {
        // Only answer rows that carry a tag react to taps; the title row and the headers are
        // ignored.
        if (item instanceof OnboardingAnswerRowItem) {
            if (item.tag != null) {
                if (item.tag.equals(K_ID_PROFESSION)) {
                    Intent editProfessionIntent = new Intent(getActivity(), FragmentContainerActivity.class);
                    // Profession, specialty and location all open the same container fragment
                    // type; the EditDetailType ordinal tells that fragment which list to show.
                    editProfessionIntent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_EDIT_PROFESSION");
                    editProfessionIntent.putExtra("KEY_EDIT_DETAIL_TYPE", EditProfessionSpecialtyLocationFragment.EditDetailType.PROFESSION.ordinal());

                    // The current identifier is passed only when an answer exists, so a first-time
                    // pick opens with nothing preselected.
                    if (profession != null) {
                        editProfessionIntent.putExtra("KEY_SELECTED_IDENTIFIER", profession.identifier);
                    }

                    editProfessionIntent.putExtra("KEY_IS_IN_REGISTRATION_MODE", true);

                    QxFirebaseEventManager.getInstance(getActivity()).sendEventName("clicked_set_prof");
                    // The result returns to onActivityResult under request code 9.
                    startActivityForResult(editProfessionIntent, K_REQUEST_CODE_PROFESSION);

                } else if (item.tag.equals(K_ID_SPECIALTY)) {
                    Intent editSpecialtyIntent = new Intent(getActivity(), FragmentContainerActivity.class);
                    editSpecialtyIntent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_EDIT_PROFESSION");
                    editSpecialtyIntent.putExtra("KEY_EDIT_DETAIL_TYPE", EditProfessionSpecialtyLocationFragment.EditDetailType.SPECIALTY.ordinal());

                    if (specialty != null) {
                        editSpecialtyIntent.putExtra("KEY_SELECTED_IDENTIFIER", specialty.identifier);
                    }

                    editSpecialtyIntent.putExtra("KEY_IS_IN_REGISTRATION_MODE", true);

                    QxFirebaseEventManager.getInstance(getActivity()).sendEventName("clicked_set_spec");
                    // The result returns under request code 10.
                    startActivityForResult(editSpecialtyIntent, K_REQUEST_CODE_SPECIALTY);

                } else if (item.tag.equals(K_ID_LOCATION)) {
                    Intent editLocationIntent = new Intent(getActivity(), FragmentContainerActivity.class);
                    editLocationIntent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_EDIT_PROFESSION");
                    editLocationIntent.putExtra("KEY_EDIT_DETAIL_TYPE", EditProfessionSpecialtyLocationFragment.EditDetailType.LOCATION.ordinal());

                    if (location != null) {
                        editLocationIntent.putExtra("KEY_SELECTED_IDENTIFIER", location.identifier);
                    }

                    editLocationIntent.putExtra("KEY_IS_IN_REGISTRATION_MODE", true);

                    QxFirebaseEventManager.getInstance(getActivity()).sendEventName("clicked_set_loc");
                    // The result returns under request code 11.
                    startActivityForResult(editLocationIntent, K_REQUEST_CODE_LOCATION);

                } else if (item.tag.equals(K_ID_UNITS)) {
                    // Units use a separate activity that receives the whole registration user
                    // instead of a single identifier; its result returns under request code 12.
                    Intent unitSelectionIntent = new Intent(getActivity(), UnitSelectionActivity.class);
                    unitSelectionIntent.putExtra("IN_REGISTRATION_MODE", true);
                    unitSelectionIntent.putExtra("UnitSelectionActivity.USER", AccountDataManager.getInstance().registrationUser);
                    QxFirebaseEventManager.getInstance(getActivity()).sendEventName("clicked_set_units");
                    startActivityForResult(unitSelectionIntent, K_REQUEST_CODE_UNITS);
                }
            }
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_onboarding_recycler_view;
    }

    @Override
    protected void rebuildRowItems() {
        // Clearing the adapter first stops a rebuild from appending duplicate sections.
        adapter.reset();

        List<QxRecyclerViewRowItem> rowItems = new ArrayList<>();

        String sectionTitle = getString(R.string.onboarding_profile_details_title);
        String subTitle = getString(R.string.onboarding_profile_details_sub_title);
        // The first section holds only the title and subtitle, under a header that is not shown.
        QxRecyclerViewRowItem rowItem = new OnboardingTitleRowItem(sectionTitle, subTitle, null);
        rowItems.add(rowItem);

        adapter.addSectionWithHeaderItem(new InvisibleHeaderRowItem(), rowItems);
        rowItems = new ArrayList<>();

        // Each answer row starts with a prompt such as add profession and is marked unanswered; a
        // known value replaces the prompt with its name and marks the row answered.
        professionRowItem = new OnboardingAnswerRowItem(getString(R.string.add_profession), false, K_ID_PROFESSION, getActivity());
        if (profession != null) {
            professionRowItem.title = profession.name;
            professionRowItem.isAnswered = true;
        }
        rowItems.add(professionRowItem);

        adapter.addSectionWithHeaderItem(new OnboardingQuestionHeaderItem(getString(R.string.your_profession)), rowItems);
        rowItems = new ArrayList<>();

        specialtyRowItem = new OnboardingAnswerRowItem(getString(R.string.add_specialty), false, K_ID_SPECIALTY, getActivity());
        if (specialty != null) {
            specialtyRowItem.title = specialty.name;
            specialtyRowItem.isAnswered = true;
        }
        rowItems.add(specialtyRowItem);

        adapter.addSectionWithHeaderItem(new OnboardingQuestionHeaderItem(getString(R.string.your_specialty)), rowItems);
        rowItems = new ArrayList<>();

        locationRowItem = new OnboardingAnswerRowItem(getString(R.string.add_location), false, K_ID_LOCATION, getActivity());
        if (location != null) {
            locationRowItem.title = location.name;
            locationRowItem.isAnswered = true;
        }
        rowItems.add(locationRowItem);

        adapter.addSectionWithHeaderItem(new OnboardingQuestionHeaderItem(getString(R.string.your_location)), rowItems);
        rowItems = new ArrayList<>();

        // The units row gets no prompt text because its title is set straight from unitType and it
        // is always marked answered.
        unitRowItem = new OnboardingAnswerRowItem(null, true, K_ID_UNITS, getActivity());
        unitRowItem.title = unitType.convertToString(getActivity());
        unitRowItem.isAnswered = true;
        rowItems.add(unitRowItem);

        adapter.addSectionWithHeaderItem(new OnboardingQuestionHeaderItem(getString(R.string.select_your_default_units)), rowItems);
        // The list holds five sections: title, profession, specialty, location and units.
        adapter.notifyDataSetChanged();
    }

    private void continueButtonPressed() {
        // The check reads the shared registration user rather than the local fields, since
        // onActivityResult keeps both in step.
        if (AccountDataManager.getInstance().registrationUser.profession != null
                && AccountDataManager.getInstance().registrationUser.specialty != null
                && AccountDataManager.getInstance().registrationUser.location != null) {

            // Null consents mean none have been loaded for this location, so the next step waits
            // for the asynchronous fetch. Otherwise it proceeds at once. For example, a location
            // whose consents were already filled in skips the network request entirely.
            if (AccountDataManager.getInstance().registrationUser.location.consents == null) {
                fetchConsentsForLocation();

            } else {
                consentsFetched();

            }

            // This event is sent as soon as the check passes, before any consent fetch completes.
            QxFirebaseEventManager.getInstance(getActivity()).sendEventName("clicked_PSL_continue");

        } else {
            // If any of the three answers is missing, a dialog with a single dismiss button is
            // shown and the user stays on this screen.
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
            alertBuilder.setTitle(R.string.oops).setMessage(R.string.must_complete_all_fields)
                    .setPositiveButton(R.string.dismiss, null)
                    .show();

            QxFirebaseEventManager.getInstance(getActivity()).sendScreenName("error_select_prof_spec_loc_screen");
            QxFirebaseEventManager.getInstance(getActivity()).sendEventName("displayed_error_on_PSL");

        }
    }

    private void consentsFetched() {
        // Terms, privacy and cookie policies are accepted first, and the list fetched next
        // excludes them. Only the remaining required consents decide whether the consent screen is
        // needed.
        AccountDataManager.getInstance().registrationUser.acceptTermsPrivacyCookiesPolicies();
        List<ConsentLocation> availableConsentLocations = AccountDataManager.getInstance().registrationUser.requiredConsentsNotIncludingTermsPrivacyCookies();

        // A null or empty list skips the consent screen and goes straight to choosing a
        // registration type.
        if (availableConsentLocations != null && ! availableConsentLocations.isEmpty()) {
            Intent accountTypeIntent = new Intent(getActivity(), OnboardingContainerActivity.class);
            accountTypeIntent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_CONSENT");
            startActivity(accountTypeIntent);

        } else {
            Intent accountTypeIntent = new Intent(getActivity(), OnboardingContainerActivity.class);
            accountTypeIntent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_REGISTRATION_TYPE_PICKER");
            startActivity(accountTypeIntent);
        }
    }

    private void fetchConsentsForLocation() {
        // The screen stays in SAVING mode until dataManagerMethodFinished sets it back to idle.
        setViewMode(ViewMode.SAVING);

        // If a fetch is already running, for example after a double tap, no second request is
        // made; the running task's completion still drives the next step.
        if ( ! DataManager.getInstance().isTaskCurrentlyRunning(TASK_ID_FETCH_CONSENTS)) {
            AccountDataManager.getInstance().getConsentsForLocation(AccountDataManager.getInstance().registrationUser.location.identifier,
                    TASK_ID_FETCH_CONSENTS);
        }
    }

    @Override
    public boolean onBackButtonPressed() {
        // The cancel event is recorded before the base class handles the back press and returns
        // its result.
        QxFirebaseEventManager.getInstance(getActivity()).sendEventName("clicked_PSL_cancel");

        return super.onBackButtonPressed();
    }

}
