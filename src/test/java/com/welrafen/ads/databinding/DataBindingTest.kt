package com.welrafen.ads.databinding

import android.view.LayoutInflater
import com.welrafen.ads.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The ad library's layouts and their generated bindings agree: each binding finds its views (by
 * binding tag or id, with the view class it casts to) and clears the layout tag. The bindings are
 * built as the ad library's mapper builds them, since that mapper is not in the build yet.
 */
@RunWith(RobolectricTestRunner::class)
class DataBindingTest {
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun theAdRowAndTheTextInputLayoutsBindTheirViews() {
        val adRow = AdItemLayoutBindingImpl(null, inflater.inflate(R.layout.ad_item_layout, null))
        assertEquals(R.id.ad_item_layout_root, adRow.adItemLayoutRoot.id)
        assertEquals(R.id.ad_item_divider, adRow.adItemDivider.id)
        assertNull(adRow.root.tag)

        val input = ViewTextInputBindingImpl(null, inflater.inflate(R.layout.view_text_input, null))
        assertEquals(listOf(R.id.textLabel, R.id.editText, R.id.textError, R.id.buttonDropdown, R.id.toggleButton, R.id.textToggle),
            listOf(input.textLabel.id, input.editText.id, input.textError.id, input.buttonDropdown.id, input.toggleButton.id, input.textToggle.id))
        assertNull(input.root.tag)
    }
}
