/*
 * Presents the consents the current database user still has to give, on a screen whose back
 * navigation cannot leave the flow, and uploads the user's choices. onCreateView lists each
 * consent and builds the continue label from the short names of the required consents. Required
 * consents are shown through setTextViewHTML, while optional ones get a switch whose changes are
 * written back into the consent's defaultOptIn. Tapping continue copies the database user into a
 * User, appends one explicit ConsentUser per requested consent, starts the
 * TASK_ID_APPROVE_CONSENTS update unless it is already running, and shows the saving overlay. The
 * fragment observes that task id, finishing the activity on success, or showing an error and
 * returning to idle on failure.
 */
package com.obtador.calculate.fragments.account;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.obtador.calculate.R;
import com.welrafen.qxcalculator.activities.common.QxMDActivity;
import com.welrafen.qxcalculator.fragments.common.DataObserverFragment;
import com.welrafen.qxcalculator.fragments.common.QxMDFragment;
import com.welrafen.qxcalculator.managers.DataManager;
import com.welrafen.qxcalculator.managers.UserManager;
import com.welrafen.qxcalculator.model.QxError;
import com.welrafen.qxcalculator.model.db.DBUser;
import com.welrafen.qxcalculator.model.parsedObjects.ConsentLocation;
import com.welrafen.qxcalculator.model.parsedObjects.ConsentUser;
import com.welrafen.qxcalculator.model.parsedObjects.User;

import java.util.ArrayList;
import java.util.List;

public class ConsentApprovalFragment extends DataObserverFragment {
    /**
     * Filled in onCreateView and read again in continueButtonPressed; the optional switches change
     * these same objects, so the upload sees the toggled values.
     */
    private List<ConsentLocation> consentsToRequest;

    public ConsentApprovalFragment() {
        // Required empty public constructor
    }

    @Override
    protected List<String> getDataChangeTaskIdsToObserve() {
        // Keeps any ids the base class observes and adds the approval task; a null list from the
        // base becomes a new list.
        List<String> list = super.getDataChangeTaskIdsToObserve();
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(TASK_ID_APPROVE_CONSENTS);
        return list;
    }

    @Override
    public boolean dataManagerMethodFinished(String taskId, boolean success, List<QxError> errors, Bundle extras) {
        // Handles only results the base class did not consume; returning true marks the approval
        // task as handled here.
        if (!super.dataManagerMethodFinished(taskId, success, errors, extras)) {
            if (taskId.equals(TASK_ID_APPROVE_CONSENTS)) {
                if (success) {
                    // Success closes the whole host activity, which ends the consent flow.
                    getActivity().finish();
                }
                else {
                    showErrorSavingDialog(errors);
                    // Returns to idle after the error dialog so the user can press continue again.
                    setViewMode(QxMDFragment.ViewMode.IDLE);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "consent screen";
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ConsentApprovalFragment.
     */
    public static ConsentApprovalFragment newInstance() {
        return new ConsentApprovalFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        //remove the back button from the navigation bar and disable back control while in this flow
        QxMDActivity activity = (QxMDActivity) getActivity();
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            activity.getSupportActionBar().setHomeButtonEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set the title of the activity to a blank string
        getActivity().setTitle(" ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_consent_approval, container, false);

        setContentView(rootView.findViewById(R.id.container_view));
        setSavingOverlayView(rootView.findViewById(R.id.saving_overlay));

        LinearLayout consentsContainer = (LinearLayout) rootView.findViewById(R.id.consents_container);

        // The shown consents are derived from the database user's consents to request, filtered
        // for this app.
        consentsToRequest = ConsentLocation.requiredConsents(UserManager.getInstance().getDbUser().getConsentsToRequestFilteredForApp());

        List<ConsentLocation> requiredConsents = new ArrayList<>();
        StringBuilder requiredAgreeString = new StringBuilder();
        boolean hasRequiredConsent = false;

        //populate required consents
        for (final ConsentLocation consent : consentsToRequest) {
            // The first pass only collects the required consents, so the second pass can tell
            // which one is the last required entry when joining names.
            if (consent.optInRequired != null && consent.optInRequired) {
                requiredConsents.add(consent);
            }
        }

        for (final ConsentLocation consent : consentsToRequest) {
            if (consent.optInRequired != null && consent.optInRequired) {
                hasRequiredConsent = true;
                //add required consent view in list
                View v = inflater.inflate(R.layout.view_consent_required, consentsContainer, false);
                consentsContainer.addView(v);
                TextView titleTextView = (TextView)v.findViewById(R.id.consent_title);
                setTextViewHTML(titleTextView, consent.title);
                TextView bodyTextView = (TextView)v.findViewById(R.id.consent_body);
                setTextViewHTML(bodyTextView, consent.subTitle);

                if (consent.shortName != null && !consent.shortName.isEmpty()) {
                    //add in item to list
                    if (requiredAgreeString.length() > 0) {
                        // Names are joined with commas and the localized "and" before the last
                        // required consent: short names A, B, C give "A, B and C", and A, B give
                        // "A and B".
                        if (consent == requiredConsents.get(requiredConsents.size()-1)) {
                            //last item in list, add in `and`
                            requiredAgreeString.append(" ");
                            requiredAgreeString.append(getString(R.string.and));
                            requiredAgreeString.append(" ");
                        }
                        else {
                            //need to add commas between items
                            requiredAgreeString.append(", ");
                        }
                    }
                    requiredAgreeString.append(consent.shortName);
                }

            }
            else {
                //add optional consent view in list
                View v = inflater.inflate(R.layout.view_consent_optional, consentsContainer, false);
                consentsContainer.addView(v);
                Switch switchView = (Switch)v.findViewById(R.id.switch_view);
                // A null defaultOptIn shows the switch off.
                switchView.setChecked(consent.defaultOptIn == null ? false : consent.defaultOptIn);
                switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Writes straight into the shared ConsentLocation, which
                        // continueButtonPressed reads.
                        consent.defaultOptIn = isChecked;
                    }
                });

                TextView titleTextView = (TextView)v.findViewById(R.id.consent_title);
                // Optional consents are set as plain text, unlike the setTextViewHTML call used
                // for required ones.
                titleTextView.setText(consent.title);
                TextView bodyTextView = (TextView)v.findViewById(R.id.consent_body);
                bodyTextView.setText(consent.subTitle);
            }
        }

        //if we have required items, then create the agree message for the button
        TextView textView = (TextView) rootView.findViewById(R.id.continue_text_view);
        if (hasRequiredConsent) {
            if (requiredAgreeString.length() > 0) {
                textView.setText(getString(R.string.required_consent_i_agree_to, requiredAgreeString.toString()));
            }
            else {
                textView.setText(getString(R.string.i_agree));
            }
        }
        else {
            textView.setText(R.string.done_text);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueButtonPressed();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onBackButtonPressed() {
        // The dialog has only a dismiss button and offers no way out of the flow.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_back_out_consent_approval_title)
                .setMessage(R.string.dialog_back_out_consent_approval_message)
                .setNegativeButton(R.string.dismiss, null)
                .create()
                .show();
        //we will handle the back control
        return false;
    }

    private void continueButtonPressed() {
        DBUser dbCurrentUser = UserManager.getInstance().getDbUser();
        User userToUpload = new User(dbCurrentUser);
        //clear the consent request lists before uploading
        userToUpload.consentsToRequest = null;
        userToUpload.consentsRequired = null;
        // Starts from the user's existing consents and appends one entry per requested consent:
        // required consents are always opted in, and optional ones follow their switch, with null
        // counting as off.
        List<ConsentUser> currentConsents = new ArrayList<>(userToUpload.currentConsents);
        for (final ConsentLocation consent : consentsToRequest) {
            ConsentUser userConsent = new ConsentUser();
            userConsent.identifier = consent.consentId;
            userConsent.label = consent.label;
            if (consent.optInRequired != null && consent.optInRequired) {
                //if a location consentLocation is required, then it is opting in to the consent
                userConsent.isOptIn = true;
            }
            else {
                userConsent.isOptIn = consent.defaultOptIn != null && consent.defaultOptIn;
            }
            // Every entry added from this screen is marked as explicitly given.
            userConsent.isExplicit = true;
            currentConsents.add(userConsent);
        }
        // Prevents a second upload while one is already running; the saving mode below is shown
        // either way, and the running task's finish callback ends it.
        if (!DataManager.getInstance().isTaskCurrentlyRunning(TASK_ID_APPROVE_CONSENTS)) {
            userToUpload.consents = currentConsents;
            DataManager.getInstance().update(userToUpload, TASK_ID_APPROVE_CONSENTS);
        }

        setViewMode(QxMDFragment.ViewMode.SAVING);
    }

    /**
     * Task id used both to start the update and to match its completion callback.
     */
    private static final String TASK_ID_APPROVE_CONSENTS = "TASK_ID_APPROVE_CONSENTS";
}
