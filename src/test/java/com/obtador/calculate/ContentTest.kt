/*
 * Runs the home screen against a back end that serves a private copy of its data folder, so a test
 * can rewrite the content and then refresh. signedInHome waits until the four served items are
 * stored and the refresh has ended. Tests then switch pager tabs, tap rows and read the adapters'
 * row items, which names turns into strings with featured rows marked. Favorites and recents are
 * also checked on the back end's account. Links, notifications, the refresh service and the
 * sponsor image each start from stored or fetched content.
 */
package com.obtador.calculate

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import backend.StubBackend
import com.google.android.material.navigation.NavigationView
import com.obtador.calculate.activities.common.AppCalculatorActivity
import com.obtador.calculate.activities.common.FragmentContainerActivity
import com.obtador.calculate.activities.homescreen.HomeActivity
import com.obtador.calculate.fragments.homescreen.FavoritesListFragment
import com.obtador.calculate.fragments.homescreen.RecentsListFragment
import com.obtador.calculate.host.AppHost
import com.obtador.calculate.services.RefreshAppService
import com.welrafen.qxcalculator.managers.ContentDataManager
import com.welrafen.qxcalculator.managers.ContentItemLaunchManager
import com.welrafen.qxcalculator.model.db.managers.DatabaseManager
import com.welrafen.qxcalculator.model.rowItems.FeaturedContentRowItem
import com.welrafen.qxcalculator.model.rowItems.LeafItemRowItem
import com.welrafen.qxcalculator.qxrecyclerview.QxRecyclerViewRowItem
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

/** The home lists' content, fetched from the stand-in back end: listing, opening, favorites and recents, new items, links. */
@RunWith(RobolectricTestRunner::class)
class ContentTest {
    private lateinit var backend: StubBackend
    private lateinit var data: File

    /** A copy of the back end's data, so that a test can change what it serves. */
    @Before
    fun startBackend() {
        data = Files.createTempDirectory("backend").toFile()
        File("../stubs/backend/data").listFiles()!!.forEach { it.copyTo(File(data, it.name)) }
        // Each test gets a fresh copy, and the backend.data property points the back end at it
        // before the back end starts.
        System.setProperty("backend.data", data.path)
        backend = AppHost.startBackend()
    }

    @After
    fun stopBackend() {
        AppHost.closeAll()
        backend.stop()
        // The property is cleared and the copy deleted only after the back end stops, so the next
        // test starts from the unchanged data.
        System.clearProperty("backend.data")
        data.deleteRecursively()
    }

    /**
     * Reads, changes and rewrites content.json in the copy. The change reaches the app on the next
     * fetch and leaves stored items as they are.
     */
    private fun serve(change: (JSONObject) -> Unit) {
        val content = JSONObject(File(data, "content.json").readText())
        change(content)
        File(data, "content.json").writeText(content.toString())
    }

    private fun itemCount() = DatabaseManager.getInstance().daoSession.dbContentItemDao.count()

    private fun signedInHome(): HomeActivity {
        val home = AppHost.signIn(backend) as HomeActivity
        AppHost.runLooper(5000) { itemCount() == 4L && !home.isRefreshing }
        return home
    }

    /**
     * Returns the first attached fragment of type T and throws when none is attached.
     */
    private inline fun <reified T> fragment(home: FragmentActivity) = home.supportFragmentManager.fragments.filterIsInstance<T>().first()

    private fun names(rows: List<QxRecyclerViewRowItem>) = rows.map {
        // Any row that is not featured is cast to a leaf row, so any other row kind fails the
        // test.
        if (it is FeaturedContentRowItem) "featured: " + it.dbContentItem.name else (it as LeafItemRowItem).contentItem.name
    }

    private fun open(home: HomeActivity, tab: Int) {
        home.findViewById<ViewPager>(R.id.viewpager).currentItem = tab
        AppHost.runLooper(300)
    }

    private fun setFavorite(home: Activity, identifier: String) {
        val item = ContentDataManager.getInstance().getContentItemsForIdentifiers(listOf(identifier)).first()
        // Marks the item in the database and the user as needing a sync, then broadcasts the
        // favorites change locally so the favorites list rebuilds.
        item.isFavorite = true
        DatabaseManager.getInstance().daoSession.dbContentItemDao.update(item)
        // as the calculator screen tells of a new favorite
        com.welrafen.qxcalculator.managers.UserManager.getInstance().dbUser.apply { needsToSyncWithCalculateServer = true; update() }
        LocalBroadcastManager.getInstance(home).sendBroadcast(Intent("DBUser.FAVORITES_CHANGED"))
        AppHost.runLooper(300)
    }

    @Test
    fun signedInUserGetsTheCalculatorsListedByCategory() {
        val home = signedInHome()
        // The fetch latch is already at zero once signedInHome returns.
        assertEquals(0L, ContentDataManager.getInstance().fetchItemsLatch.count)
        open(home, 2)
        val text = AppHost.visibleText(home)
        val order = listOf("General Medicine", "Body Mass Index (BMI)", "Pregnancy Due Date", "Pulmonology", "CURB-65 Pneumonia Severity", "AirQ Asthma Control")
        // Only the known names are kept, in screen order, so each category must come before its
        // calculators.
        assertEquals(order, text.filter { it in order })
        // the first fetch brings nothing "new"
        assertTrue(ContentDataManager.getInstance().newContentItems.isEmpty())
    }

    @Test
    fun openingACalculatorMakesItTheNewestRecentBesideTheFeaturedRowAndSyncsIt() {
        val home = signedInHome()
        open(home, 2)
        // Both taps are made on the home list and the started screens are not followed, but each
        // open counts as a recent.
        AppHost.tapText(home, "CURB-65 Pneumonia Severity")
        AppHost.tapText(home, "Body Mass Index (BMI)")

        val recents = fragment<RecentsListFragment>(home)
        // After the featured row the order is newest first, and BMI was opened last.
        assertEquals(listOf("featured: AirQ Asthma Control", "Body Mass Index (BMI)", "CURB-65 Pneumonia Severity"), names(recents.adapter.rowItems))
        // Once synced, the back end holds the same two recents in the same order.
        AppHost.runLooper(5000) { backend.account("ada@example.org").optJSONArray("recents")?.length() == 2 }
        val synced = backend.account("ada@example.org").getJSONArray("recents")
        assertEquals(listOf("calc-bmi", "calc-curb65"), (0 until synced.length()).map { synced.getJSONObject(it).getString("id") })
    }

    @Test
    fun favoritesFollowChangesAndLoseTheRowsOfItemsThatAPullToRefreshNoLongerBrings() {
        // The served featured item is set to show on the favorites list.
        serve { it.getJSONObject("featured_content_ad").put("list", "favorites") }
        val home = signedInHome()
        setFavorite(home, "calc-bmi")
        setFavorite(home, "calc-curb65")
        val favorites = fragment<FavoritesListFragment>(home)
        // The rows are compared as a set because only the featured row's place is fixed, and that
        // place is checked next.
        assertEquals(setOf("featured: AirQ Asthma Control", "Body Mass Index (BMI)", "CURB-65 Pneumonia Severity"), names(favorites.adapter.rowItems).toSet())
        assertEquals("featured: AirQ Asthma Control", names(favorites.adapter.rowItems).first())
        AppHost.runLooper(5000) { backend.account("ada@example.org").optJSONArray("favorites")?.length() == 2 }
        assertEquals(2, backend.account("ada@example.org").getJSONArray("favorites").length())

        serve { content ->
            val items = content.getJSONArray("items")
            // calc-bmi is left out of the served items, so the next fetch no longer brings it.
            content.put("items", JSONArray((0 until items.length()).map { items.getJSONObject(it) }.filter { it.getString("identifier") != "calc-bmi" }))
        }
        val refresh = favorites.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh)
        // The refresh listener is read from SwipeRefreshLayout's private field by reflection and
        // called, as a pull gesture would call it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
        // Three stored items show that the dropped one was deleted, and its favorite row must go
        // with it.
        AppHost.runLooper(5000) { itemCount() == 3L }
        AppHost.runLooper(300)

        assertEquals(listOf("featured: AirQ Asthma Control", "CURB-65 Pneumonia Severity"), names(favorites.adapter.rowItems))
        // The spinner must be off once the refresh has ended.
        assertFalse(refresh.isRefreshing)
    }

    @Test
    fun newItemsShowUnderTheBellAndClearingThemEmptiesIt() {
        val home = signedInHome()
        serve { content ->
            content.getJSONArray("items").put(JSONObject("""{"identifier":"calc-map","name":"Mean Arterial Pressure","date_added":1765000000,"categories":["cat-general"]}"""))
        }
        // The menu refresh fetches content with one more item, which is new because it was not
        // stored before.
        home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_refresh, 0)
        AppHost.runLooper(5000) { itemCount() == 5L }
        AppHost.runLooper(300)
        assertEquals(listOf("calc-map"), ContentDataManager.getInstance().newContentItems.map { it.identifier })

        val menu = home.findViewById<Toolbar>(R.id.toolbar).menu
        // The toolbar item's title counts the new items.
        assertEquals("1 new", menu.findItem(R.id.new_item_notification).title.toString())
        menu.performIdentifierAction(R.id.new_item_notification, 0)
        val recentlyAdded = AppHost.followNext(home) as FragmentContainerActivity
        assertTrue(AppHost.visibleText(recentlyAdded).contains("Mean Arterial Pressure"))
        // Clearing, once confirmed, finishes the screen and empties the new items.
        recentlyAdded.findViewById<View>(R.id.clear_button).performClick()
        AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE)

        assertTrue(recentlyAdded.isFinishing)
        assertTrue(ContentDataManager.getInstance().newContentItems.isEmpty())
    }

    @Test
    fun aNotificationOrALinkOpensItsCalculatorOnceItIsStored() {
        signedInHome()
        // With the store emptied, the screen must fetch before it can open the item the
        // notification names.
        DatabaseManager.getInstance().daoSession.dbContentItemDao.deleteAll()
        val fromNotification = Intent(CalculateApplication.getContext(), HomeActivity::class.java)
            .putExtra(HomeActivity.KEY_CONTENT_ITEM_ID_TO_FETCH, "calc-curb65")
            .putExtra(HomeActivity.KEY_PN_SHOW_NEWLY_ADDED, true)
        val home = AppHost.start(HomeActivity::class.java, fromNotification)
        AppHost.runLooper(5000) { itemCount() == 4L && !home.isRefreshing }
        // Drains the started intents in order: the calculator comes first and the recently added
        // list, asked for by the notification's flag, comes last.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.toList()
        assertEquals(FragmentContainerActivity.EXTRA_FRAGMENT_TYPE_RECENTLY_ADDED, started.last().getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT_TYPE))
        assertEquals(AppCalculatorActivity::class.java.name, started.first().component!!.className)
        assertEquals("calc-curb65", started.first().getStringExtra(ContentItemLaunchManager.KEY_CONTENT_ITEM_IDENTIFIER))

        AppHost.closeAll()
        // A view link names the calculator in its path, and the started intent carries that
        // identifier.
        val fromLink = AppHost.start(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("calculate://calculator/calc-due-date?ecd=pn")))
        assertEquals("calc-due-date", calculatorOpenedBy(fromLink))
    }

    private fun calculatorOpenedBy(activity: Activity): String? {
        // Reads only the next started intent, which must be the calculator screen, and returns the
        // identifier it carries.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(AppCalculatorActivity::class.java.name, intent.component!!.className)
        return intent.getStringExtra(ContentItemLaunchManager.KEY_CONTENT_ITEM_IDENTIFIER)
    }

    @Test
    fun theNextStartShowsTheSponsorImageThatTheFetchSaved() {
        // The first sign-in's fetch saves the sponsor image, and the later start shows it visible
        // and with a drawable set.
        signedInHome()
        AppHost.closeAll()
        val home = AppHost.start(HomeActivity::class.java)
        val sponsor = home.findViewById<ImageView>(R.id.splash_sponsor_image_view)
        assertEquals(View.VISIBLE, sponsor.visibility)
        assertNotNull(sponsor.drawable)
    }

    @Test
    fun theRefreshServiceFetchesTheContentAndStops() {
        AppHost.prepare(AppHost.UserState.REGISTERED)
        // create and then startCommand with start id 1 run the service as the system would, and
        // the looper runs until the service stops itself.
        val service = Robolectric.buildService(RefreshAppService::class.java).create().startCommand(0, 1).get()
        AppHost.runLooper(5000) { shadowOf(service).isStoppedBySelf }
        // All four served items are stored by the time the service stops.
        assertEquals(4L, itemCount())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
