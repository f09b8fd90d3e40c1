/*
 * Thin wrappers over ContextCompat, callable from Java as static methods because of JvmStatic; an
 * unknown resource id makes ContextCompat throw Resources.NotFoundException.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * Reads drawables and colours from the app's resources.
 */
object ColorUtils {

    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? {
        return ContextCompat.getDrawable(context, id)
    }

    @JvmStatic
    fun getColor(context: Context, id: Int): Int {
        return ContextCompat.getColor(context, id)
    }
}
