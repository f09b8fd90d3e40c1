/*
 * Gives the frame an elevation of 4 dp, which is 8 pixels at density 2, and ignores a null frame.
 */
package unnamed

import android.widget.FrameLayout

/**
 * The frame around the main tab row casts the shadow under the tabs, above the pages.
 */
object TabHelper {

    fun initFrame(frame: FrameLayout?) {
        frame ?: return
        frame.elevation = 4f * frame.resources.displayMetrics.density
    }
}
