/*
 * Calls DataManager's email and password checks, APIResponse.parse and ObscuredSharedPreferences
 * directly, with no screens and no backend. The parse cases cover a success body, an error list,
 * an empty body with an error status, and a body that is not JSON. In each failing case an error
 * is readable at index 0.
 */
package com.obtador.calculate

import com.welrafen.qxcalculator.managers.DataManager
import com.welrafen.qxcalculator.model.QxError
import com.welrafen.qxcalculator.model.api.APIResponse
import com.welrafen.qxcalculator.util.ObscuredSharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules under the account jobs: input checks, reading the back end's answers, the obscured settings store. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @Test
    fun emailAndPasswordChecks() {
        // The padded address passes, so spaces around it are accepted. A null address gives false
        // rather than an exception.
        assertTrue(DataManager.checkIfValidEmail(" ada@example.org "))
        assertFalse(DataManager.checkIfValidEmail("ada@example"))
        assertFalse(DataManager.checkIfValidEmail(null))
        // Six characters with letters and a digit pass. Each failing case below removes one of
        // these conditions.
        assertTrue(DataManager.checkIfValidPassword("secret1"))
        assertFalse(DataManager.checkIfValidPassword("secret"))   // no digit
        assertFalse(DataManager.checkIfValidPassword("123456"))   // no letter
        assertFalse(DataManager.checkIfValidPassword("ab1"))      // too short
    }

    @Test
    fun answersOfTheBackEndAreReadWithTheirErrors() {
        val ok = APIResponse.parse(200, """{"user":{"identifier":7,"email":"a@b.org","name_first":"Ada"},"account_exists":true}""")
        assertTrue(ok.isSuccess)
        assertEquals(7L, ok.user.identifier)
        assertEquals("Ada", ok.user.nameFirst)
        assertTrue(ok.accountExists)

        val refused = APIResponse.parse(403, """{"errors":[{"code":403,"title":"Error","message":"The email or password is incorrect."}]}""")
        assertFalse(refused.isSuccess)
        assertEquals("The email or password is incorrect.", refused.errors[0].message)

        // With no errors in the body, the HTTP status becomes the error code: 500 here.
        val bare = APIResponse.parse(500, "{}")
        assertFalse(bare.isSuccess)
        assertEquals(500, bare.errors[0].code)

        // Status 200 with a body that is not JSON still gives an error, of SERVER type.
        val notJson = APIResponse.parse(200, "<html>")
        assertEquals(QxError.ErrorType.SERVER, notJson.errors[0].type)
        // forceSuccess overrides a failed parse, so isSuccess reads true even with status 500.
        assertTrue(APIResponse.parse(500, "x").apply { forceSuccess = true }.isSuccess)
    }

    @Test
    fun obscuredSettingsEditorWritesReachStorage() {
        val context = RuntimeEnvironment.getApplication()
        // Writes through both the Editor constructor and edit() without calling commit or apply.
        // Each editor must therefore store on put for the reads below to pass.
        ObscuredSharedPreferences.get(context).Editor().putBoolean("is_consent_sent", true)
        ObscuredSharedPreferences.get(context).edit().putString("pref_oneTrust_consent_cookie", "c=1")
        assertTrue(ObscuredSharedPreferences.get(context).getBoolean("is_consent_sent", false))
        assertEquals("c=1", ObscuredSharedPreferences.get(context).getString("pref_oneTrust_consent_cookie", null))
        // stored obscured: the raw store does not hold the plain value
        val raw = context.getSharedPreferences("obscured_prefs", 0).all.values.map { it.toString() }
        // Two keys were written, so there are exactly two raw entries, and none of them equals the
        // plain value c=1.
        assertEquals(2, raw.size)
        assertFalse(raw.contains("c=1"))
    }
}
