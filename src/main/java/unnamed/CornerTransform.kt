/*
 * Draws the source bitmap through a clamped shader into a same-sized ARGB bitmap, clipped to a
 * rounded rectangle inset by margin, so pixels outside that rectangle stay see-through. For LEFT,
 * the half from the centre line to the right edge is painted again as a plain rectangle, which
 * squares the right corners; RIGHT does the same to the left half. Equality, hash and disk-cache
 * key are all built from the four constructor values, so Glide reuses a cached result only when
 * the settings are identical.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation that rounds all corners of a picture, or only its left or right ones,
 * inset by margin pixels. With the view's width given, the radius is scaled from view pixels to
 * the bitmap's pixels.
 */
class CornerTransform(
    private val radius: Float,
    private val margin: Int,
    private val corner: Corner,
    private val width: Int = 0,
) : BitmapTransformation() {

    enum class Corner { ALL, LEFT, RIGHT }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val w = toTransform.width
        val h = toTransform.height
        // Example: radius 16 for a 200-pixel-wide view on an 800-pixel-wide bitmap gives 16 * 800
        // / 200 = 64 bitmap pixels; a width of 0 uses the radius as given.
        val r = if (width > 0) radius * w / width else radius
        val result = pool.get(w, h, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val canvas = Canvas(result)
        // A margin of 4 on a 100x60 bitmap gives the rectangle from 4,4 to 96,56.
        val rect = RectF(margin.toFloat(), margin.toFloat(), (w - margin).toFloat(), (h - margin).toFloat())
        canvas.drawRoundRect(rect, r, r, paint)
        // Squares off the side whose corners stay sharp.
        when (corner) {
            Corner.LEFT -> canvas.drawRect(rect.centerX(), rect.top, rect.right, rect.bottom, paint)
            Corner.RIGHT -> canvas.drawRect(rect.left, rect.top, rect.centerX(), rect.bottom, paint)
            Corner.ALL -> Unit
        }
        canvas.setBitmap(null)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("unnamed.CornerTransform($radius,$margin,$corner,$width)".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean {
        return other is CornerTransform && other.radius == radius && other.margin == margin &&
            other.corner == corner && other.width == width
    }

    override fun hashCode(): Int {
        return "unnamed.CornerTransform($radius,$margin,$corner,$width)".hashCode()
    }
}
