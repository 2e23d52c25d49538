/*
 * Tests the calculator model directly, without its screen. The helper builds a Calculator from the
 * content data the back end serves, and the tests set answers on its questions and read what
 * calculate returns. The last test turns results into list rows. Each test parses its own
 * Calculator, so answers set in one test never reach another. Robolectric is needed because
 * building rows creates a RecyclerView on the application context.
 */
package com.obtador.calculate

import androidx.recyclerview.widget.RecyclerView
import com.welrafen.qxcalculator.model.contentItems.calculator.Calculator
import com.welrafen.qxcalculator.model.contentItems.calculator.Result
import com.welrafen.qxcalculator.model.contentItems.calculator.Result.ResultType
import com.welrafen.qxcalculator.model.contentItems.calculator.Unit.UnitType
import com.welrafen.qxcalculator.model.contentItems.common.ContentItem
import com.welrafen.qxcalculator.model.rowItems.calculator.ChartImageRowItem
import com.welrafen.qxcalculator.model.rowItems.calculator.ChartImageRowItemExtensions.Companion.toRowItemForResult
import com.welrafen.qxcalculator.model.rowItems.calculator.ResultDefaultRowItem
import com.welrafen.qxcalculator.model.rowItems.calculator.ResultNoAnswerRowItem
import com.welrafen.qxcalculator.model.rowItems.calculator.ResultNoteDefaultRowItem
import com.welrafen.qxcalculator.model.rowItems.calculator.ResultNoteSectionTitleRowItem
import com.welrafen.qxcalculator.model.rowItems.calculator.ResultNoteWTitleSubTitleRowItem
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The rules under the calculator screen: units, unanswered questions, error checks, the kinds of result rows. */
@RunWith(RobolectricTestRunner::class)
class CalculatorRulesTest {
    /**
     * The content file is read by a path relative to the working directory, so the tests must run
     * from a folder beside the stubs folder. first throws NoSuchElementException when no item has
     * the identifier, and the item's nested calculator object is parsed again from its JSON text.
     */
    private fun calculator(identifier: String): Calculator {
        val items = JSONObject(File("../stubs/backend/data/content.json").readText()).getJSONArray("items")
        val item = (0 until items.length()).map { items.getJSONObject(it) }.first { it.getString("identifier") == identifier }
        return Calculator.fromJson(item.getJSONObject("calculator").toString())
    }

    /**
     * Throws NoSuchElementException when the calculator has no question with that identifier,
     * which fails the test at once.
     */
    private fun Calculator.question(identifier: String) = questions.first { it.identifier == identifier }

    /**
     * Both questions get the unit of the same system before their values, so each number is read
     * in that system's unit.
     */
    private fun Calculator.answerBmi(units: UnitType, weight: String, height: String) {
        question("weight").apply { selectedUnit = unitFor(units); inputtedValue = weight }
        question("height").apply { selectedUnit = unitFor(units); inputtedValue = height }
    }

    @Test
    fun theSameMeasuresInEitherSystemGiveTheSameResultAndSwitchingConvertsTheNumber() {
        val bmi = calculator("calc-bmi")
        bmi.answerBmi(UnitType.US_UNITS, "154", "70")
        // The argument is the title used for the unanswered state. single asserts that exactly one
        // result comes back once both questions are answered.
        val us = bmi.calculate("unanswered").single().answerResult
        // The same body in SI: 154 lb × 0.4536 ≈ 69.85 kg and 70 in × 2.54 = 177.8 cm, so 69.85 /
        // 1.778² ≈ 22.1 kg/m², and the result string must match the US one exactly.
        bmi.answerBmi(UnitType.SI_UNITS, "69.85", "177.8")
        assertEquals(us, bmi.calculate("unanswered").single().answerResult)
        assertEquals("22.1 kg/m²", us)

        val height = bmi.question("height")
        // switchUnit converts the typed value, which setting selectedUnit does not: 177.8 cm
        // becomes 70 in and then back again, so the conversion must round to give these exact
        // strings.
        height.switchUnit(height.unitFor(UnitType.US_UNITS))
        assertEquals("in" to "70", height.selectedUnit.name to height.inputtedValue)
        height.switchUnit(height.unitFor(UnitType.SI_UNITS))
        assertEquals("177.8", height.inputtedValue)
    }

    @Test
    fun anUnansweredQuestionShowsTheUnansweredStateAndAFailedCheckItsMessage() {
        val dueDate = calculator("calc-due-date")
        // With no answers, the only result is the no-answer kind.
        assertEquals(listOf(ResultType.NO_ANSWER), dueDate.calculate("unanswered").map { it.resultType })
        dueDate.question("lmp").inputtedDateMs = 1767225600000 // 2026-01-01
        // A date alone is not enough, because the cycle question still counts as unanswered.
        assertFalse(dueDate.areAllQuestionsAnswered())
        dueDate.question("cycle").inputtedDays = 14
        // A 14-day cycle fails the range check, and the check's message comes back as the single
        // result's title instead of an answer.
        assertEquals("The cycle length must be between 20 and 45 days.", dueDate.calculate("unanswered").single().title)
        dueDate.question("cycle").inputtedDays = 35
        // With a 35-day cycle the result is seven days later than the screen test's result for a
        // 28-day cycle from the same date, which matches the 35 − 28 day difference.
        assertEquals("2026-10-15", dueDate.calculate("unanswered").single().answerResult)

        // Clearing the answer brings back the unanswered state, titled with the string passed to
        // calculate.
        dueDate.question("cycle").inputtedDays = null
        assertEquals("unanswered", dueDate.calculate("unanswered").single().title)
        // results keeps the last calculation, so after the unanswered run it must hold no answer.
        assertEquals(null, dueDate.results.single().answerResult)
    }

    @Test
    fun eachKindOfResultHasItsRowAndANoteThatFollowsAnotherDropsItsTitle() {
        // Row building needs a RecyclerView, made here on the Robolectric application.
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        val item = ContentItem()
        // Every row uses the same title and a JSON payload with one chart option. previous is the
        // kind of the row above, and it is absent for a first row.
        fun row(type: ResultType, previous: ResultType? = null) = Result("t", """{"chart_options":[{"title":"Chart","subtitle":"sub"}]}""", type).toRowItemForResult(item, previous, list)
        assertTrue(row(ResultType.DEFAULT) is ResultDefaultRowItem)
        assertTrue(row(ResultType.NOTE_DEFAULT) is ResultNoteDefaultRowItem)
        assertTrue(row(ResultType.NOTE_SECTION_TITLE) is ResultNoteSectionTitleRowItem)
        assertTrue(row(ResultType.NO_ANSWER) is ResultNoAnswerRowItem)
        // A chart row takes its title from the first chart option in the payload.
        assertEquals("Chart", (row(ResultType.CHART_IMAGE) as ChartImageRowItem).chartImage.title)

        // A titled note after a default result is the first of its kind, and this kind is not
        // left-justified.
        val first = row(ResultType.NOTE_WITH_TITLE_SUB_TITLE, ResultType.DEFAULT) as ResultNoteWTitleSubTitleRowItem
        // After a note of the same kind, followsSameKind turns true, which is the flag the row
        // uses to drop its title. The left-justified kind sets shouldLeftJustify.
        val next = row(ResultType.NOTE_WITH_TITLE_SUB_TITLE_LEFT_JUSTIFIED, ResultType.NOTE_WITH_TITLE_SUB_TITLE) as ResultNoteWTitleSubTitleRowItem
        assertEquals(listOf(false, false), listOf(first.followsSameKind, first.shouldLeftJustify))
        assertEquals(listOf(true, true), listOf(next.followsSameKind, next.shouldLeftJustify))
    }
}
