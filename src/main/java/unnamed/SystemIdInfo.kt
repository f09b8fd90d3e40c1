/*
 * Holds a systemId paired with a workSpecId and its generation number.
 */
package unnamed

data class SystemIdInfo(
    val workSpecId: String,
    val generation: Int,
    val systemId: Int
)
