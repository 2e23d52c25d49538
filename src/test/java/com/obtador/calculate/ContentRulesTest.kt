/*
 * Tests the content manager's rules mostly apart from the screens: the order of recents and the
 * sync flag, which fetched items count as new, and what signing out clears. Items are inserted
 * through the item DAO, fetched through ContentDataManager and read back from the manager, user
 * and row builder singletons. Each test therefore prepares or signs in a user first.
 */
package com.obtador.calculate

import android.content.DialogInterface
import com.google.android.material.navigation.NavigationView
import com.obtador.calculate.activities.homescreen.HomeActivity
import com.obtador.calculate.host.AppHost
import com.welrafen.qxcalculator.managers.ContentDataManager
import com.welrafen.qxcalculator.managers.UserManager
import com.welrafen.qxcalculator.model.db.DBContentItem
import com.welrafen.qxcalculator.model.db.managers.DatabaseManager
import com.welrafen.qxcalculator.util.RowItemBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules under the content jobs: the order of recents, the new-item flags, what signing out leaves. */
@RunWith(RobolectricTestRunner::class)
class ContentRulesTest {
    private fun dao() = DatabaseManager.getInstance().daoSession.dbContentItemDao

    @Test
    fun recentsAreNewestFirstAndReopeningMovesAnItemToTheTop() {
        // A registered user must exist, because recents are kept on the user.
        AppHost.prepare(AppHost.UserState.REGISTERED)
        val items = listOf("a", "b", "c").map { DBContentItem().apply { identifier = it; name = it; dao().insert(this) } }
        // The short sleep gives each add a later time, so newest first is a strict order: c, b, a.
        items.forEach { ContentDataManager.getInstance().addToRecents(it); Thread.sleep(5) }
        // Adding a again moves it to the top, which gives a, c, b, and flags the user for a sync.
        ContentDataManager.getInstance().addToRecents(items[0])

        assertEquals(listOf("a", "c", "b"), UserManager.getInstance().dbUser.recentItems.map { it.identifier })
        assertTrue(UserManager.getInstance().needsToSyncWithCalculateServer())
    }

    @Test
    fun onlyItemsUnseenBeforeAreNewAndAClearedItemStaysCleared() {
        val backend = AppHost.startBackend()
        try {
            AppHost.prepare(AppHost.UserState.REGISTERED)
            fun fetch() {
                ContentDataManager.getInstance().fetchContentItems(null)
                // A fetch is done when fetchItemsLatch reaches zero. The extra looper run lets
                // posted work settle.
                AppHost.runLooper(5000) { ContentDataManager.getInstance().fetchItemsLatch.count == 0L }
                AppHost.runLooper(100)
            }
            // An item stored before the first fetch is not new, so only the three other served
            // items are.
            dao().insert(DBContentItem().apply { identifier = "calc-bmi"; name = "stored before" })
            fetch()
            assertEquals(listOf("calc-airq", "calc-curb65", "calc-due-date"), ContentDataManager.getInstance().newContentItems.map { it.identifier }.sorted())

            // A cleared flag survives the next fetch. That fetch still replaces the stored name
            // with the served one, as the last assert shows.
            ContentDataManager.getInstance().clearNewItemFlag(listOf("calc-airq"))
            fetch()
            assertEquals(listOf("calc-curb65", "calc-due-date"), ContentDataManager.getInstance().newContentItems.map { it.identifier }.sorted())
            assertEquals("Body Mass Index (BMI)", ContentDataManager.getInstance().getContentItemsForIdentifiers(listOf("calc-bmi")).first().name)
        } finally {
            AppHost.closeAll()
            backend.stop()
        }
    }

    @Test
    fun signingOutLeavesNoListsAndNoContentOfTheUser() {
        val backend = AppHost.startBackend()
        try {
            val home = AppHost.signIn(backend) as HomeActivity
            AppHost.runLooper(5000) { dao().count() == 4L }
            // One recent is added so that signing out has a list to clear.
            ContentDataManager.getInstance().addToRecents(dao().loadAll().first())

            home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_logout, 0)
            AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE)
            // Sign-out is complete once the manager has no active user id.
            AppHost.runLooper(5000) { UserManager.getInstance().activeUserId == null }

            assertEquals(0L, dao().count())
            assertTrue(RowItemBuilder.getInstance().recentRowItems.isEmpty())
            assertEquals(null, ContentDataManager.getInstance().featuredContentAd)
        } finally {
            AppHost.closeAll()
            backend.stop()
        }
    }
}
