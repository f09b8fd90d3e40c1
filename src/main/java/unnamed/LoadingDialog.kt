/*
 * Lays out an image above a white message on a transparent window and spins the image while the
 * dialog shows. A timeout is a delayed runnable on the main looper. Both show and dismiss cancel
 * it, so only the latest showWithTimeout counts, and a dialog closed early never fires the
 * listener.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Progress dialog: a spinning picture above an optional message. With a timeout it closes itself
 * after that many seconds and tells the timeout listener.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    private val imageView = ImageView(context)
    private val messageView = TextView(context)
    private val handler = Handler(Looper.getMainLooper())
    private var timeoutListener: (() -> Unit)? = null
    private val timeoutTask = Runnable {
        if (isShowing) {
            dismiss()
            // The dialog is dismissed before the listener runs, so the listener always sees a
            // closed dialog.
            timeoutListener?.invoke()
        }
    }

    init {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        messageView.setTextColor(Color.WHITE)
        messageView.gravity = Gravity.CENTER
        layout.addView(imageView)
        layout.addView(messageView)
        setContentView(layout)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setLoadingDrawable(drawable: Drawable?): LoadingDialog {
        imageView.setImageDrawable(drawable)
        return this
    }

    fun setMessage(message: String) {
        messageView.text = message
        // An empty message hides the text view, so the image stays centred on its own.
        messageView.visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setOnTimeoutListener(listener: () -> Unit) {
        timeoutListener = listener
    }

    fun showWithTimeout(seconds: Int) {
        show()
        // Posted after show, because show clears any pending timeout. Long arithmetic keeps large
        // values from overflowing; for example, 5 seconds is posted at 5000 ms.
        handler.postDelayed(timeoutTask, seconds * 1000L)
    }

    override fun show() {
        handler.removeCallbacks(timeoutTask)
        super.show()
        // Pivots on the view's centre and makes one turn per second, repeating without end at an
        // even speed until dismiss clears it.
        val rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.duration = 1000
        rotate.repeatCount = Animation.INFINITE
        rotate.interpolator = LinearInterpolator()
        imageView.startAnimation(rotate)
    }

    override fun dismiss() {
        handler.removeCallbacks(timeoutTask)
        imageView.clearAnimation()
        super.dismiss()
    }
}
