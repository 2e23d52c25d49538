/*
 * Builds the account settings list and edits a working User copy whose changes are stored only
 * when the screen is left. The list holds units, optional debug groups, three switches, and either
 * a personalized-ads switch or a manage-cookies row depending on the consent template. The User
 * comes from the stored DBUser on first creation and from the saved bundle afterwards; switch
 * listeners and the units result change it and set the inherited hasMadeEdits flag. After the
 * universal-accounts upgrade, Done starts an asynchronous save under TASK_ID_EDIT_USER_SETTINGS,
 * and dataManagerMethodFinished closes the screen or shows an error. Before the upgrade, back
 * writes the settings locally at once. The consent broadcast receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.obtador.calculate.fragments.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obtador.calculate.CalculateApplication;
import com.obtador.calculate.R;
import com.obtador.calculate.activities.common.FragmentContainerActivity;
import com.obtador.calculate.activities.settings.UnitSelectionActivity;
import com.obtador.calculate.model.rowItems.SwitchRowItem;
import com.obtador.calculate.onetrust.OneTrustHelper;
import com.obtador.calculate.onetrust.UpdateConsentManager;
import com.obtador.calculate.utils.AdUtils;
import com.welrafen.onetrust.manager.OneTrustManager;
import com.welrafen.onetrust.model.UserTemplate;
import com.welrafen.qxcalculator.fragments.common.QxMDFragment;
import com.welrafen.qxcalculator.fragments.common.QxRecyclerViewFragment;
import com.welrafen.qxcalculator.fragments.common.WebViewFragment;
import com.welrafen.qxcalculator.managers.DataManager;
import com.welrafen.qxcalculator.managers.UserManager;
import com.welrafen.qxcalculator.model.QxError;
import com.welrafen.qxcalculator.model.contentItems.calculator.Unit;
import com.welrafen.qxcalculator.model.db.DBUser;
import com.welrafen.qxcalculator.model.parsedObjects.User;
import com.welrafen.qxcalculator.model.rowItems.AccountDetailRowItem;
import com.welrafen.qxcalculator.model.rowItems.LabelValueDeletableRowItem;
import com.welrafen.qxcalculator.model.rowItems.headers.InvisibleHeaderRowItem;
import com.welrafen.qxcalculator.omniture.CalculateOmnitureHelper;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends QxRecyclerViewFragment {
    /**
     * One id shared by Done, onResume and dataManagerMethodFinished, so all three recognize the
     * same in-flight save.
     */
    private static final String TASK_ID_EDIT_USER_SETTINGS = "TASK_ID_EDIT_USER_SETTINGS";
    /**
     * Stored in id_2 of the AccountDetailRowItem rows so the click handler can tell the units row
     * from the debug groups row.
     */
    private static final String K_ROW_UNITS = "SettingsActivity.K_ROW_UNITS";
    private static final String K_ROW_DEBUG_GROUPS = "SettingsActivity.K_ROW_DEBUG_GROUPS";
    private static final String KEY_USER = "KEY_USER";
    /**
     * Request codes let onActivityResult tell which child screen returned.
     */
    private static final int K_REQUEST_CODE_EDIT_UNITS = 1;
    private static final int K_REQUEST_CODE_EDIT_DEBUG_GROUPS = 2;
    /**
     * Payload that marks the manage-cookies row in the click handler.
     */
    private static final String K_MANAGE_COOKIES = "SettingsActivity.K_MANAGE_COOKIES";

    /**
     * Working copy of the settings; edits land here and reach storage only through a save.
     */
    private User user;
    private Boolean isPersonalizedAdsEnabled = false;

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "EditUserInfo";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so pending, unsaved edits survive recreation; onCreate reads it back under the
        // same key.
        outState.putParcelable(KEY_USER, user);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Done button exists only after the upgrade; before it, leaving with back is the only
        // way changes are stored.
        if (UserManager.getInstance().hasFinishedUpgradingToUniversalAccounts()) {
            this.setShowDoneButton(true, true);
        }

        getActivity().setTitle(getString(R.string.title_account_details));

        if (savedInstanceState == null) {
            DBUser dbUser = UserManager.getInstance().getDbUser();
            user = new User(dbUser);
        } else {
            user = savedInstanceState.getParcelable(KEY_USER);
        }

        // Done passes this on: it starts as stored, so saving another setting keeps it
        isPersonalizedAdsEnabled = AdUtils.isPersonalizedAdsEnabled(requireContext());

        // Register local receiver
        OneTrustHelper.INSTANCE.registerBroadcastReceiver(requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // A save started before recreation may still be running, so the saving mode is restored
        // instead of showing an editable form.
        if (DataManager.getInstance().isTaskCurrentlyRunning(TASK_ID_EDIT_USER_SETTINGS)) {
            this.setViewMode(QxMDFragment.ViewMode.SAVING);
        }

        List<String> li = new ArrayList<>();
        li.add(getString(R.string.settings));
        li.add(getString(R.string.setting));
        CalculateOmnitureHelper calculateOmnitureHelper = new CalculateOmnitureHelper();
        calculateOmnitureHelper.sendOmniturePageView(li);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Un-Register local receiver
        OneTrustHelper.INSTANCE.unRegisterBroadcastReceiver(requireActivity());
    }

    @Override
    public void willBeFinished() {
        super.willBeFinished();

        // Applies the modal close animation pair when the hosting activity finishes.
        getActivity().overridePendingTransition(R.anim.close_enter_modal, R.anim.close_exit_modal);
    }

    @Override
    public boolean onBackButtonPressed() {
        boolean shouldFinishFragment;

        if (UserManager.getInstance().hasFinishedUpgradingToUniversalAccounts()) {
            shouldFinishFragment = super.onBackButtonPressed();
        } else {

            // If changes to user settings, we need to save these changes locally

            boolean shouldUpdateEditedUser = hasMadeEdits;
            if (shouldUpdateEditedUser) {
                DBUser dbUser = UserManager.getInstance().getDbUser();
                // Null counts as false on both sides, so going from null to false is not treated
                // as a change and sends no broadcast.
                boolean oldShowDescription = dbUser.getShowItemDescription() == null ? false: dbUser.getShowItemDescription().booleanValue();
                boolean newShowDescription = user.showItemDescriptions == null ? false : user.showItemDescriptions.booleanValue();

                // Update user locally
                DataManager.getInstance().updateUserSettingsLocally(user);
                // Ads status and consent are applied together with the settings, so the
                // personalized-ads switch takes effect on this path too.
                AdUtils.setPersonalizedADsStatus(requireActivity(), isPersonalizedAdsEnabled);
                UpdateConsentManager.INSTANCE.updateConsent(requireActivity());

                // If value of Show Item Description changed, notify listeners
                if (oldShowDescription != newShowDescription) {
                    Intent intent = new Intent("KEY_BROADCAST_NOTIFY_DATA_CHANGED");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(intent);
                }
            }

            // Before the upgrade, back always closes the screen, whether or not anything was
            // edited.
            shouldFinishFragment = true;
        }

        return shouldFinishFragment;
    }

    @Override
    protected void onDoneButtonPressed() {
        // If there are no changes, just close
        if (!hasMadeEdits) {
            getActivity().finish();
            return;
        }

        // Prevents a second save from starting if Done is tapped again while one is running; the
        // ads and consent updates below still run on each tap.
        if (!DataManager.getInstance().isTaskCurrentlyRunning(TASK_ID_EDIT_USER_SETTINGS)) {
            DataManager.getInstance().updateUserSettings(this.user, TASK_ID_EDIT_USER_SETTINGS);
        }
        AdUtils.setPersonalizedADsStatus(requireActivity(), isPersonalizedAdsEnabled);
        UpdateConsentManager.INSTANCE.updateConsent(requireActivity());
        // Saving mode stays until dataManagerMethodFinished either finishes the activity or
        // returns to IDLE after a failure.
        this.setViewMode(QxMDFragment.ViewMode.SAVING);
    }

    @Override
    protected List<String> getDataChangeTaskIdsToObserve() {
        List<String> taskIds = super.getDataChangeTaskIdsToObserve();

        // The parent may return null, so a new list is made to hold this fragment's task id.
        if (taskIds == null) {
            taskIds = new ArrayList<>();
        }
        taskIds.add(TASK_ID_EDIT_USER_SETTINGS);

        return taskIds;
    }

    @Override
    public boolean dataManagerMethodFinished(String taskId, boolean wasSuccessful, List<QxError> errors, Bundle results) {
        boolean wasHandled = false;

        // Only handle the task if the parent hasn't
        if (!super.dataManagerMethodFinished(taskId, wasSuccessful, errors, results)) {
            if (taskId.equals(TASK_ID_EDIT_USER_SETTINGS)) {
                if (wasSuccessful) {
                    // The save result says whether the show-descriptions value changed; only then
                    // are listeners told to reload, synchronously, before the activity finishes.
                    if (results.getBoolean("DataManager.KEY_SHOW_DESCRIPTIONS_CHANGED", false) == true) {
                        Intent intent = new Intent("KEY_BROADCAST_NOTIFY_DATA_CHANGED");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(intent);
                    }
                    getActivity().finish();
                } else {
                    showErrorSavingDialog(errors);
                    this.setViewMode(QxMDFragment.ViewMode.IDLE);
                }

                // Marked handled on both success and failure, so no other handler acts on this
                // task id.
                wasHandled = true;
            }
        }

        return wasHandled;
    }

    @Override
    public void onRecyclerViewRowItemClicked(QxRecyclerViewRowItem rowItem, QxRecyclerViewAdapter adapter, View view, int indexInRowItems) {
        if (rowItem instanceof AccountDetailRowItem) {
            AccountDetailRowItem accountDetailRowItem = (AccountDetailRowItem) rowItem;
            // Rows are matched by id_2, not by position, because the debug groups row is present
            // only for some users.
            if (accountDetailRowItem.id_2.equals(K_ROW_UNITS)) {
                Intent intent = new Intent(getActivity(), UnitSelectionActivity.class);
                intent.putExtra("UnitSelectionActivity.USER", user);
                startActivityForResult(intent, K_REQUEST_CODE_EDIT_UNITS);
            } else if (accountDetailRowItem.id_2.equals(K_ROW_DEBUG_GROUPS)) {
                Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_EDIT_DEBUG_GROUPS");
                // Debug groups come from the stored DBUser rather than the working User, because
                // their result is written straight to the database.
                intent.putExtra("ARG_DEBUG_GROUPS", UserManager.getInstance().getDbUser().getDebugGroups());
                startActivityForResult(intent, K_REQUEST_CODE_EDIT_DEBUG_GROUPS);
            }
        } else if (rowItem instanceof LabelValueDeletableRowItem) {
            LabelValueDeletableRowItem row = (LabelValueDeletableRowItem) rowItem;
            // The manage-cookies row opens the consent preference center; any other row of this
            // type opens a web view page.
            if (row.payload.equals(K_MANAGE_COOKIES)) {
                OneTrustHelper.INSTANCE.showPreferenceCenter(requireActivity());
            } else {
                Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_WEB_VIEW");
                intent.putExtra("WebViewFragment.KEY_URL", "https://submit-irm.trustarc.com/services/validation/00000000-0000-0000-0000-000000000000");
                // The content type is passed as its ordinal, so the receiving screen maps it back
                // by enum position.
                intent.putExtra("KEY_WEBVIEW_CONTENT_TYPE", WebViewFragment.WebViewContentType.DO_NOT_SELL_MY_INFO.ordinal());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == K_REQUEST_CODE_EDIT_UNITS) {
            if (resultCode == Activity.RESULT_OK) {
                String unitString = intent.getStringExtra("UnitSelectionActivity.SELECTED_UNIT_STRING");
                // Only the working User changes here; the new unit is stored later by Done or
                // back, because hasMadeEdits is set.
                user.defaultUnitsString = unitString;
                hasMadeEdits = true;
            }
        } else if (requestCode == K_REQUEST_CODE_EDIT_DEBUG_GROUPS) {
            if (resultCode == Activity.RESULT_OK) {
                DBUser dbUser = UserManager.getInstance().getDbUser();
                // Debug groups bypass the working User: they are saved to the database at once
                // without setting hasMadeEdits, so they persist even if the other edits are never
                // saved.
                dbUser.setDebugGroups(intent.getStringExtra("ARG_DEBUG_GROUPS"));
                dbUser.update();
                // Rebuilt so the debug groups row shows the value just stored.
                this.rebuildRowItems();
            }
        }
    }

    @Override
    protected void rebuildRowItems() {
        // Clears the adapter first, so rows built from the working User replace the old ones
        // instead of adding to them.
        adapter.reset();

        List<QxRecyclerViewRowItem> rowItems = new ArrayList<>();

        // Units
        AccountDetailRowItem rowItemUnits = new AccountDetailRowItem(getString(R.string.question_units),
                Unit.UnitType.convertStringToType(user.defaultUnitsString).convertToString(getActivity()),
                null);
        // Lets the click handler open unit selection for this row.
        rowItemUnits.id_2 = K_ROW_UNITS;
        rowItems.add(rowItemUnits);

        // Debug groups
        DBUser dbUser = UserManager.getInstance().getDbUser();
        // The debug groups row is added only when the stored user is allowed to edit them.
        if (dbUser.canEditDebugGroup()) {
            AccountDetailRowItem rowItemDebugGroups = new AccountDetailRowItem(getString(R.string.debug_groups),
                    dbUser.getDebugGroups(),
                    null);
            rowItemDebugGroups.id_2 = K_ROW_DEBUG_GROUPS;
            rowItems.add(rowItemDebugGroups);
        }

        // Auto open first question
        boolean initialAutoFirstQuestionValue = user.autoOpenFirstQuestion == null ? false : user.autoOpenFirstQuestion.booleanValue();
        SwitchRowItem defaultToFirstQuestionRowItem = new SwitchRowItem(getString(R.string.auto_enter_first_question),
                initialAutoFirstQuestionValue,
                new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Update user
                        user.autoOpenFirstQuestion = Boolean.valueOf(isChecked);

                        // Indicate edits were made
                        hasMadeEdits = true;
                    }
                });
        rowItems.add(defaultToFirstQuestionRowItem);

        // Show item descriptions
        boolean initialShowItemDescriptions = user.showItemDescriptions == null ? false : user.showItemDescriptions.booleanValue();
        SwitchRowItem showItemDescriptionsRowItem = new SwitchRowItem(getString(R.string.show_item_descriptions),
                initialShowItemDescriptions,
                new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Update user
                        user.showItemDescriptions = Boolean.valueOf(isChecked);

                        // Indicate edits were made
                        hasMadeEdits = true;
                    }
                });
        rowItems.add(showItemDescriptionsRowItem);

        // Enable push notifications
        boolean initialEnablePushNotifs = user.pnEnabled == null ? false : user.pnEnabled.booleanValue();
        SwitchRowItem enablePushNotifsRowItem = new SwitchRowItem(getString(R.string.enable_pn),
                initialEnablePushNotifs,
                new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Update user
                        user.pnEnabled = Boolean.valueOf(isChecked);

                        // Indicate edits were made
                        hasMadeEdits = true;
                    }
                });
        rowItems.add(enablePushNotifsRowItem);

        // Personalized ads
        UserTemplate userTemplate = OneTrustManager.INSTANCE.currentUserTemplate();
        // With no current template, neither the personalized-ads switch nor the manage-cookies row
        // is shown.
        if (userTemplate != null) {
            // Name and type must both match exactly; for example, a template named "Global" with
            // any other type gets the manage-cookies row instead.
            if (userTemplate.getName().equals("Global") && userTemplate.getType().equals("CCPA")) {
                // Read persisted value
                boolean value = AdUtils.isPersonalizedAdsEnabled(CalculateApplication.getContext());

                SwitchRowItem enablePersonalizedADsItem = new SwitchRowItem(getString(R.string.personalized_ads),
                        value,
                        new CompoundButton.OnCheckedChangeListener() {
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Kept only in the field until Done or back applies it through AdUtils.
                                isPersonalizedAdsEnabled = isChecked;
                                // Indicate edits were made
                                hasMadeEdits = true;
                            }
                        });
                rowItems.add(enablePersonalizedADsItem);
            } else {
                // Empty value text and a false flag; the payload is what the click handler uses to
                // recognize this row.
                LabelValueDeletableRowItem rowItemManageCookies = new LabelValueDeletableRowItem(getString(R.string.manage_cookies),
                        "",
                        false,
                        K_MANAGE_COOKIES);
                rowItems.add(rowItemManageCookies);
            }
        }

        // Every row goes into a single section under an invisible header, followed by a full data
        // refresh.
        this.adapter.addSectionWithHeaderItem(new InvisibleHeaderRowItem(), rowItems);
        this.adapter.notifyDataSetChanged();
    }
}
