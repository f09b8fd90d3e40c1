/*
 * Comparator used to sort push messages before they are listed.
 */
package com.solmeno.id3.ui.module.getui

import com.solmeno.id3.ui.module.getui.Push
import java.util.Comparator

// Orders messages by time, newest first.
class PushMessageComparator : Comparator<Any> {
    override fun compare(left: Any, right: Any): Int {
        left as Push
        right as Push

        // Swapping the arguments reverses the natural order.
        return compareValues(right.time, left.time)
    }
}
