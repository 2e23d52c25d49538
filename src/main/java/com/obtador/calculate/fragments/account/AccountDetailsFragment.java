/*
 * Shows the signed-in user's profile as a sectioned recycler-view list, lets the user edit it, and
 * saves it through the data manager. onCreate copies the stored user into a working User, or
 * restores it from saved state, and rebuildRowItems turns that User into rows. A row tap opens an
 * edit screen in FragmentContainerActivity with a request code, and onActivityResult writes the
 * returned value back into the working User, sets hasMadeEdits and refreshes the row. Done starts
 * an update under TASK_ID_UPDATE_ACCOUNT, and dataManagerMethodFinished either finishes the host
 * with result extras or shows an error. A forced-update mode, read from the arguments, treats the
 * profile as edited from the start and blocks the back button.
 */
package com.obtador.calculate.fragments.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.obtador.calculate.R;
import com.obtador.calculate.activities.common.FragmentContainerActivity;
import com.obtador.calculate.managers.AlertManager;
import com.obtador.calculate.model.rowItems.NameAndDescriptionRowItem;
import com.obtador.calculate.model.rowItems.TitleSubTitleSwitchRowItem;
import com.obtador.calculate.utils.CalcOmnitureHelper;
import com.welrafen.qxcalculator.activities.common.QxMDActivity;
import com.welrafen.qxcalculator.fragments.common.QxMDFragment;
import com.welrafen.qxcalculator.fragments.common.QxRecyclerViewFragment;
import com.welrafen.qxcalculator.managers.DataManager;
import com.welrafen.qxcalculator.managers.UserManager;
import com.welrafen.qxcalculator.model.QxError;
import com.welrafen.qxcalculator.model.db.DBUser;
import com.welrafen.qxcalculator.model.parsedObjects.ConsentLocation;
import com.welrafen.qxcalculator.model.parsedObjects.ConsentUser;
import com.welrafen.qxcalculator.model.parsedObjects.Location;
import com.welrafen.qxcalculator.model.parsedObjects.Profession;
import com.welrafen.qxcalculator.model.parsedObjects.Specialty;
import com.welrafen.qxcalculator.model.parsedObjects.User;
import com.welrafen.qxcalculator.model.rowItems.CreateQxMDAccountRowItem;
import com.welrafen.qxcalculator.model.rowItems.DefaultHeaderItem;
import com.welrafen.qxcalculator.model.rowItems.DefaultNoTopPaddingHeaderItem;
import com.welrafen.qxcalculator.model.rowItems.LabelRowItem;
import com.welrafen.qxcalculator.model.rowItems.LabelValueDeletableRowItem;
import com.welrafen.qxcalculator.omniture.CalculateOmnitureHelper;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewAdapter;
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem;
import com.welrafen.qxcalculator.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AccountDetailsFragment extends QxRecyclerViewFragment {

    /**
     * One task id both starts the server update and filters completion callbacks, so the value
     * must stay the same in getDataChangeTaskIdsToObserve, onDoneButtonPressed, onResume and
     * dataManagerMethodFinished.
     */
    private static final String TASK_ID_UPDATE_ACCOUNT = "TASK_ID_UPDATE_ACCOUNT";

    /**
     * Result-intent extras written by finishWithResults: whether anything was edited, and whether
     * profession, specialty or location changed.
     */
    public static final String KEY_REBUILD_REQUIRED = "EditProfileActivity.KEY_REBUILD_REQUIRED";
    public static final String KEY_SETTINGS_CHANGED = "EditProfileActivity.KEY_SETTINGS_CHANGED";

    /**
     * Request codes route each edit screen's returned data to its branch in onActivityResult, so
     * their values only need to differ from each other.
     */
    private static final int K_REQUEST_CODE_LOCATION = 11;
    private static final int K_REQUEST_CODE_SPECIALTY = 10;
    private static final int K_REQUEST_CODE_PROFESSION = 9;
    private static final int K_REQUEST_CODE_PASSWORD = 8;
    private static final int K_REQUEST_CODE_EMAIL = 7;
    private static final int K_REQUEST_CODE_NPI = 6;
    private static final int K_REQUEST_CODE_ZIP_WORK = 5;
    private static final int K_REQUEST_CODE_EDIT_NAME = 1;
    /**
     * Bundle key under which the working User is parcelled in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String KEY_USER = "KEY_USER";
    /**
     * Row tags; onRecyclerViewRowItemClicked compares a tapped row's tag against these strings to
     * pick the action.
     */
    private static final String K_ID_LOCATION = "K_ID_LOCATION";
    private static final String K_ID_ZIP_WORK = "K_ID_ZIP_WORK";
    private static final String K_ID_NPI = "K_ID_NPI";
    private static final String K_ID_EMAIL_SUBSCRIPTIONS = "K_ID_EMAIL_SUBSCRIPTIONS";
    private static final String K_ID_EMAIL = "K_ID_EMAIL";
    private static final String K_ID_PASSWORD = "K_ID_PASSWORD";
    private static final String K_ID_SPECIALTY = "K_ID_SPECIALTY";
    private static final String K_ID_PROFESSION = "K_ID_PROFESSION";
    private static final String K_ID_PERSONALIZATION = "K_ID_PERSONALIZATION";
    private static final String K_ID_NAME_LAST = "K_ID_NAME_LAST";
    private static final String K_ID_NAME_FIRST = "K_ID_NAME_FIRST";
    private static final String K_ID_NAME = "K_ID_NAME";
    private static final String K_ID_DESCRIPTION = "K_ID_DESCRIPTION";
    private static final String K_ID_CREATE_ACCOUNT = "K_ID_CREATE_ACCOUNT";


    /**
     * Argument key for the forced-update flag, written by newInstance and read in onCreate.
     */
    public static final String KEY_FORCED_UDPATE = "EditProfileActivity.KEY_FORCED_UDPATE";
    /**
     * Saved-state key that keeps the forced-update prompt from showing again after the fragment is
     * recreated.
     */
    public static final String KEY_FORCED_UPDATE_POPUP_SHOWN = "EditProfileActivity.KEY_FORCED_UPDATE_POPUP_SHOWN";
    /**
     * Row items kept as fields so onActivityResult can change one row's value in place;
     * rebuildRowItems replaces them all on every rebuild.
     */
    private NameAndDescriptionRowItem nameAndDescriptionRowItem;
    private LabelValueDeletableRowItem workZipRowItem;
    private LabelValueDeletableRowItem locationRowItem;
    private LabelValueDeletableRowItem npiRowItem;
    private LabelValueDeletableRowItem emailRowItem;
    private LabelValueDeletableRowItem passwordRowItem;
    private LabelValueDeletableRowItem specialtyRowItem;
    private LabelValueDeletableRowItem professionRowItem;
    /**
     * Working copy of the user that edits change in memory; it reaches the server only through
     * Done, or is saved locally by the back button before the account upgrade.
     */
    private User user;
    /**
     * Copied from the KEY_FORCED_UDPATE argument; it changes the Done menu and the back button,
     * and sets hasMadeEdits in onCreate.
     */
    private boolean forcedProfileVerification;
    /**
     * Set by a profession, specialty or location change and reported through KEY_REBUILD_REQUIRED.
     */
    private boolean requiresCalcListRebuild;
    /**
     * Set once the forced-update prompt has been shown, and saved across recreation, so the prompt
     * appears at most once for this screen.
     */
    private boolean forceUpdatePopupShown;

    @Override
    protected List<String> getDataChangeTaskIdsToObserve(){
        List<String> taskIds = super.getDataChangeTaskIdsToObserve();
        if(taskIds == null){
            taskIds = new ArrayList<>();
        }
        taskIds.add(TASK_ID_UPDATE_ACCOUNT);
        return taskIds;
    }

    @Override
    public boolean dataManagerMethodFinished(String dataTaskId, boolean success, List<QxError> errors, Bundle bundle){
        boolean superHandledRequest = super.dataManagerMethodFinished(dataTaskId, success, errors, bundle);

        if(!superHandledRequest && dataTaskId.equals(TASK_ID_UPDATE_ACCOUNT)){
            if(success){
                finishWithResults();
            } else {
                //user attempted to save new consent data, but a failure occurred. We need to null out the user's consent data,
                //since it was updated on call, but it didn't actually save on the server side
                user.consents = null;
                showErrorSavingDialog(errors);
                // Back to IDLE so the user can correct the data and press Done again.
                setViewMode(QxMDFragment.ViewMode.IDLE);
            }
            return true;
        }
        return false;
    }

    // Saving, and handling the back button is done differently depending on if we enter the Fragment via a forced update
    // or not.
    private void finishWithResults(){
        // The result carries hasMadeEdits and requiresCalcListRebuild, and profile analytics data
        // is saved before leaving. Only a QxMDActivity host receives the intent; any other host
        // just calls finish, and the extras are not delivered.
        Intent file = new Intent();
        file.putExtra(KEY_SETTINGS_CHANGED, hasMadeEdits);
        file.putExtra(KEY_REBUILD_REQUIRED, requiresCalcListRebuild);
        CalcOmnitureHelper.saveUserProfileData();
        if(getActivity() instanceof QxMDActivity){
            ((QxMDActivity)getActivity()).finishWithResults(Activity.RESULT_OK, file);
        } else {
            getActivity().finish();
        }
    }

    @Override
    public boolean onBackButtonPressed() {
        if(!UserManager.getInstance().hasFinishedUpgradingToUniversalAccounts()){
            if(hasMadeEdits){
                // A local update only, with no server call, because Done is not shown before the
                // upgrade (see onCreate).
                DataManager.getInstance().updateUserLocally(user);
            }
            finishWithResults();

            return false;
        }

        if(forcedProfileVerification){
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.prompt_update_profile_title)
                    .setMessage(R.string.prompt_update_profile_back_btn_body)
                    .setNegativeButton(R.string.dismiss, null)
                    .create().show();
            return false;
        } else {
            return super.onBackButtonPressed();
        }
    }

    @Override
    protected void createDoneButton(Menu menu, MenuInflater inflater){
        if(forcedProfileVerification){
            inflater.inflate(R.menu.menu_done_text, menu);
        } else {
            super.createDoneButton(menu, inflater);
        }
    }

    @Override
    protected void onDoneButtonPressed(){
        if(!hasMadeEdits){
            finishWithResults();
        } else {
            boolean isUsUser = user.isUsUser();
            if(isUsUser){
                if(user.zip == null || user.zip.isEmpty()){
                    AlertDialog alert = new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.oops)
                            .setMessage(R.string.missing_zip)
                            .setNegativeButton(R.string.dismiss, null)
                            .create();
                    alert.show();
                    return;
                }
            } else {
                // rebuildRowItems shows the zip and NPI rows only for US users, so a non-US user
                // could not see or change these values; they are dropped from the update.
                user.zip = null;
                user.npi = null;
            }
            // If an update is still running, for example after a second tap, no second one starts;
            // the view still enters SAVING and waits for the running task's callback.
            if(!DataManager.getInstance().isTaskCurrentlyRunning(TASK_ID_UPDATE_ACCOUNT)){
                //set up consent to be sent with the server call to update the profile (user)
                user.consents = user.currentConsents;
                DataManager.getInstance().update(user, TASK_ID_UPDATE_ACCOUNT);
            }
            // SAVING stays until dataManagerMethodFinished finishes the screen or switches back to
            // IDLE.
            setViewMode(QxMDFragment.ViewMode.SAVING);
        }
    }

    /**
     * The flag goes into the fragment arguments so it survives recreation; onCreate reads it back.
     */
    public static AccountDetailsFragment newInstance(boolean forcedUpdate) {
        AccountDetailsFragment fragment = new AccountDetailsFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_FORCED_UDPATE, forcedUpdate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(UserManager.getInstance().hasFinishedUpgradingToUniversalAccounts()){
            setShowDoneButton(true, true);
        }

        getActivity().setTitle(getString(R.string.title_account_details));

        forcedProfileVerification = getArguments().getBoolean(KEY_FORCED_UDPATE, false);
        if(forcedProfileVerification){
            // With hasMadeEdits already true, onDoneButtonPressed always takes the save path, so a
            // forced verification reaches the server even when nothing was changed.
            hasMadeEdits = true;
        }

        if(savedInstanceState == null){
            DBUser dbUser = UserManager.getInstance().getDbUser();
            user = new User(dbUser);
            user.email = UserManager.getInstance().getUserEmail();
        } else {
            user = savedInstanceState.getParcelable(KEY_USER);
            forceUpdatePopupShown = savedInstanceState.getBoolean(KEY_FORCED_UPDATE_POPUP_SHOWN, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_USER, user);
        outState.putBoolean(KEY_FORCED_UPDATE_POPUP_SHOWN, forceUpdatePopupShown);
    }

    @Override
    protected String getAnalyticsScreenName(){
        // Fixed screen name reported to analytics.
        return "EditUserInfo";
    }

    @Override
    public void onResume(){
        super.onResume();
        if(DataManager.getInstance().isTaskCurrentlyRunning(TASK_ID_UPDATE_ACCOUNT)){
            setViewMode(QxMDFragment.ViewMode.SAVING);
        } else if(forcedProfileVerification && !forceUpdatePopupShown){
            forceUpdatePopupShown = true;
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.prompt_update_profile_title)
                    .setMessage(R.string.prompt_update_profile_body)
                    .setNegativeButton(R.string.dismiss, null)
                    .create().show();
        }


        List<String> analyticsValues = new ArrayList<>();
        analyticsValues.add(getString(R.string.settings));
        analyticsValues.add(getString(R.string.profile));
        new CalculateOmnitureHelper().sendOmniturePageView(analyticsValues);
    }

    @Override
    public void willBeFinished(){
        super.willBeFinished();

        getActivity().overridePendingTransition(R.anim.close_enter_modal, R.anim.close_exit_modal);
    }

    @Override
    public void onRecyclerViewRowItemClicked(QxRecyclerViewRowItem rowItem, QxRecyclerViewAdapter recyclerViewAdapter, View v, int pos) {
        if(rowItem.tag == null){
            return;
        }

        if(rowItem.tag.equals(K_ID_CREATE_ACCOUNT)){
            AlertManager.showCreateQxMDAccountDialog(getActivity());
        } else if(rowItem.tag.equals(K_ID_NAME)){
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_EDIT_NAME");
            intent.putExtra("ARG_NAME_FIRST", user.nameFirst);
            intent.putExtra("ARG_NAME_LAST", user.nameLast);
            intent.putExtra("ARG_NAME_DESCRIPTION", user.userDescription);
            startActivityForResult(intent, K_REQUEST_CODE_EDIT_NAME);
        } else if(rowItem.tag.equals(K_ID_PROFESSION)){
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_EDIT_PROFESSION");
            // Profession, specialty and location share one screen type and differ only by the enum
            // ordinal sent as an int, so reordering EditDetailType changes which editor opens.
            intent.putExtra("KEY_EDIT_DETAIL_TYPE", EditProfessionSpecialtyLocationFragment.EditDetailType.PROFESSION.ordinal());
            intent.putExtra("KEY_SELECTED_IDENTIFIER", user.profession.identifier);
            startActivityForResult(intent, K_REQUEST_CODE_PROFESSION);
        } else if(rowItem.tag.equals(K_ID_SPECIALTY)){
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_EDIT_PROFESSION");
            intent.putExtra("KEY_EDIT_DETAIL_TYPE", EditProfessionSpecialtyLocationFragment.EditDetailType.SPECIALTY.ordinal());
            intent.putExtra("KEY_SELECTED_IDENTIFIER", user.specialty.identifier);
            intent.putExtra("KEY_SELECTED_PROFESSION", user.profession);
            // Specialty also receives the current profession; the chosen object comes back under
            // the same KEY_SELECTED_IDENTIFIER key.
            startActivityForResult(intent, K_REQUEST_CODE_SPECIALTY);
        } else if (rowItem.tag.equals(K_ID_LOCATION)){
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_EDIT_PROFESSION");
            intent.putExtra("KEY_EDIT_DETAIL_TYPE", EditProfessionSpecialtyLocationFragment.EditDetailType.LOCATION.ordinal());
            intent.putExtra("KEY_SELECTED_IDENTIFIER", user.location.identifier);
            startActivityForResult(intent, K_REQUEST_CODE_LOCATION);
        } else if(rowItem.tag.equals(K_ID_ZIP_WORK)){
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_EDIT_ZIP_WORK");
            intent.putExtra("ARG_ZIP_WORK", user.zip);
            startActivityForResult(intent, K_REQUEST_CODE_ZIP_WORK);
        } else if(rowItem.tag.equals(K_ID_NPI)){
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_EDIT_NPI_NUMBER");
            intent.putExtra("ARG_NPI", user.npi);
            startActivityForResult(intent, K_REQUEST_CODE_NPI);
        } else if(rowItem.tag.equals(K_ID_EMAIL)){

            // If the user is logged in via email and has a password, we request it
            //   before allowing the user to edit the email. Otherwise
            //   the user has logged in via Facebook and since Facebook doesn't allow us to access a user's
            //   password, we won't ask for one and instead assume the Facebook login is secure enough to verify
            //   the user. Otherwise the user has logged in via Apple so we can assume the identity is verified.
            if((!UserManager.getInstance().isFacebookLoginActive()) &&
                    (UserManager.getInstance().getAppleRefreshToken() == null) &&
                    (UserManager.getInstance().getPassword() != null) &&
                    !UserManager.getInstance().getPassword().isEmpty()){
                // passwordAuthenticateForRequest opens the email editor only after the typed
                // password matches the stored one.
                passwordAuthenticateForRequest(K_REQUEST_CODE_EMAIL);
            } else {
                Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_EDIT_EMAIL");
                intent.putExtra("ARG_EMAIL", user.email);
                startActivityForResult(intent, K_REQUEST_CODE_EMAIL);
            }
        } else if(rowItem.tag.equals(K_ID_PASSWORD)){
            // a user with a password confirms it first, as for the email
            if((UserManager.getInstance().getPassword() != null) &&
                    !UserManager.getInstance().getPassword().isEmpty()){
                passwordAuthenticateForRequest(K_REQUEST_CODE_PASSWORD);
            } else {
                startActivityForRequestCode(K_REQUEST_CODE_PASSWORD);
            }
        } else if(rowItem.tag.equals(K_ID_EMAIL_SUBSCRIPTIONS)){
            // The page URL carries the URL-encoded session id when there is one. If encoding
            // threw, the raw id would stay in sessionId, although Java always supports UTF-8.
            String url;
            String sessionId = UserManager.getInstance().getSessionId();

            // if for whatever reason the sessionId is null or empty, the url we create has
            // no session id in it
            if((sessionId == null) || sessionId.isEmpty()){
                url = "https://accounts.example/account/notifications?embed=1";
            } else {
                try {
                    sessionId = URLEncoder.encode(sessionId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // no worries
                }
                url = "https://accounts.example/account/notifications?sid=" + sessionId + "&embed=1";
            }

            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_WEB_VIEW");
            intent.putExtra("WebViewFragment.KEY_URL", url);
            // Opened without a request code, so returning from the web view changes nothing in the
            // profile.
            startActivity(intent);
        }
    }

    /**
     * The Cancel button does nothing. OK compares the typed text with the stored password: a match
     * opens the editor for requestCode, and a mismatch opens a dialog whose Retry calls this
     * method again, so the loop ends only on a match or a cancel.
     */
    private void passwordAuthenticateForRequest(final int requestCode){
        // make sure the user authenticates their current password before letting them change their email address or password
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_edit_text_password, null);
        builder.setView(view);
        final EditText passwordEditText = (EditText) view.findViewById(R.id.password_edit_text);

        builder.setTitle(R.string.dialog_enter_password_title)
                .setMessage(R.string.dialog_enter_password_message)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // nothing
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // make sure the password they entered matches what we have on file
                        if(checkIfPasswordCorrect(passwordEditText.getText().toString())){
                            startActivityForRequestCode(requestCode);
                        } else {
                            // don't allow them to continue
                            showIncorrectPasswordDialog(requestCode);
                        }
                    }
                })
                .create().show();
    }

    /**
     * A plain equals with no trimming: stored "abc" against typed "abc " returns false. A null
     * stored password also returns false.
     */
    private boolean checkIfPasswordCorrect(String password){
        String oldPassword = UserManager.getInstance().getPassword();

        // this shouldn't happen, but fail silently
        if(oldPassword == null){
            return false;
        }
        return oldPassword.equals(password);
    }

    /**
     * Retry keeps the same request code, so a successful second attempt opens the same editor the
     * user first asked for.
     */
    private void showIncorrectPasswordDialog(final int requestCode){
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_pw_incorrect_title)
                .setMessage(R.string.dialog_pw_incorrect_message)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        passwordAuthenticateForRequest(requestCode);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        alert.show();
    }

    /**
     * Maps a verified request code to its editor: email gets the current address, password gets no
     * arguments, and any other code is ignored.
     */
    private void startActivityForRequestCode(int requestCode){
        if(requestCode == K_REQUEST_CODE_EMAIL){
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_EDIT_EMAIL");
            intent.putExtra("ARG_EMAIL", user.email);
            startActivityForResult(intent, K_REQUEST_CODE_EMAIL);
        } else if(requestCode == K_REQUEST_CODE_PASSWORD){
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_TYPE", "EXTRA_FRAGMENT_TYPE_EDIT_PASSWORD");
            startActivityForResult(intent, K_REQUEST_CODE_PASSWORD);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(data == null){
            return;
        }

        if(requestCode == K_REQUEST_CODE_EDIT_NAME){
            String firstName = data.getStringExtra("ARG_NAME_FIRST");
            String lastName = data.getStringExtra("ARG_NAME_LAST");
            String title = data.getStringExtra("ARG_NAME_DESCRIPTION");
            // A missing description becomes "", so a user whose description is "" and who gets
            // none back is not counted as an edit.
            if(title == null){
                title = "";
            }

            // A null current name always counts as an edit, even when the returned name is also
            // null.
            if(user.nameFirst == null || !user.nameFirst.equals(firstName)){
                user.nameFirst = firstName;
                hasMadeEdits = true;
            }
            if(user.nameLast == null || !user.nameLast.equals(lastName)){
                user.nameLast = lastName;
                hasMadeEdits = true;
            }
            if(user.userDescription == null || !user.userDescription.equals(title)){
                user.userDescription = title;
                hasMadeEdits = true;
            }

            // Updates the name row in place instead of rebuilding the whole list.
            if(nameAndDescriptionRowItem != null){
                nameAndDescriptionRowItem.updateDetails(user.nameFirst, user.nameLast, user.userDescription, getActivity());
                if(adapter.getHasBeenInitialized()){
                    adapter.notifyDataSetChanged();
                }
            }
        } else if(requestCode == K_REQUEST_CODE_PROFESSION){
            // Objects.equals tolerates null identifiers; any change here also sets
            // requiresCalcListRebuild for the caller.
            Profession p = data.getParcelableExtra("KEY_SELECTED_IDENTIFIER");
            if(p == null || !Objects.equals(user.profession.identifier, p.identifier)){
                requiresCalcListRebuild = true;
                hasMadeEdits = true;
                user.profession = p;
                if(adapter.getHasBeenInitialized()){
                    professionRowItem.value = user.profession.name;
                    adapter.notifyDataSetChanged();
                }
            }
        } else if(requestCode == K_REQUEST_CODE_SPECIALTY){
            Specialty s = data.getParcelableExtra("KEY_SELECTED_IDENTIFIER");
            if(s == null || !Objects.equals(user.specialty.identifier, s.identifier)){
                requiresCalcListRebuild = true;
                hasMadeEdits = true;
                user.specialty = s;
                if(adapter.getHasBeenInitialized()){
                    specialtyRowItem.value = user.specialty.name;
                    adapter.notifyDataSetChanged();
                }
            }
        } else if(requestCode == K_REQUEST_CODE_LOCATION){
            Location location = data.getParcelableExtra("KEY_SELECTED_IDENTIFIER");
            if(location == null || !Objects.equals(user.location.identifier, location.identifier)){
                requiresCalcListRebuild = true;
                hasMadeEdits = true;
                user.location = location;
                if(adapter.getHasBeenInitialized()){
                    // Location rebuilds every row instead of patching one, so all sections,
                    // including the US-only one, are recomputed from the new user.
                    rebuildRowItems();
                }
            }
        } else if(requestCode == K_REQUEST_CODE_NPI){
            // An empty NPI is stored as null, so "" and null compare as equal. Example: user.npi
            // null and "" returned leaves hasMadeEdits unchanged.
            String npiNumber = data.getStringExtra("ARG_NPI");
            if(npiNumber.isEmpty()){
                npiNumber = null;
            }

            if(((user.npi == null) && (npiNumber != null)) ||
                    ((user.npi != null) && !user.npi.equals(npiNumber)) ||
                    ((npiNumber != null) && !npiNumber.equals(user.npi))){
                hasMadeEdits = true;
                user.npi = npiNumber;
                if(adapter.getHasBeenInitialized()){
                    npiRowItem.value = user.npi;
                    adapter.notifyDataSetChanged();
                }
            }
        } else if(requestCode == K_REQUEST_CODE_ZIP_WORK){
            // Example: user.zip "12345" and "" returned gives null, which differs, so the zip is
            // cleared; a US user pressing Done then gets the missing-zip dialog.
            String zipWork = data.getStringExtra("ARG_ZIP_WORK");
            if((zipWork != null) && zipWork.isEmpty()){
                zipWork = null;
            }
            if((user.zip != null) && ((zipWork == null) || !user.zip.equals(zipWork)) ||
                    (zipWork != null) && !zipWork.equals(user.zip)){
                hasMadeEdits = true;
                user.zip = zipWork;
                if(adapter.getHasBeenInitialized()){
                    workZipRowItem.value = user.zip;
                    adapter.notifyDataSetChanged();
                }
            }
        } else if(requestCode == K_REQUEST_CODE_EMAIL){
            // An empty email is normalised to null before the null-tolerant comparison.
            String email = data.getStringExtra("ARG_EMAIL");
            if(email.isEmpty()){
                email = null;
            }
            if(!Objects.equals(user.email, email)){
                hasMadeEdits = true;
                user.email = email;
                if(adapter.getHasBeenInitialized()){
                    emailRowItem.value = user.email;
                    adapter.notifyDataSetChanged();
                }
            }
        } else if(requestCode == K_REQUEST_CODE_PASSWORD){
            // A null password is ignored; no row value changes because the password row always
            // shows an empty value.
            String password = data.getStringExtra("ARG_PASSWORD");
            if((password != null) && !password.equals(user.password)){
                hasMadeEdits = true;
                user.password = password;
            }
        }
    }

    @Override
    protected void rebuildRowItems(){
        adapter.reset();

        if(UserManager.getInstance().needsUpgradeToUniversalAccounts()){
            List<QxRecyclerViewRowItem> rowItems = new ArrayList<>();
            rowItems.add(new CreateQxMDAccountRowItem(K_ID_CREATE_ACCOUNT));

            adapter.addSectionWithHeaderItem(
                    new DefaultNoTopPaddingHeaderItem(getString(R.string.alerts)),
                    rowItems);
        }

        List<QxRecyclerViewRowItem> rowItems = new ArrayList<>();
        nameAndDescriptionRowItem = new NameAndDescriptionRowItem(user.nameFirst, user.nameLast, user.userDescription, getActivity(), K_ID_NAME);
        nameAndDescriptionRowItem.showDescriptionField = UserManager.getInstance().hasFinishedUpgradingToUniversalAccounts();
        rowItems.add(nameAndDescriptionRowItem);
        professionRowItem = new LabelValueDeletableRowItem(getString(R.string.profession), user.profession.name, false, K_ID_PROFESSION);
        rowItems.add(professionRowItem);
        specialtyRowItem = new LabelValueDeletableRowItem(getString(R.string.specialty), user.specialty.name, false, K_ID_SPECIALTY);
        rowItems.add(specialtyRowItem);

        locationRowItem = new LabelValueDeletableRowItem(getString(R.string.location), user.location.name, false, K_ID_LOCATION);
        rowItems.add(locationRowItem);

        // Only the first section in the list uses the header without top padding; if the alerts
        // section is present, profile details gets the normal header.
        if(adapter.getSectionCount() > 0) {
            adapter.addSectionWithHeaderItem(
                    new DefaultHeaderItem(getString(R.string.profile_details)),
                    rowItems);
        } else {
            adapter.addSectionWithHeaderItem(
                    new DefaultNoTopPaddingHeaderItem(getString(R.string.profile_details)),
                    rowItems);
        }

        List<QxRecyclerViewRowItem> personalDetailRowItems = new ArrayList<>();
        boolean isUsUser = user.isUsUser();

        if(isUsUser) {
            workZipRowItem = new LabelValueDeletableRowItem(getString(R.string.zip_work), user.zip, false, K_ID_ZIP_WORK);
            personalDetailRowItems.add(workZipRowItem);
            npiRowItem = new LabelValueDeletableRowItem(getString(R.string.npi_number), user.npi, false, K_ID_NPI);
            personalDetailRowItems.add(npiRowItem);
            adapter.addSectionWithHeaderItem(new DefaultHeaderItem(getString(R.string.personal_details)), personalDetailRowItems);
        }

        // Account and policy sections exist only after the upgrade to universal accounts.
        if(UserManager.getInstance().hasFinishedUpgradingToUniversalAccounts()) {
            List<QxRecyclerViewRowItem> accountRowItems = new ArrayList<>();
            emailRowItem = new LabelValueDeletableRowItem(getString(R.string.email), user.email, false, K_ID_EMAIL);
            accountRowItems.add(emailRowItem);

            // if the user has logged in via Facebook, don't add the change password row item
            // or if the user has logged into the app via Apple, don't give them a chance to change their password
            if((UserManager.getInstance().getActiveUserFacebookAccessToken() == null) &&
                    (UserManager.getInstance().getAppleRefreshToken() == null)){
                passwordRowItem = new LabelValueDeletableRowItem(getString(R.string.change_password), "", false, K_ID_PASSWORD);
                accountRowItems.add(passwordRowItem);
            }
            adapter.addSectionWithHeaderItem(new DefaultHeaderItem(getString(R.string.account_details)), accountRowItems);

            // Both consent lists are dereferenced for logging, so they must be non-null at this
            // point.
            List<ConsentUser> currentConsents = user.currentConsents;
            List<ConsentLocation> consentsRequired = user.consentsRequired;
            Log.d(this,"current consent count "+currentConsents.size());
            Log.d(this,"requiredConsents consent count "+consentsRequired.size());
            List<QxRecyclerViewRowItem> consentRowItems = new ArrayList<>();
            boolean hasEmailConsentLive = false;
            // For each required consent: an editable EMAIL_LIVE consent only sets a flag. Any
            // other consent that is editable and not opt-in-required gets a switch bound to the
            // first current consent whose id matches case-insensitively. A required consent with
            // no match gets no row.
            for(final ConsentLocation consentLocation : consentsRequired){
                //email is a special case and will be handled by link to accounts dashboard.
                if(consentLocation.label.equalsIgnoreCase(ConsentLocation.ConsentType.EMAIL_LIVE.toString()) && (consentLocation.isEditable != null) && consentLocation.isEditable){
                    hasEmailConsentLive = true;
                } else {
                    if ((consentLocation.isEditable != null) && consentLocation.isEditable && (consentLocation.optInRequired == null || !consentLocation.optInRequired)) {
                        // we can pre-populate optin based on required consents and current consent values
                        for(final ConsentUser consentUser : currentConsents){
                            if (consentUser.consentId.equalsIgnoreCase(consentLocation.consentId)) {
                                if ((consentUser.isExplicit == null) || !consentUser.isExplicit) {
                                    //if the consent is being showed in profile data download, then it is by definition a user explicit action from they account
                                    //therefore we tag this consent as explicit.
                                    consentUser.isExplicit = true;
                                }
                                consentUser.identifier = consentLocation.consentId;

                                TitleSubTitleSwitchRowItem titleSubTitleSwitchRowItem = new TitleSubTitleSwitchRowItem(
                                        consentLocation.title,
                                        consentLocation.subTitle,
                                        consentUser.isOptIn,
                                        new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                // The switch writes into the ConsentUser held in
                                                // currentConsents, which onDoneButtonPressed copies
                                                // into user.consents; setting hasMadeEdits makes
                                                // Done send it.
                                                consentUser.isOptIn = isChecked;
                                                hasMadeEdits = true;
                                            }
                                        });
                                consentRowItems.add(titleSubTitleSwitchRowItem);
                                break;
                            }
                        }
                    }
                }
            }
            // The email-subscriptions link is inserted at index 0, so it leads the policies
            // section.
            if(hasEmailConsentLive){
                LabelRowItem labelRowItem = new LabelRowItem(getString(R.string.email_subscriptions), K_ID_EMAIL_SUBSCRIPTIONS);
                consentRowItems.add(0, labelRowItem);
            }

            // The policies section is added only when it has at least one row.
            if(!consentRowItems.isEmpty()) {
                adapter.addSectionWithHeaderItem(new DefaultHeaderItem(getString(R.string.policies)), consentRowItems);
            }
        }

        adapter.notifyDataSetChanged();
        // Asks the platform to rebuild the options menu after the rows change.
        getActivity().invalidateOptionsMenu();
    }
}
