/*
 * Shows the registration consents other than terms, privacy and cookies, taken from
 * AccountDataManager's registrationUser. Consents whose optInRequired is true are listed as HTML
 * text without a control, and their short names are joined into the agree button's label; the rest
 * get a switch that writes straight back into the consent's defaultOptIn. Pressing the button
 * clears the user's matching consents, adds one explicit ConsentUser per listed consent, with
 * required ones opted in and the others following their switch, then opens the registration type
 * picker in OnboardingContainerActivity.
 */
package com.obtador.calculate.fragments.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.obtador.calculate.R;
import com.obtador.calculate.activities.common.OnboardingContainerActivity;
import com.obtador.calculate.managers.AccountDataManager;
import com.welrafen.qxcalculator.activities.common.QxMDActivity;
import com.welrafen.qxcalculator.fragments.common.QxMDFragment;
import com.welrafen.qxcalculator.model.parsedObjects.ConsentLocation;
import com.welrafen.qxcalculator.model.parsedObjects.ConsentUser;
import com.welrafen.qxcalculator.model.parsedObjects.User;

import java.util.ArrayList;
import java.util.List;

public class OnboardingConsentFragment extends QxMDFragment {

    /**
     * Set in onCreateView and read by continueButtonPressed; it holds the same ConsentLocation
     * objects whose defaultOptIn the switches change.
     */
    private List<ConsentLocation> requiredConsents;

    // Data
    public static OnboardingConsentFragment newInstance() {
        OnboardingConsentFragment fragment = new OnboardingConsentFragment();
        return fragment;
    }

    // Lifecycle
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Turns off the action bar's up and home buttons; the cast assumes a QxMDActivity host.
        QxMDActivity activity = (QxMDActivity) getActivity();
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            activity.getSupportActionBar().setHomeButtonEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_consent, container, false);

        final LinearLayout consentsContainer = (LinearLayout) view.findViewById(R.id.consents_container);

        requiredConsents = AccountDataManager.getInstance().registrationUser.requiredConsentsNotIncludingTermsPrivacyCookies();

        // Collected first so the loop below can tell which required consent is last when joining
        // names.
        List<ConsentLocation> requiredOptIns = new ArrayList<>();
        for (ConsentLocation consent : requiredConsents) {
            // optInRequired is a Boolean; null counts as not required.
            if (consent.optInRequired != null && consent.optInRequired) {
                requiredOptIns.add(consent);
            }
        }

        final StringBuilder requiredOptInNames = new StringBuilder();
        boolean hasRequiredOptIns = false;
        for (final ConsentLocation consent : requiredConsents) {
            if (consent.optInRequired != null && consent.optInRequired) {
                hasRequiredOptIns = true;
                View consentItem = inflater.inflate(R.layout.view_consent_required, consentsContainer, false);
                consentsContainer.addView(consentItem);

                TextView titleTextView = (TextView) consentItem.findViewById(R.id.consent_title);
                // Required consent text goes through setTextViewHTML, while optional consent text
                // below is set as plain text.
                setTextViewHTML(titleTextView, consent.title);

                TextView subtitleTextView = (TextView) consentItem.findViewById(R.id.consent_body);
                setTextViewHTML(subtitleTextView, consent.subTitle);

                if (consent.shortName != null && !consent.shortName.isEmpty()) {
                    if (requiredOptInNames.length() > 0) {
                        // Required consents A, B, C with short names give "A, B and C"; just A and
                        // B give "A and B". The check is by identity against the last required
                        // consent, so if that one has no short name no "and" is written: A, B and
                        // a nameless C give "A, B".
                        if (consent == requiredOptIns.get(requiredOptIns.size() - 1)) {
                            requiredOptInNames.append(" ");
                            requiredOptInNames.append(getString(R.string.and));
                            requiredOptInNames.append(" ");
                        } else {
                            requiredOptInNames.append(", ");
                        }
                    }
                    requiredOptInNames.append(consent.shortName);
                }

            } else {
                View consentItem = inflater.inflate(R.layout.view_consent_optional, consentsContainer, false);
                consentsContainer.addView(consentItem);

                Switch switchView = (Switch) consentItem.findViewById(R.id.switch_view);
                // A null default starts the switch off.
                switchView.setChecked(consent.defaultOptIn == null ? false : consent.defaultOptIn);
                switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // The toggle changes the shared ConsentLocation that continueButtonPressed
                        // reads later; nothing is recorded on the user until the button is
                        // pressed.
                        consent.defaultOptIn = isChecked;
                    }
                });

                TextView titleTextView = (TextView) consentItem.findViewById(R.id.consent_title);
                titleTextView.setText(consent.title);

                TextView subtitleTextView = (TextView) consentItem.findViewById(R.id.consent_body);
                subtitleTextView.setText(consent.subTitle);
            }
        }

        TextView continueTextView = (TextView) view.findViewById(R.id.continue_text_view);
        if (hasRequiredOptIns) {
            if (requiredOptInNames.length() > 0) {
                continueTextView.setText(getString(R.string.required_consent_i_agree_to, requiredOptInNames.toString()));
            } else {
                continueTextView.setText(getString(R.string.i_agree));
            }
        } else {
            continueTextView.setText(R.string.continue_to_next_step);
        }
        continueTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueButtonPressed();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void continueButtonPressed() {
        User registrationUser = AccountDataManager.getInstance().registrationUser;

        // Earlier entries for these consents are cleared first, then the current choices are
        // appended below.
        registrationUser.clearConsentsNotIncludingTermsPrivacyCookies();

        List<ConsentUser> consents = registrationUser.consents;
        // A null list is created and attached to the user so the additions are kept.
        if (consents == null) {
            consents = new ArrayList<>();
            registrationUser.consents = consents;
        }

        for (ConsentLocation consent : requiredConsents) {
            ConsentUser newConsent = new ConsentUser();
            newConsent.identifier = consent.consentId;
            newConsent.label = consent.label;

            // Required consents are always recorded as opted in, since this screen offers no way
            // to decline them; others use the switch state in defaultOptIn, with null meaning no.
            if ((consent.optInRequired != null) && (consent.optInRequired)) {
                newConsent.isOptIn = true;
            } else {
                newConsent.isOptIn = consent.defaultOptIn != null && consent.defaultOptIn;
            }

            // Every entry is marked explicit, whether required or chosen with a switch.
            newConsent.isExplicit = true;
            consents.add(newConsent);
        }

        // The next step opens as a new activity; this fragment's activity is not finished here.
        Intent onboardingIntent = new Intent(getActivity(), OnboardingContainerActivity.class);
        onboardingIntent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_REGISTRATION_TYPE_PICKER");
        startActivity(onboardingIntent);
    }
}
