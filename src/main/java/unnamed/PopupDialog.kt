/*
 * Wraps a platform Dialog whose window is stretched over the whole screen with a transparent
 * background, so the mask frame becomes the visible backdrop. The setters chain and can be called
 * in any order before show. Content added with setContentView is pinned to the bottom at full
 * width.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

/**
 * Full-screen popup: the content view sits at the bottom over a coloured mask; touching the mask
 * closes it when outside touches are allowed.
 */
class PopupDialog private constructor(activity: Activity) {
    private val dialog = Dialog(activity)
    private val mask = FrameLayout(activity)
    private var outsideTouchable = false

    companion object {
        fun create(activity: Activity): PopupDialog = PopupDialog(activity)
    }

    init {
        // A click on the mask closes the popup only after setOutsideTouchable(true). The flag is
        // read at click time, so it can change while the popup shows.
        mask.setOnClickListener { if (outsideTouchable) dismiss() }
        dialog.setContentView(mask)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun setMaskColor(color: Int): PopupDialog {
        mask.setBackgroundColor(color)
        return this
    }

    fun setCancelable(cancelable: Boolean): PopupDialog {
        // Governs the back key only; touches on the mask follow outsideTouchable instead.
        dialog.setCancelable(cancelable)
        return this
    }

    fun setOutsideTouchable(touchable: Boolean): PopupDialog {
        outsideTouchable = touchable
        return this
    }

    fun setDimEnabled(enabled: Boolean): PopupDialog {
        if (enabled) {
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return this
    }

    fun setAnimated(animated: Boolean): PopupDialog {
        // Zero clears any window animation, so the popup appears and leaves at once.
        dialog.window?.setWindowAnimations(if (animated) android.R.style.Animation_InputMethod else 0)
        return this
    }

    fun setContentView(view: View): PopupDialog {
        // Only one content view is kept; a new call replaces the old one.
        mask.removeAllViews()
        // Touches on the content stay with it and do not reach the mask.
        view.isClickable = true
        mask.addView(view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        return this
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
