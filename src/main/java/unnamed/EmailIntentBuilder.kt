/*
 * Collects the recipient, subject, body and attachment uris through chained setters; send then
 * packs them into one ACTION_SEND_MULTIPLE intent and always opens a chooser.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Builds an e-mail with attachments and hands it to a mail app of the user's choice.
 */
class EmailIntentBuilder private constructor() {
    private var to: String? = null
    private var subject: String? = null
    private var text: String? = null
    private val attachments = ArrayList<Uri>()

    companion object {
        fun newInstance(): EmailIntentBuilder = EmailIntentBuilder()
    }

    fun setTo(to: String): EmailIntentBuilder {
        this.to = to
        return this
    }

    fun setSubject(subject: String): EmailIntentBuilder {
        this.subject = subject
        return this
    }

    fun setText(text: String?): EmailIntentBuilder {
        this.text = text
        return this
    }

    fun addAttachment(uri: Uri): EmailIntentBuilder {
        attachments.add(uri)
        return this
    }

    fun send(activity: Activity, chooserTitle: String) {
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = "message/rfc822"
        // EXTRA_EMAIL takes an array of addresses; without setTo the mail app opens with no
        // recipient.
        to?.let { intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(it)) }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments)
        // Lets the chosen mail app read content uris such as those from ToastUtils.getUriForFile;
        // without this grant, reading the attachments can fail with a SecurityException.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, chooserTitle))
    }
}
