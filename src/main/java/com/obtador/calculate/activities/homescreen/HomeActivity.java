/*
 * Sets up the toolbar, drawer and tab pager, then talks to the content and account managers
 * through task ids and local broadcasts. fetchContent starts a fetch under TASK_ID_FETCH_CONTENT
 * and sets isRefreshing. Its result comes back to contentFetched, which passes it on as
 * KEY_REFRESH_COMPLETE for the list fragments, refreshes the bell and opens any pending item.
 * handleLaunchExtras, run from onCreate and onNewIntent, records in contentItemIdToOpen the item
 * that a link or notification names. It opens that item now, or starts a fetch so that
 * contentFetched can open it later. Sign-out registers a one-shot receiver for TASK_ID_LOGOUT
 * before the server request starts.
 */
package com.obtador.calculate.activities.homescreen;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.obtador.calculate.R;
import com.obtador.calculate.activities.AppBaseActivity;
import com.obtador.calculate.activities.common.FragmentContainerActivity;
import com.obtador.calculate.fragments.homescreen.CalculatorsListFragment;
import com.obtador.calculate.fragments.homescreen.FavoritesListFragment;
import com.obtador.calculate.fragments.homescreen.RecentsListFragment;
import com.obtador.calculate.fragments.homescreen.RecommendedCalculatorsFragment;
import com.obtador.calculate.managers.AccountDataManager;
import com.obtador.calculate.model.DeepLinkedItem;
import com.obtador.calculate.utils.Util;
import com.obtador.calculate.utils.cookies.SSOUtils;
import com.obtador.calculate.views.SplashScreen;
import com.welrafen.qxcalculator.fragments.common.RefreshingFragment;
import com.welrafen.qxcalculator.managers.ContentDataManager;
import com.welrafen.qxcalculator.managers.ContentItemLaunchManager;
import com.welrafen.qxcalculator.managers.DataManager;
import com.welrafen.qxcalculator.managers.UserManager;
import com.welrafen.qxcalculator.model.api.ApiResultType;
import com.welrafen.qxcalculator.model.db.DBContentItem;
import com.welrafen.qxcalculator.model.db.managers.DatabaseManager;
import com.welrafen.qxcalculator.model.parsedObjects.ConsentLocation;
import com.welrafen.qxcalculator.util.RowItemBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home screen: toolbar (with the bell of newly added calculators), navigation drawer and the
 * tabs of the user's lists (favorites, recents, recommended when allowed, and every calculator by
 * category). It fetches the content when it is to be refreshed, syncs the lists when they change,
 * and opens the calculator or screen that a notification or a link names.
 */
public class HomeActivity extends AppBaseActivity implements RefreshingFragment.ContentRefreshListener {

    /**
     * Extra holding the identifier of an item to open; it is read only when the intent's data is
     * not a content deep link.
     */
    public static final String KEY_CONTENT_ITEM_ID_TO_FETCH = "HomeActivity.KEY_CONTENT_ITEM_ID_TO_FETCH";
    /**
     * Extra with a push notification's identifier, which is reported to DataManager when present.
     */
    public static final String KEY_PN_IDENTIFIER = "HomeActivity.KEY_PN_IDENTIFIER";
    /**
     * Boolean extra that opens the recently added screen at launch or when a new intent arrives.
     */
    public static final String KEY_PN_SHOW_NEWLY_ADDED = "HomeActivity.KEY_PN_SHOW_NEWLY_ADDED";

    /**
     * These ids serve twice: each is passed to a manager call as its task id, and it is also the
     * broadcast action that the matching receiver listens for.
     */
    private static final String TASK_ID_LOGOUT = "HomeActivity.TASK_ID_LOGOUT";
    private static final String TASK_ID_FETCH_CONTENT = "HomeActivity.TASK_ID_FETCH_CONTENT";

    /**
     * Kept so a drawer item's handler can close the drawer before acting.
     */
    private DrawerLayout drawerLayout;
    /**
     * Registered only when the user confirms sign-out. It unregisters itself on the first
     * broadcast, so a later one does nothing, and then signs the user out on the device.
     */
    private final BroadcastReceiver logoutFinishedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(HomeActivity.this).unregisterReceiver(this);
            Util.INSTANCE.logoutUser(HomeActivity.this, false);
        }
    };
    /**
     * True from fetchContent until contentFetched; handleLaunchExtras checks it so it does not
     * start a second fetch, and isRefreshing() reports it through the ContentRefreshListener
     * interface.
     */
    private boolean isRefreshing;
    /** Whether the user asked for the running refresh (its failure is then shown). */
    private boolean isUserRefresh;
    /** The item that a notification or link names, opened once it is stored. */
    private String contentItemIdToOpen;
    /**
     * The fetch result carries its outcome under ApiResultType.SUCCESS; a missing extra counts as
     * failure.
     */
    private final BroadcastReceiver contentFetchedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            contentFetched(intent.getBooleanExtra(ApiResultType.SUCCESS, false));
        }
    };
    /**
     * Fires on either the recents or the favorites change action, and syncs with the server only
     * when UserManager reports that a sync is needed.
     */
    private final BroadcastReceiver listsChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (UserManager.getInstance().needsToSyncWithCalculateServer()) {
                AccountDataManager.getInstance().syncUserWithCalculateServer(null);
            }
        }
    };

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataManager.getInstance().appHasStarted = true;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.app_name);
        // The default status bar and action bar colours are set for the home screen.
        setBarColors(getResources().getColor(R.color.status_bar_color_default), getResources().getColor(R.color.action_bar_color_default));

        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer; syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this::onNavigationItemSelected);

        // tabs and titles are parallel lists and must share indexes, because getItem and
        // getPageTitle read the same position. With the recommended tab shown, Calculators sits at
        // index 3, otherwise at 2.
        final List<Fragment> tabs = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        tabs.add(FavoritesListFragment.newInstance());
        titles.add(getString(R.string.favourites));
        tabs.add(RecentsListFragment.newInstance());
        titles.add(getString(R.string.recents));
        if (Util.INSTANCE.getShouldShowRecommendedTab()) {
            tabs.add(RecommendedCalculatorsFragment.newInstance());
            titles.add(getString(R.string.recommended));
        }
        tabs.add(CalculatorsListFragment.newInstance());
        titles.add(getString(R.string.calculators));
        // RowItemBuilder is given the same condition that decided whether the recommended tab was
        // added.
        RowItemBuilder.getInstance().isRecommendedTabShown = Util.INSTANCE.getShouldShowRecommendedTab();

        ViewPager viewPager = findViewById(R.id.viewpager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab's fragment reaches the
        // resumed state. FragmentPagerAdapter calls getItem only for positions that have no
        // fragment in the fragment manager yet, so after recreation the restored fragments are
        // used, not these new instances.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return tabs.get(position);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        TabLayout tabLayout = findViewById(R.id.sliding_tabs);
        // The tabs are made from the adapter's page titles, in list order.
        tabLayout.setupWithViewPager(viewPager);

        // The receivers are registered here and unregistered in onDestroy, so a fetch that ends
        // while the screen is in the background is still handled.
        LocalBroadcastManager.getInstance(this).registerReceiver(contentFetchedReceiver, new IntentFilter(TASK_ID_FETCH_CONTENT));
        IntentFilter listsChanged = new IntentFilter("DBUser.RECENTS_CHANGED");
        listsChanged.addAction("DBUser.FAVORITES_CHANGED");
        LocalBroadcastManager.getInstance(this).registerReceiver(listsChangedReceiver, listsChanged);
        // The splash shows unless the starting intent sets KEY_SHOW_SPLASH_SCREEN to false; a
        // missing extra counts as true.
        if (getIntent().getBooleanExtra(SplashScreen.KEY_SHOW_SPLASH_SCREEN, true)) {
            new SplashScreen(this).show();
        }
        // A fetch starts when the manager flags a refresh or the content table is empty, for
        // example a first launch with no rows. It is not user-initiated, so a failure is not
        // shown.
        if (ContentDataManager.getInstance().shouldRefresh || DatabaseManager.getInstance().getDaoSession().getDBContentItemDao().count() == 0) {
            fetchContent(false);
        }
        // This runs after the fetch above has started, so isRefreshing is already true and a
        // linked item that is not ready waits for that fetch instead of starting another.
        handleLaunchExtras(getIntent());
        // a returning user's sign-on session is refreshed, or moved over from the older accounts;
        // when that cannot be done, the user is signed out and told so by the launcher
        new SSOUtils().prepareUserSession(this, forceLogout -> {
            // runOnUiThread runs the sign-out at once when already on the main thread, and posts
            // it to the main thread otherwise.
            if (forceLogout) {
                runOnUiThread(() -> Util.INSTANCE.logoutUser(this, true));
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, not the one that first
        // created the activity.
        setIntent(intent);
        handleLaunchExtras(intent);
    }

    /** A push notification or deep link names the item to open and the notification to report. */
    private void handleLaunchExtras(Intent intent) {
        String pnIdentifier = intent.getStringExtra(KEY_PN_IDENTIFIER);
        if (pnIdentifier != null) {
            DataManager.getInstance().reportPnReceived(pnIdentifier);
        }
        if (intent.getBooleanExtra(KEY_PN_SHOW_NEWLY_ADDED, false)) {
            openRecentlyAdded();
        }
        // DeepLinkedItem is built from the intent's data string, which is null when no link
        // started the screen.
        DeepLinkedItem link = new DeepLinkedItem(intent.getDataString());
        if (link.deepLinkType == DeepLinkedItem.DeepLinkType.ACCOUNT_DETAILS) {
            openAccountScreen(FragmentContainerActivity.EXTRA_FRAGMENT_TYPE_ACCOUNT_DETAILS);
        }
        // a content link names the item in its last path segment
        contentItemIdToOpen = link.deepLinkType == DeepLinkedItem.DeepLinkType.CONTENT_ITEM
                ? intent.getData().getLastPathSegment() : intent.getStringExtra(KEY_CONTENT_ITEM_ID_TO_FETCH);
        // Example: a link names an item that has not been downloaded while no fetch is running, so
        // a fetch starts, and contentFetched opens the item once it is stored. If a fetch is
        // already running, the id just waits for it.
        if (contentItemIdToOpen != null && !ContentDataManager.getInstance().getIsContentItemWithIdentifierAvailableAndReady(contentItemIdToOpen) && !isRefreshing) {
            fetchContent(false);
        }
        // An item that is already stored opens now; otherwise the id stays pending.
        openContentItemIfAvailable();
    }

    /**
     * The field is cleared before launching so that a later contentFetched does not open the same
     * item again. items.get(0) relies on the availability check meaning that the lookup returns
     * the item.
     */
    private void openContentItemIfAvailable() {
        if (contentItemIdToOpen != null && ContentDataManager.getInstance().getIsContentItemWithIdentifierAvailableAndReady(contentItemIdToOpen)) {
            List<DBContentItem> items = ContentDataManager.getInstance().getContentItemsForIdentifiers(Collections.singletonList(contentItemIdToOpen));
            contentItemIdToOpen = null;
            ContentItemLaunchManager.getInstance().launchContentItem(items.get(0), this);
        }
    }

    /** The newly added calculators, in the screen that lists them and clears their flag. */
    private void openRecentlyAdded() {
        // The identifiers of the items that are new now are collected and handed to the container
        // activity as a string list.
        ArrayList<String> identifiers = new ArrayList<>();
        for (DBContentItem item : ContentDataManager.getInstance().getNewContentItems()) {
            identifiers.add(item.getIdentifier());
        }
        Intent intent = new Intent(this, FragmentContainerActivity.class);
        intent.putExtra(FragmentContainerActivity.EXTRA_FRAGMENT_TYPE, FragmentContainerActivity.EXTRA_FRAGMENT_TYPE_RECENTLY_ADDED);
        intent.putStringArrayListExtra(FragmentContainerActivity.EXTRA_CONTENT_ITEM_IDENTIFIERS, identifiers);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The bell menu is inflated only when there are new items. For 3 new items, the plural
        // string is chosen for quantity 3 and 3 is also its format argument.
        int newItems = ContentDataManager.getInstance().getNewContentItems().size();
        if (newItems > 0) {
            getMenuInflater().inflate(R.menu.menu_new_item_notification, menu);
            menu.findItem(R.id.new_item_notification).setTitle(getResources().getQuantityString(R.plurals.newly_downloaded_item_count, newItems, newItems));
        }
        // Returning true shows the menu, even when it is left empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.new_item_notification) {
            openRecentlyAdded();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Rebuilding the menu here recounts the new items each time the screen returns.
        super.onResume();
        // the recently added screen may have cleared the new items
        invalidateOptionsMenu();
        // the debug settings are for users in a debug group
        ((NavigationView) findViewById(R.id.nav_view)).getMenu().findItem(R.id.debug_settings_button)
                .setVisible(UserManager.getInstance().getDbUser().canEditDebugGroup());
        // the consents that the user's location requires and the user has not given yet
        List<ConsentLocation> consentsToRequest = UserManager.getInstance().getDbUser().getConsentsToRequestFilteredForApp();
        // This runs on every resume, so while consents are still pending the consent screen opens
        // again each time the user comes back.
        if (consentsToRequest != null && !consentsToRequest.isEmpty()) {
            openAccountScreen(FragmentContainerActivity.EXTRA_FRAGMENT_TYPE_CONSENT_APPROVAL);
        }
    }

    /**
     * Returning true marks the tapped drawer item as selected, whichever branch ran.
     */
    private boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawerLayout.closeDrawers();
        int id = item.getItemId();
        if (id == R.id.nav_profile) {
            openAccountScreen(FragmentContainerActivity.EXTRA_FRAGMENT_TYPE_ACCOUNT_DETAILS);
        } else if (id == R.id.nav_settings) {
            openAccountScreen(FragmentContainerActivity.EXTRA_FRAGMENT_TYPE_SETTINGS);
        } else if (id == R.id.nav_refresh) {
            refreshContent();
        } else if (id == R.id.nav_logout) {
            confirmLogout();
        } else if (id == R.id.debug_settings_button) {
            openAccountScreen(FragmentContainerActivity.EXTRA_FRAGMENT_TYPE_DEBUG_SETTINGS);
        }
        return true;
    }

    /**
     * Starts the container activity with only the type extra, so the screens opened this way get
     * default arguments.
     */
    private void openAccountScreen(String fragmentType) {
        Intent intent = new Intent(this, FragmentContainerActivity.class);
        intent.putExtra(FragmentContainerActivity.EXTRA_FRAGMENT_TYPE, fragmentType);
        startActivity(intent);
    }

    /** The drawer's refresh item and the lists' pull-to-refresh fetch the content again. */
    @Override
    public void refreshContent() {
        // This fetch is marked as user-initiated, so its failure shows a dialog.
        fetchContent(true);
    }

    /**
     * Both flags are set before the request starts, so they are already in place when
     * contentFetched runs.
     */
    private void fetchContent(boolean askedByUser) {
        isUserRefresh = askedByUser;
        isRefreshing = true;
        ContentDataManager.getInstance().fetchContentItems(TASK_ID_FETCH_CONTENT);
    }

    /** The lists rebuild from the content database; a refresh that the user asked for tells of its failure. */
    private void contentFetched(boolean success) {
        // KEY_REFRESH_COMPLETE goes out whether or not the fetch succeeded, so listening fragments
        // rebuild from whatever the database now holds, and the menu is rebuilt to recount the new
        // items.
        isRefreshing = false;
        Intent intent = new Intent(RefreshingFragment.KEY_REFRESH_COMPLETE);
        intent.putExtra(ApiResultType.SUCCESS, success);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        invalidateOptionsMenu();
        // Only a user-initiated refresh reports failure; automatic fetches fail silently.
        if (!success && isUserRefresh) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.refresh_error_title)
                    .setMessage(R.string.refresh_error_refresh_all_body)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
        // The pending item is tried after every fetch. If it is still not stored, it stays pending
        // until the next fetch ends.
        openContentItemIfAvailable();
    }

    private void confirmLogout() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.nav_drawer_sign_out)
                .setMessage(R.string.sign_out_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.nav_drawer_sign_out, (dialog, which) -> {
                    // The server forgets the session first (the request carries its cookie),
                    // then the device forgets it.
                    LocalBroadcastManager.getInstance(this).registerReceiver(logoutFinishedReceiver, new IntentFilter(TASK_ID_LOGOUT));
                    // The receiver is registered just above, before the request starts, so a
                    // result that arrives quickly is not missed.
                    AccountDataManager.getInstance().logout(TASK_ID_LOGOUT);
                })
                .show();
    }

    @Override
    public void onDestroy() {
        // All three receivers are unregistered together.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutFinishedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(contentFetchedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(listsChangedReceiver);
        super.onDestroy();
    }

    @Override
    public boolean isRefreshing() {
        return isRefreshing;
    }
}
