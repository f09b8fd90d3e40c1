/*
 * Holds a process-wide set of MAC strings in one singleton whose methods are synchronized, so all
 * screens and threads see the same answers. Nothing is persisted, and null is stored as a key like
 * any other value.
 */
package unnamed

/**
 * MACs of devices whose firmware version was already offered for update in this run, so a screen
 * that checks again can skip its own prompt once.
 */
class DeviceMacCache private constructor() {
    private val macs = HashSet<String?>()

    companion object {
        private val instance = DeviceMacCache()

        @JvmStatic
        fun getInstance(): DeviceMacCache = instance
    }

    @Synchronized
    fun add(mac: String?) {
        macs.add(mac)
    }

    @Synchronized
    fun contains(mac: String?): Boolean = macs.contains(mac)

    @Synchronized
    fun remove(mac: String?) {
        macs.remove(mac)
    }
}
