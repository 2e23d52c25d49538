/*
 * Drives the calculator screen end to end under Robolectric. Each test starts a local back end,
 * signs in and waits until the content is stored. It then opens a calculator from the home
 * screen's category tab and works the inputs through views found by tag. Answers go through the
 * screen's own listeners, and the tests read visible text, written files, started intents, shown
 * dialogs or the account the back end keeps. The looper runs after each input because results,
 * syncs and broadcasts are handled as posted work.
 */
package com.obtador.calculate

import android.content.ContextWrapper
import android.content.Intent
import android.widget.EditText
import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import backend.StubBackend
import com.obtador.calculate.activities.common.AppCalculatorActivity
import com.obtador.calculate.activities.homescreen.HomeActivity
import com.obtador.calculate.fragments.homescreen.FavoritesListFragment
import com.obtador.calculate.host.AppHost
import com.obtador.calculate.host.ShadowPdfDocument
import com.welrafen.qxcalculator.model.db.managers.DatabaseManager
import com.welrafen.qxcalculator.model.rowItems.LeafItemRowItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The calculator screen, opened from the home lists on the calculators that the stand-in back end serves. */
@RunWith(RobolectricTestRunner::class)
class CalculatorTest {
    private lateinit var backend: StubBackend
    private lateinit var home: HomeActivity

    @Before
    fun signIn() {
        backend = AppHost.startBackend()
        home = AppHost.signIn(backend) as HomeActivity
        // Runs the looper until the four calculators the back end serves are in the database and
        // the home refresh has ended. Opening a calculator sooner could find no row to tap.
        AppHost.runLooper(5000) { DatabaseManager.getInstance().daoSession.dbContentItemDao.count() == 4L && !home.isRefreshing }
    }

    @After
    fun stop() {
        AppHost.closeAll()
        backend.stop()
    }

    private fun open(name: String): AppCalculatorActivity {
        // Tab 2 of the pager is the list by category, where calculators are named. The looper run
        // lets its rows lay out before tapText searches them.
        home.findViewById<ViewPager>(R.id.viewpager).currentItem = 2
        AppHost.runLooper(300)
        AppHost.tapText(home, name)
        // followNext returns the activity that the tap started. It is cast because a calculator
        // row must start the calculator screen.
        return AppHost.followNext(home) as AppCalculatorActivity
    }

    private fun type(calculator: AppCalculatorActivity, question: String, text: String) {
        // Each input view is tagged with its question identifier, so the identifiers in the
        // calculator data address the views.
        calculator.window.decorView.findViewWithTag<EditText>(question).setText(text)
        AppHost.runLooper(100)
    }

    private fun choose(calculator: AppCalculatorActivity, question: String, answer: Int) {
        val group = calculator.window.decorView.findViewWithTag<RadioGroup>(question)
        // answer is a child index in the radio group, not a value. Checking that child's id fires
        // the group's change listener, as a user tap would.
        group.check(group.getChildAt(answer).id)
        AppHost.runLooper(100)
    }

    @Test
    fun numbersInTheDefaultUnitsGiveTheResultUntilAnErrorCheckFails() {
        val bmi = open("Body Mass Index (BMI)")
        assertTrue(AppHost.visibleText(bmi).contains("Answer all questions to see the result."))

        // a new account's default units are US units
        type(bmi, "weight", "154")
        type(bmi, "height", "70")
        // The unit labels and the result show together once both numbers are in.
        assertTrue(AppHost.visibleText(bmi).containsAll(listOf("lb", "in", "BMI", "22.1 kg/m²")))

        // Tapping the unit label switches height to the other system and converts the typed value
        // from 70 in to 177.8 cm. The result stays the same.
        AppHost.tapText(bmi, "in")
        assertEquals("177.8", bmi.window.decorView.findViewWithTag<EditText>("height").text.toString())
        assertTrue(AppHost.visibleText(bmi).containsAll(listOf("cm", "22.1 kg/m²")))

        // A height of 0 fails the calculator's check. Its message replaces the result, so the
        // result label is gone as well.
        type(bmi, "height", "0")
        assertTrue(AppHost.visibleText(bmi).contains("Weight and height must be more than 0."))
        assertFalse(AppHost.visibleText(bmi).contains("BMI"))
    }

    @Test
    fun choicesDatesAndDaysGiveTheirResults() {
        val curb = open("CURB-65 Pneumonia Severity")
        choose(curb, "confusion", 1)
        choose(curb, "urea", 1)
        choose(curb, "age65", 0)
        // The three choices together give a score of 2 and its advice.
        assertTrue(AppHost.visibleText(curb).containsAll(listOf("CURB-65 score", "2", "Consider hospital admission")))

        // The first calculator is finished so that the home list is in front again for the next
        // tap.
        curb.finish()
        val dueDate = open("Pregnancy Due Date")
        type(dueDate, "lmp", "2026-01-01")
        type(dueDate, "cycle", "28")
        assertTrue(AppHost.visibleText(dueDate).contains("2026-10-08"))
    }

    @Test
    fun theFavoriteSwitchReachesTheFavoritesTabAndTheBackEnd() {
        val bmi = open("Body Mass Index (BMI)")
        // The favorite action toggles: the first selection adds this calculator and the second
        // removes it.
        bmi.onOptionsItemSelected(RoboMenuItem(R.id.action_fave))
        // Runs the looper until the back end's account lists one favorite, which shows the change
        // was synced and not only stored.
        AppHost.runLooper(5000) { backend.account("ada@example.org").optJSONArray("favorites")?.length() == 1 }
        // The favorites fragment attached to the home screen must now hold the calculator in its
        // rows.
        val favorites = home.supportFragmentManager.fragments.filterIsInstance<FavoritesListFragment>().first()
        assertEquals(listOf("calc-bmi"), favorites.adapter.rowItems.filterIsInstance<LeafItemRowItem>().map { it.contentItem.identifier })
        assertEquals("calc-bmi", backend.account("ada@example.org").getJSONArray("favorites").getJSONObject(0).getString("id"))

        bmi.onOptionsItemSelected(RoboMenuItem(R.id.action_fave))
        AppHost.runLooper(5000) { backend.account("ada@example.org").getJSONArray("favorites").length() == 0 }
        assertEquals(0, backend.account("ada@example.org").getJSONArray("favorites").length())
        // After removal the favorites list has no rows at all, not even a featured one.
        assertTrue(favorites.adapter.rowItems.isEmpty())
    }

    @Test
    @Config(shadows = [ShadowPdfDocument::class])
    fun anAnsweredAirQCalculatorSavesThePdfAndOffersIt() {
        val airq = open("AirQ Asthma Control")
        // The PDF steps below depend on the screen treating this calculator as AirQ.
        assertTrue(airq.isAirQCalculator())
        listOf("q1", "q2", "q3").forEach { choose(airq, it, 1) }
        // Tapping the hint under the answered results saves the PDF and then offers it.
        AppHost.tapText(airq, "Tap here or use Download PDF in the menu to save the results as a PDF.")

        // Under ShadowPdfDocument the file is readable text that starts with a page count, so the
        // drawn lines can be searched as strings.
        val pdf = File(airq.filesDir, "content/calc-airq/results.pdf").readText()
        assertTrue(pdf.startsWith("pages: 1\n"))
        assertTrue(pdf.contains("Very poorly controlled"))
        // Each question is written with its number and then its chosen answer after three dashes.
        assertTrue(pdf.contains("3. In the past 12 months, did you have to take steroid pills or shots for your asthma? --- Yes"))
        assertTrue(pdf.contains("US-AIRQ-2026 Last Updated"))
        // The offer is a chooser that wraps a view intent for the PDF, and its URI comes from the
        // app's file provider.
        val offer = shadowOf(airq).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, offer.action)
        val view = offer.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", view.type)
        assertEquals("com.obtador.calculate.fileprovider", view.data!!.authority)
    }

    @Test
    fun aForceUpdateBroadcastPromptsWhileTheCalculatorListensForIt() {
        val bmi = open("Body Mass Index (BMI)")
        // Counts only dialogs shown for this calculator screen. A dialog's context may wrap the
        // activity, so the chain of base contexts is walked until it ends or reaches the screen.
        fun forceUpdatePrompts(): Int {
            // The reset comes first so that each call counts only the dialogs from its own
            // broadcast.
            ShadowDialog.reset()
            // setPackage keeps the broadcast inside the app, where the screen's receiver answers
            // it.
            bmi.sendBroadcast(Intent(com.ib.foreceup.util.Util.ACTION_FORCE_UPDATE).setPackage(bmi.packageName))
            AppHost.runLooper(200)
            return ShadowDialog.getShownDialogs().count { generateSequence(it.context) { c -> (c as? ContextWrapper)?.baseContext }.any { c -> c === bmi } }
        }
        assertEquals(1, forceUpdatePrompts())
        assertTrue(AppHost.visibleText(bmi).contains("Update required"))

        // a paused screen unregisters the receiver; a stopped one registers it again
        AppHost.controllerOf(bmi).pause()
        assertEquals(0, forceUpdatePrompts())
        AppHost.controllerOf(bmi).stop()
        assertEquals(1, forceUpdatePrompts())
    }
}
