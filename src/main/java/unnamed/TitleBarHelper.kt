/*
 * A null outline provider gives the view no outline, so its elevation draws no shadow.
 */
package unnamed

import android.view.View

/**
 * Flat title bar: removes the shadow the bar casts on the screen below it.
 */
object TitleBarHelper {

    fun setup(titleBar: View) {
        titleBar.outlineProvider = null
    }
}
