/*
 * Picks one fragment from the starting intent and puts it in the container, only on first
 * creation, since a recreated activity keeps the fragment the fragment manager restored.
 * createFragment switches on the EXTRA_FRAGMENT_TYPE string. Each case reads only the extras that
 * its screen takes and builds the fragment through that screen's factory, or by hand for the web
 * view. A missing or unknown type gives null, and onCreate then finishes the activity. Callers
 * such as HomeActivity set the type extra plus any arguments and start this activity.
 */
package com.obtador.calculate.activities.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obtador.calculate.R;
import com.obtador.calculate.activities.AppBaseActivity;
import com.obtador.calculate.fragments.DebugSettingsFragment;
import com.obtador.calculate.fragments.account.AccountDetailsFragment;
import com.obtador.calculate.fragments.account.ConsentApprovalFragment;
import com.obtador.calculate.fragments.account.EditDebugGroupsFragment;
import com.obtador.calculate.fragments.account.EditEmailFragment;
import com.obtador.calculate.fragments.account.EditNameDescriptionFragment;
import com.obtador.calculate.fragments.account.EditNpiNumberFragment;
import com.obtador.calculate.fragments.account.EditPasswordFragment;
import com.obtador.calculate.fragments.account.EditProfessionSpecialtyLocationFragment;
import com.obtador.calculate.fragments.account.EditZipWorkFragment;
import com.obtador.calculate.fragments.account.SettingsFragment;
import com.obtador.calculate.fragments.homescreen.RecentlyAddedContentItemsFragment;
import com.obtador.calculate.fragments.onboarding.ForgotPasswordFragment;
import com.obtador.calculate.fragments.onboarding.LoginFragment;
import com.welrafen.qxcalculator.fragments.common.WebViewFragment;
import com.welrafen.qxcalculator.model.parsedObjects.Profession;

/**
 * Hosts one account screen (or the list of newly added calculators), picked by the
 * EXTRA_FRAGMENT_TYPE string extra; the other extras are that screen's arguments. It closes at
 * once for a type it does not know.
 */
public class FragmentContainerActivity extends AppBaseActivity {

    /**
     * Key of the type extra; its value must be one of the EXTRA_FRAGMENT_TYPE_* values below. They
     * stay compile-time string constants because createFragment uses them as switch case labels,
     * so a new screen needs both a constant and a case.
     */
    public static final String EXTRA_FRAGMENT_TYPE = "EXTRA_FRAGMENT_TYPE";
    public static final String EXTRA_FRAGMENT_TYPE_LOGIN = "EXTRA_FRAGMENT_TYPE_LOGIN";
    public static final String EXTRA_FRAGMENT_TYPE_FORGOT_PW = "EXTRA_FRAGMENT_TYPE_FORGOT_PW";
    public static final String EXTRA_FRAGMENT_TYPE_ACCOUNT_DETAILS = "EXTRA_FRAGMENT_TYPE_ACCOUNT_DETAILS";
    public static final String EXTRA_FRAGMENT_TYPE_SETTINGS = "EXTRA_FRAGMENT_TYPE_SETTINGS";
    public static final String EXTRA_FRAGMENT_TYPE_EDIT_NAME = "EXTRA_FRAGMENT_TYPE_EDIT_NAME";
    public static final String EXTRA_FRAGMENT_TYPE_EDIT_PROFESSION = "EXTRA_FRAGMENT_TYPE_EDIT_PROFESSION";
    public static final String EXTRA_FRAGMENT_TYPE_EDIT_ZIP_WORK = "EXTRA_FRAGMENT_TYPE_EDIT_ZIP_WORK";
    public static final String EXTRA_FRAGMENT_TYPE_EDIT_NPI_NUMBER = "EXTRA_FRAGMENT_TYPE_EDIT_NPI_NUMBER";
    public static final String EXTRA_FRAGMENT_TYPE_EDIT_EMAIL = "EXTRA_FRAGMENT_TYPE_EDIT_EMAIL";
    public static final String EXTRA_FRAGMENT_TYPE_EDIT_PASSWORD = "EXTRA_FRAGMENT_TYPE_EDIT_PASSWORD";
    public static final String EXTRA_FRAGMENT_TYPE_EDIT_DEBUG_GROUPS = "EXTRA_FRAGMENT_TYPE_EDIT_DEBUG_GROUPS";
    public static final String EXTRA_FRAGMENT_TYPE_WEB_VIEW = "EXTRA_FRAGMENT_TYPE_WEB_VIEW";
    public static final String EXTRA_FRAGMENT_TYPE_RECENTLY_ADDED = "EXTRA_FRAGMENT_TYPE_RECENTLY_ADDED";
    public static final String EXTRA_FRAGMENT_TYPE_CONSENT_APPROVAL = "EXTRA_FRAGMENT_TYPE_CONSENT_APPROVAL";
    public static final String EXTRA_FRAGMENT_TYPE_DEBUG_SETTINGS = "EXTRA_FRAGMENT_TYPE_DEBUG_SETTINGS";
    /**
     * Key of a string ArrayList read only for the recently added type; HomeActivity fills it with
     * the identifiers of the new content items.
     */
    public static final String EXTRA_CONTENT_ITEM_IDENTIFIERS = "EXTRA_CONTENT_ITEM_IDENTIFIERS";

    /**
     * onCreate adds the fragment into R.id.fragment_container, so this layout must contain a view
     * with that id.
     */
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the earlier fragment.
        if (savedInstanceState != null) {
            return;
        }
        // Only the intent that started the activity is read here; the fragment is built once per
        // fresh creation.
        Fragment fragment = createFragment(getIntent());
        // Null means the type extra was missing or matched no case; finishing closes the host
        // instead of leaving it with nothing in the container.
        if (fragment == null) {
            finish();
            return;
        }
        addFragmentToContainer(fragment, R.id.fragment_container);
    }

    /**
     * Extras that the caller left out fall back to the getters' defaults: false for booleans, 0
     * for ints and longs, null for strings, lists and parcelables. For example, an intent holding
     * only the type EXTRA_FRAGMENT_TYPE_EDIT_PROFESSION gives newInstance(0, 0, null, false).
     */
    private Fragment createFragment(Intent intent) {
        String type = intent.getStringExtra(EXTRA_FRAGMENT_TYPE);
        // The check has to come before the switch, because a Java switch on a null String throws
        // NullPointerException.
        if (type == null) {
            return null;
        }
        switch (type) {
            case EXTRA_FRAGMENT_TYPE_LOGIN:
                return LoginFragment.newInstance(intent.getBooleanExtra(LoginFragment.KEY_IS_REAUTHING, false));
            case EXTRA_FRAGMENT_TYPE_FORGOT_PW:
                // The email is read under the literal key "KEY_EMAIL", not a shared constant, so
                // callers must put it under exactly that string.
                return ForgotPasswordFragment.newInstance(intent.getStringExtra("KEY_EMAIL"));
            case EXTRA_FRAGMENT_TYPE_ACCOUNT_DETAILS:
                // Account details always open with false, whatever extras the intent carries.
                return AccountDetailsFragment.newInstance(false);
            case EXTRA_FRAGMENT_TYPE_SETTINGS:
                return SettingsFragment.newInstance();
            case EXTRA_FRAGMENT_TYPE_EDIT_NAME:
                return EditNameDescriptionFragment.newInstance(intent.getStringExtra(EditNameDescriptionFragment.ARG_NAME_FIRST),
                        intent.getStringExtra(EditNameDescriptionFragment.ARG_NAME_LAST),
                        intent.getStringExtra(EditNameDescriptionFragment.ARG_NAME_DESCRIPTION));
            case EXTRA_FRAGMENT_TYPE_EDIT_PROFESSION:
                // The profession is a Parcelable extra cast to Profession; the detail type and
                // selected identifier default to 0 when absent.
                return EditProfessionSpecialtyLocationFragment.newInstance(
                        intent.getIntExtra(EditProfessionSpecialtyLocationFragment.KEY_EDIT_DETAIL_TYPE, 0),
                        intent.getLongExtra(EditProfessionSpecialtyLocationFragment.KEY_SELECTED_IDENTIFIER, 0),
                        (Profession) intent.getParcelableExtra(EditProfessionSpecialtyLocationFragment.KEY_SELECTED_PROFESSION),
                        intent.getBooleanExtra(EditProfessionSpecialtyLocationFragment.KEY_IS_IN_REGISTRATION_MODE, false));
            case EXTRA_FRAGMENT_TYPE_EDIT_ZIP_WORK:
                return EditZipWorkFragment.newInstance(intent.getStringExtra(EditZipWorkFragment.ARG_ZIP_WORK));
            case EXTRA_FRAGMENT_TYPE_EDIT_NPI_NUMBER:
                return EditNpiNumberFragment.newInstance(intent.getStringExtra(EditNpiNumberFragment.ARG_NPI));
            case EXTRA_FRAGMENT_TYPE_EDIT_EMAIL:
                return EditEmailFragment.newInstance(intent.getStringExtra(EditEmailFragment.ARG_EMAIL));
            case EXTRA_FRAGMENT_TYPE_EDIT_PASSWORD:
                return EditPasswordFragment.newInstance();
            case EXTRA_FRAGMENT_TYPE_EDIT_DEBUG_GROUPS:
                return EditDebugGroupsFragment.newInstance(intent.getStringExtra(EditDebugGroupsFragment.ARG_DEBUG_GROUPS));
            // The web view is built directly: its argument bundle holds only KEY_URL, copied from
            // the intent's extra of the same key, and it is null when the caller gave none.
            case EXTRA_FRAGMENT_TYPE_WEB_VIEW:
                WebViewFragment webViewFragment = new WebViewFragment();
                Bundle args = new Bundle();
                args.putString(WebViewFragment.KEY_URL, intent.getStringExtra(WebViewFragment.KEY_URL));
                webViewFragment.setArguments(args);
                return webViewFragment;
            case EXTRA_FRAGMENT_TYPE_CONSENT_APPROVAL:
                return ConsentApprovalFragment.newInstance();
            case EXTRA_FRAGMENT_TYPE_DEBUG_SETTINGS:
                // The factory sits in a Kotlin companion object, so Java reaches it through
                // Companion.
                return DebugSettingsFragment.Companion.newInstance();
            case EXTRA_FRAGMENT_TYPE_RECENTLY_ADDED:
                // The identifier list is null when the caller put none under
                // EXTRA_CONTENT_ITEM_IDENTIFIERS.
                return RecentlyAddedContentItemsFragment.newInstance(intent.getStringArrayListExtra(EXTRA_CONTENT_ITEM_IDENTIFIERS));
            // An unknown type returns null, and onCreate then finishes the activity.
            default:
                return null;
        }
    }
}
