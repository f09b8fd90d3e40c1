/*
 * Only sets the window's status-bar colour to transparent; it changes no flags, insets or padding.
 */
package unnamed

import android.app.Activity
import android.graphics.Color

/**
 * Lets the screen draw under a see-through status bar; the title bar pads itself by the status
 * bar insets (BaseBindingActivity.setupToolbar).
 */
object StatusBarHelper {

    fun init(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
    }
}
