/*
 * Orders Wi-Fi scan results from the strongest to the weakest signal.
 */
package com.solmeno.id3.ui.module.device

import android.net.wifi.ScanResult
import java.util.Comparator
import kotlin.math.abs

class SignalLevelComparator:Comparator<ScanResult> {
    /**
     * Levels are negative dBm, so a smaller absolute value is stronger: -40 (40) sorts before -70
     * (70).
     */
    override fun compare(o1: ScanResult, o2: ScanResult): Int {
        return compareValues(abs(o1.level).toInt(),abs(o2.level).toInt())
    }

}
