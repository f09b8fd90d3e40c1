/*
 * Keeps two in-memory sets of MACs on one singleton, behind synchronized methods. A MAC in the
 * first set means it is calculating; a MAC missing from the second set means it still needs
 * checking. The version check is not stored here but in DeviceMacCache, so it shares that cache's
 * answers with other screens. Entries in the checked set are never removed, so each MAC is checked
 * once per process.
 */
package unnamed

/**
 * Per-device state kept while the app runs: which devices are calculating their position limits
 * (from the calibration command until they report their points set), and which devices had their
 * data and firmware version checked.
 */
class PositionLimitCalculator private constructor() {
    private val calculatingMacs = HashSet<String?>()
    private val checkedMacs = HashSet<String?>()

    companion object {
        private val instance = PositionLimitCalculator()

        @JvmStatic
        fun getInstance(): PositionLimitCalculator = instance
    }

    @Synchronized
    fun start(mac: String?) {
        calculatingMacs.add(mac)
    }

    @Synchronized
    fun isCalculating(mac: String?): Boolean = calculatingMacs.contains(mac)

    @Synchronized
    fun clear(mac: String?) {
        calculatingMacs.remove(mac)
    }

    @Synchronized
    fun needCheck(mac: String?): Boolean = !checkedMacs.contains(mac)

    @Synchronized
    fun markChecked(mac: String?) {
        checkedMacs.add(mac)
    }

    fun needVersionCheck(mac: String?): Boolean = !DeviceMacCache.getInstance().contains(mac)

    fun markVersionChecked(mac: String?) {
        DeviceMacCache.getInstance().add(mac)
    }
}
