package com.obtador.calculate.activities.homescreen;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import com.obtador.calculate.utils.Util;
import com.welrafen.qxcalculator.fragments.common.RefreshingFragment;
import com.welrafen.qxcalculator.managers.ContentDataManager;
import com.welrafen.qxcalculator.managers.ContentItemLaunchManager;
import com.welrafen.qxcalculator.managers.DataManager;
import com.welrafen.qxcalculator.model.db.DBContentItem;
import com.welrafen.qxcalculator.util.RowItemBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home screen: toolbar, navigation drawer and the tabs of the user's lists (favorites,
 * recents, recommended when allowed, and every calculator by category).
 */
public class HomeActivity extends AppBaseActivity implements RefreshingFragment.ContentRefreshListener {

    public static final String KEY_CONTENT_ITEM_ID_TO_FETCH = "HomeActivity.KEY_CONTENT_ITEM_ID_TO_FETCH";
    public static final String KEY_PN_IDENTIFIER = "HomeActivity.KEY_PN_IDENTIFIER";

    private static final String TASK_ID_LOGOUT = "HomeActivity.TASK_ID_LOGOUT";

    private DrawerLayout drawerLayout;
    private final BroadcastReceiver logoutFinishedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(HomeActivity.this).unregisterReceiver(this);
            Util.INSTANCE.logoutUser(HomeActivity.this, false);
        }
    };
    private boolean isRefreshing;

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
        setBarColors(getResources().getColor(R.color.status_bar_color_default), getResources().getColor(R.color.action_bar_color_default));

        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this::onNavigationItemSelected);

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
        RowItemBuilder.getInstance().isRecommendedTabShown = Util.INSTANCE.getShouldShowRecommendedTab();

        ViewPager viewPager = findViewById(R.id.viewpager);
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
        tabLayout.setupWithViewPager(viewPager);

        handleLaunchExtras(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleLaunchExtras(intent);
    }

    /** A push notification or deep link names the item to open and the notification to report. */
    private void handleLaunchExtras(Intent intent) {
        String pnIdentifier = intent.getStringExtra(KEY_PN_IDENTIFIER);
        if (pnIdentifier != null) {
            DataManager.getInstance().reportPnReceived(pnIdentifier);
        }
        String contentItemId = intent.getStringExtra(KEY_CONTENT_ITEM_ID_TO_FETCH);
        if (contentItemId != null) {
            List<DBContentItem> items = ContentDataManager.getInstance().getContentItemsForIdentifiers(Collections.singletonList(contentItemId));
            if (items != null && !items.isEmpty()) {
                ContentItemLaunchManager.getInstance().launchContentItem(items.get(0), this);
            }
        }
    }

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
        }
        return true;
    }

    private void openAccountScreen(String fragmentType) {
        Intent intent = new Intent(this, FragmentContainerActivity.class);
        intent.putExtra(FragmentContainerActivity.EXTRA_FRAGMENT_TYPE, fragmentType);
        startActivity(intent);
    }

    /** Rebuilds the lists from the content database and tells them that the refresh ended. */
    private void refreshContent() {
        isRefreshing = true;
        ContentDataManager.getInstance().setShouldRefresh(false);
        RowItemBuilder.getInstance().rebuildCache();
        isRefreshing = false;
        Intent intent = new Intent(RefreshingFragment.KEY_REFRESH_COMPLETE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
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
                    AccountDataManager.getInstance().logout(TASK_ID_LOGOUT);
                })
                .show();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutFinishedReceiver);
        super.onDestroy();
    }

    @Override
    public boolean isRefreshing() {
        return isRefreshing;
    }
}
