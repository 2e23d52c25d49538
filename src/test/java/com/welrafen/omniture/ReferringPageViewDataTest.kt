package com.welrafen.omniture

import org.junit.Assert.assertEquals
import org.junit.Test

/** The referring page view's data: only the fields that were given, under their analytics keys, in a fixed order. */
class ReferringPageViewDataTest {
    @Test
    fun emptyFieldsAreLeftOutAndTheRestKeepTheirOrder() {
        val data = ReferringPageViewData.ReferringPageViewBuilder()
            .supporter("acme").pageName("calc/bmi").leadConceptId("").mediaToolIn("mt1")
            .build().getDataMap()
        assertEquals(listOf("wapp.mpage" to "calc/bmi", "wapp.msptr" to "acme", "wapp.mtoolin" to "mt1"), data.toList())
    }
}
