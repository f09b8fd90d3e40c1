/*
 * All the show functions funnel into the private create. create sets each row's visibility by
 * whether its text is null, wires both buttons through setButton, and shows the dialog before
 * returning it. The wrappers only choose texts and listeners, so any change they make after
 * create, such as cancelability or title colour, applies to a dialog already on screen. The
 * companion is named factory, so callers reach it as CustomDialog.factory.
 */
package com.solmeno.id3.ui.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import androidx.databinding.DataBindingUtil
import com.solmeno.id3.ui.databinding.LayoutCustomDialogBinding
import com.smarthome.app.gaviota.R

/**
 * 通用对话框 on layout_custom_dialog: a title, a message, an input row and one or two buttons, each
 * shown only when given. Every show* function builds one, shows it and returns it (those taking a
 * nullable context return null without one). A button calls its listener with the dialog and
 * DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE, then closes the dialog.
 */
class CustomDialog(context: Context) : Dialog(context) {

    /**
     * Inflated without a parent; init makes its root the content view.
     */
    val binding: LayoutCustomDialogBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_custom_dialog, null, false)

    /** What the user typed in the input row (showTitleYes). */
    val enteredText: String
        get() = binding.editText.text.toString()

    init {
        // Window features must be requested before the content view is set, so this line stays
        // above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // A transparent window leaves the layout's own background as the only visible frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun setButton(button: Button, text: String?, listener: DialogInterface.OnClickListener?, which: Int) {
        // Only null hides a button; an empty string still shows an empty one.
        button.visibility = if (text == null) View.GONE else View.VISIBLE
        button.text = text
        button.setOnClickListener {
            // The listener runs before dismiss, so it can still read enteredText. A null listener
            // just closes the dialog.
            listener?.onClick(this, which)
            dismiss()
        }
    }

    companion object factory {
        /** The same functions, under the names some callers use. */
        val instance get() = this
        /**
         * Both aliases return the companion itself, so instance.showMessage and
         * factory.showMessage are the same call.
         */
        val dialog get() = this

        /**
         * The defaults give a one-button dialog without an input row; only showTitleYes passes
         * input.
         */
        private fun create(
            context: Context, title: String?, message: String?, confirmText: String?, onConfirm: DialogInterface.OnClickListener?,
            cancelText: String? = null, onCancel: DialogInterface.OnClickListener? = null, input: Boolean = false
        ) = CustomDialog(context).apply {
            binding.titleText.text = title
            // The title follows the same null rule as the buttons: an empty title keeps the title
            // row, and null removes it.
            binding.titleText.visibility = if (title == null) View.GONE else View.VISIBLE
            binding.messageText.text = message
            binding.messageText.visibility = if (message == null) View.GONE else View.VISIBLE
            binding.editLayout.visibility = if (input) View.VISIBLE else View.GONE
            setButton(binding.positiveButton, confirmText, onConfirm, DialogInterface.BUTTON_POSITIVE)
            // When cancelText is null, as it is by default, the negative button is gone and the
            // positive one stands alone.
            setButton(binding.negativeButton, cancelText, onCancel, DialogInterface.BUTTON_NEGATIVE)
            show()
        }

        /** A message with an OK button. */
        fun showMessage(context: Context?, title: String?, message: String?): CustomDialog? =
            context?.let { create(it, title, message, it.getString(R.string.ok), null) }

        /**
         * The title is null, so the title row is hidden.
         */
        fun showMessage(context: Context?, message: String?) = showMessage(context, null, message)

        /**
         * This function and the next two are showMessage under other names.
         */
        fun showMessageDialog(context: Context?, message: String?) = showMessage(context, message)

        fun show(context: Context?, message: String?) = showMessage(context, message)

        fun showError(context: Context?, message: String?) = showMessage(context, message)

        /** A message under the title "reminder"; its OK button calls the listener. */
        fun showReminderWithListener(context: Context?, message: String?, listener: DialogInterface.OnClickListener?): CustomDialog? =
            context?.let { create(it, it.getString(R.string.reminder), message, it.getString(R.string.ok), listener) }

        /**
         * A reminder without a listener, whose OK button only closes it.
         */
        fun showReminder(context: Context?, message: String?) = showReminderWithListener(context, message, null)

        /**
         * Takes a non-null context, so it always returns a dialog; the variants that take a null
         * context wrap it.
         */
        fun showConfirm(
            context: Context, title: String?, message: String?, confirmText: String?, onConfirm: DialogInterface.OnClickListener?,
            cancelText: String?, onCancel: DialogInterface.OnClickListener?
        ): CustomDialog = create(context, title, message, confirmText, onConfirm, cancelText, onCancel)

        /**
         * The same as showConfirm.
         */
        fun showCustomButtons(
            context: Context, title: String?, message: String?, confirmText: String?, onConfirm: DialogInterface.OnClickListener?,
            cancelText: String?, onCancel: DialogInterface.OnClickListener?
        ) = showConfirm(context, title, message, confirmText, onConfirm, cancelText, onCancel)

        /** showConfirm, then whether the back key and a touch outside close the dialog. */
        fun showOptions(
            context: Context, title: String?, message: String?, confirmText: String?, onConfirm: DialogInterface.OnClickListener?,
            cancelText: String?, onCancel: DialogInterface.OnClickListener?, cancelable: Boolean, canceledOnTouchOutside: Boolean
        ) = showConfirm(context, title, message, confirmText, onConfirm, cancelText, onCancel).apply {
            // Applied after show; the dialog is already open but uses these settings for later
            // back presses and touches.
            setCancelable(cancelable)
            setCanceledOnTouchOutside(canceledOnTouchOutside)
        }

        /** showConfirm with the title in the given colour. */
        fun showDialogWithTitleRes(
            context: Context, title: String?, titleColor: Int, message: String?, confirmText: String?,
            onConfirm: DialogInterface.OnClickListener?, cancelText: String?, onCancel: DialogInterface.OnClickListener?
        ) = showConfirm(context, title, message, confirmText, onConfirm, cancelText, onCancel).apply {
            // titleColor goes straight to setTextColor, so it must be a colour value such as
            // 0xFFFF0000 rather than a resource id.
            binding.titleText.setTextColor(titleColor)
        }

        /** OK, which calls the callback, and Cancel. */
        fun showConfirmWithCancel(context: Context?, title: String?, message: String?, callback: DialogInterface.OnClickListener?): CustomDialog? =
            context?.let { showConfirm(it, title, message, it.getString(R.string.ok), callback, it.getString(R.string.cancel), null) }

        /**
         * This overload takes no button texts and a nullable context, and it adds OK and Cancel;
         * the seven-argument one takes the texts.
         */
        fun showConfirm(context: Context?, title: String?, message: String?, onConfirm: DialogInterface.OnClickListener?) =
            showConfirmWithCancel(context, title, message, onConfirm)

        /** The given text on the button that calls the listener, and Cancel. */
        fun showYesNo(context: Context, title: String?, message: String?, yesText: String?, onYes: DialogInterface.OnClickListener?) =
            showConfirm(context, title, message, yesText, onYes, context.getString(R.string.cancel), null)

        /** Yes and No, each calling its listener. */
        fun showTwoChoice(
            context: Context, title: String?, message: String?, onYes: DialogInterface.OnClickListener?, onNo: DialogInterface.OnClickListener?
        ) = showConfirm(context, title, message, context.getString(R.string.yes), onYes, context.getString(R.string.no), onNo)

        /**
         * The same as showTwoChoice.
         */
        fun showTwoOptions(
            context: Context, title: String?, message: String?, onYes: DialogInterface.OnClickListener?, onNo: DialogInterface.OnClickListener?
        ) = showTwoChoice(context, title, message, onYes, onNo)

        /** A title over the input row and a Yes button; its listener reads enteredText. */
        fun showTitleYes(context: Context?, title: String?, onYes: DialogInterface.OnClickListener?): CustomDialog? =
            context?.let { create(it, title, null, it.getString(R.string.yes), onYes, input = true) }
    }
}
