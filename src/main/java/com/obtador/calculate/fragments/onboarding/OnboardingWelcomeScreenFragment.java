package com.obtador.calculate.fragments.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtador.calculate.R;
import com.obtador.calculate.activities.common.OnboardingContainerActivity;
import com.obtador.calculate.activities.common.SSOOnboardingActivity;
import com.obtador.calculate.managers.AccountDataManager;
import com.welrafen.qxcalculator.fragments.common.QxMDFragment;
import com.welrafen.qxcalculator.managers.QxFirebaseEventManager;

/**
 * The first onboarding screen: what the app offers, then either the personalization step of a
 * new account or the sign-in of an existing one.
 */
public class OnboardingWelcomeScreenFragment extends QxMDFragment {

    public static OnboardingWelcomeScreenFragment newInstance() {
        return new OnboardingWelcomeScreenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding, container, false);

        view.findViewById(R.id.button_next).setOnClickListener(v -> {
            QxFirebaseEventManager.getInstance(getActivity()).sendEventName("clicked_get_started");
            // A new account starts here; the later steps fill this registration user.
            AccountDataManager.getInstance().initializeRegistrationMode();
            Intent intent = new Intent(getActivity(), OnboardingContainerActivity.class);
            intent.putExtra(OnboardingContainerActivity.EXTRA_FRAGMENT_TYPE, OnboardingContainerActivity.EXTRA_FRAGMENT_TYPE_PROFESSION_SPECIALTY);
            startActivity(intent);
        });

        // an existing account signs in on the sign-on screen (LoginFragment serves the older
        // accounts, from AlertManager)
        view.findViewById(R.id.sign_in).setOnClickListener(v -> {
            QxFirebaseEventManager.getInstance(getActivity()).sendEventName("clicked_sign_in");
            startActivity(new Intent(getActivity(), SSOOnboardingActivity.class));
        });
        return view;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "welcome_screen";
    }
}
