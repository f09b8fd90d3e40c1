/*
 * Lets UI tests act on screens by their visible text. Views are gathered depth-first from the open
 * dialog, or else from the top activity, and anything not visible is skipped. view finds a view by
 * its text or hint, click and type act on it, and settle lets AppDriver run the app between steps.
 */
package com.solmeno.id3.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.solmeno.id3.sdk.SdkTestBase
import com.solmeno.id3.sdk.data.User
import com.solmeno.id3.ui.module.home.MainActivity
import org.junit.Assert.assertTrue
import standin.AppDriver
import java.time.Duration

/** Drives the app's screens from the launcher, against the stand-ins, as a user does: by what they show. */
abstract class UiTestBase : SdkTestBase() {
    protected val driver = AppDriver()
    /**
     * Throws a NullPointerException when no activity is on top.
     */
    protected val top: Activity get() = driver.top()!!

    /** An account made on the cloud stand-in and signed in (the token stored), then the app from its launcher. */
    protected fun startSignedIn(): Pair<User, MainActivity> {
        val user = logIn()
        driver.launch(AppDriver.launcherIntent())
        // Returns the user and the MainActivity once it is shown, waiting at most 20 s.
        return user to driver.waitFor(MainActivity::class.java, Duration.ofSeconds(20))
    }

    protected fun <T : Activity> waitFor(type: Class<T>): T = driver.waitFor(type, Duration.ofSeconds(20))

    protected fun settle(millis: Long = 300) {
        driver.settle(Duration.ofMillis(millis))
    }

    /**
     * A shown dialog takes precedence, so lookups reach its buttons rather than the activity under
     * it.
     */
    private fun root(): View = (AppDriver.dialog()?.window ?: top.window).decorView

    protected fun views(view: View = root(), out: MutableList<View> = mutableListOf()): List<View> {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.visibility != View.VISIBLE) return out
        out += view
        if (view is ViewGroup) (0 until view.childCount).forEach { views(view.getChildAt(it), out) }
        return out
    }

    /** The shown view whose text (or hint) is the given one. */
    protected fun view(text: String): View = views().firstOrNull {
        it is TextView && (it.text.toString() == text || it.hint?.toString() == text)
    } ?: throw AssertionError("no \"$text\" on ${driver.describe()}")

    protected fun click(text: String) {
        // When the label has no click listener, its direct parent is clicked instead.
        view(text).let { (it.takeIf { v -> v.hasOnClickListeners() } ?: it.parent as View).performClick() }
        settle()
    }

    protected fun type(hint: String, text: String) {
        (view(hint) as EditText).setText(text)
    }

    /**
     * Matches any shown text that contains the given one, not only an equal text.
     */
    protected fun assertShows(text: String) = assertTrue("\"$text\" not on ${driver.describe()}", driver.texts().any { text in it })

    protected fun str(id: Int): String = top.getString(id)
}
