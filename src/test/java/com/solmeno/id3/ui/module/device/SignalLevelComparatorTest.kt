/*
 * Checks that SignalLevelComparator sorts Wi-Fi scan results strongest first, so a level of -45
 * comes before -60, which comes before -80.
 */
package com.solmeno.id3.ui.module.device

import android.net.wifi.ScanResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignalLevelComparatorTest {
    /**
     * Builds a bare ScanResult and sets its public SSID and level fields directly.
     */
    private fun scan(ssid: String, level: Int) = ScanResult().apply { SSID = ssid; this.level = level }

    @Test
    fun strongerSignalSortsFirst() {
        val sorted = listOf(scan("far", -80), scan("near", -45), scan("mid", -60))
            .sortedWith(SignalLevelComparator())
        assertEquals(listOf("near", "mid", "far"), sorted.map { it.SSID })
    }
}
