/*
 * Stateless helpers over platform calls. Most of them take a nullable argument and quietly do
 * nothing on null or empty input instead of throwing. The top-level showToast extension lets an
 * Activity call them directly.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Patterns
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.NetworkUtils
import com.smarthome.app.gaviota.R
import java.io.File

/**
 * Small UI helpers shared by the screens: toasts, the soft keyboard, dp sizes, file uris, links,
 * Wi-Fi state and input checks.
 */
object ToastUtils {

    fun showToast(context: Context?, message: String?) {
        // A null context or an empty message shows nothing, so callers need not check either one.
        if (context == null || message.isNullOrEmpty()) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showToast(context: Context?, resId: Int) {
        // With a null context, getString is never called, and the other overload skips the null
        // result.
        showToast(context, context?.getString(resId))
    }

    fun showSuccess(context: Context?) {
        showToast(context, R.string.completed)
    }

    fun showUploadFinished(context: Context?) {
        showToast(context, R.string.upload_finished)
    }

    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * True when the focused view is a text field and the touch lands outside it.
     */
    fun shouldHideKeyboard(view: View?, event: MotionEvent): Boolean {
        if (view !is EditText) return false
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        // Compares the touch with the field's rectangle, taken from its window position and size;
        // a touch exactly on an edge counts as inside.
        return event.x < left || event.x > left + view.width || event.y < top || event.y > top + view.height
    }

    fun dp2px(context: Context, dp: Float): Int {
        // Rounds down: 15 dp at density 1.5 is 22.5, which gives 22.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
    }

    fun openUrl(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun hasLeadingOrTrailingSpace(text: String): Boolean {
        // Kotlin trim drops whitespace at both ends, so " ab" differs from "ab" and gives true; an
        // empty text gives false.
        return text != text.trim()
    }

    /**
     * True when the activity is gone or going, so nothing should be shown on it.
     */
    fun isActivityInvalid(activity: Activity?): Boolean {
        return activity == null || activity.isFinishing || activity.isDestroyed
    }

    /**
     * Content uri of an app file for other apps (camera, mail, cropper), through the app's
     * FileProvider "<package>.fileprovider".
     */
    fun getUriForFile(context: Context, file: File): Uri {
        // The file must lie under a path that the provider declares, or FileProvider throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }

    fun openWifiSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    fun isWifiEnabled(): Boolean {
        return NetworkUtils.getWifiEnabled()
    }

    fun isEmail(text: String?): Boolean {
        // Null or empty text is false without running the pattern.
        return !text.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(text).matches()
    }

    fun isValidCoordinate(lng: Double?, lat: Double?): Boolean {
        // The bounds are inclusive, so 180.0 and -90.0 pass; NaN fails both ranges.
        return lng != null && lat != null && lng in -180.0..180.0 && lat in -90.0..90.0
    }

    fun getVersionName(context: Context): String {
        // A missing versionName becomes an empty string.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}

fun Activity?.showToast(message: String?) {
    ToastUtils.showToast(this, message)
}
