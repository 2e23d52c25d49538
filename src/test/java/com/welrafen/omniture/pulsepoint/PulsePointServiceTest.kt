package com.welrafen.omniture.pulsepoint

import com.welrafen.omniture.pulsepoint.api.PulsePointService
import com.welrafen.omniture.pulsepoint.manager.PulsePointState
import org.junit.Assert.assertEquals
import org.junit.Test

/** The PulsePoint service addresses the EU host for an EU user, the global one otherwise. */
class PulsePointServiceTest {
    @Test
    fun theUsersRegionPicksTheHost() {
        val hosts = listOf(true, false).map {
            PulsePointState.setIsEUCountry(it)
            PulsePointService.create().sendPulse(mapOf("a" to "1")).request().url.host
        }
        assertEquals(listOf("bh-eu.contextweb.com", "bh.contextweb.com"), hosts)
    }
}
