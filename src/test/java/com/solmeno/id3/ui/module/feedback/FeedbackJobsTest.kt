/*
 * Drives the feedback screen from the main menu under Robolectric. One test keeps a draft with a
 * picture across leaving and reopening the screen, then sends it as a mail chooser and checks that
 * logs reach stand.cloud. The other opens an attached picture and deletes it. A picture is
 * attached by handing the gallery's result back while the activity is stopped. Grid cells are
 * counted with the header and footer rows left out.
 */
package com.solmeno.id3.ui.module.feedback

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.solmeno.id3.ui.UiTestBase
import com.smarthome.app.gaviota.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The feedback jobs from the launcher, through the screens, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class FeedbackJobsTest : UiTestBase() {

    /** FileProvider keeps the folders it shares in a static cache; each test has folders of its own. */
    @Before
    fun forgetSharedFolders() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    @Test
    fun draftWithAPictureIsKeptThenMailedAndTheLogsUploaded() {
        openFeedback()
        type(str(R.string.feedback_hint), "The blind stops half way")
        attachPicture()
        top.onBackPressed() // the draft is kept for this user
        settle()
        openFeedback()
        assertShows("The blind stops half way")
        assertEquals(2, cellCount()) // the picture and the add cell
        // Taken before sending, so that drop(before) at the end looks only at log entries added by
        // this send.
        val before = stand.cloud.logs().size
        val chooser = press(str(R.string.send))
        // press returns the intent of the next started activity, here a chooser that wraps the
        // mail intent in EXTRA_INTENT.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertEquals("The blind stops half way", mail.getStringExtra(Intent.EXTRA_TEXT))
        // A single stream, the one picture attached before the draft was kept.
        assertEquals(1, mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
        settle(1500)
        // Any new entry carrying a logTime field counts as the uploaded logs, and settle(1500)
        // gives the upload time to land.
        assertTrue(stand.cloud.logs().drop(before).any { it.has("logTime") })
    }

    @Test
    fun attachmentIsShownAndRemoved() {
        openFeedback()
        attachPicture()
        // Cell 0 is the picture, because attachPicture treats the last cell as the add cell.
        cell(0).performClick()
        waitFor(FeedbackMediaActivity::class.java)
        assertShows(str(R.string.title_delete_photo))
        shadowOf(top).clickMenuItem(2)
        settle()
        click(str(R.string.delete))
        waitFor(FeedbackActivity::class.java)
        assertEquals(1, cellCount()) // only the add cell
    }

    private fun openFeedback() {
        // A screen already on top means the app is running, so the second call in the draft test
        // reopens feedback without signing in again.
        if (driver.top() == null) startSignedIn()
        (top.findViewById<ViewGroup>(R.id.menuLayout).getChildAt(0) as ViewGroup).getChildAt(12).performClick() // Feedback
        waitFor(FeedbackActivity::class.java)
        settle()
    }

    /** The add cell, the library, and the gallery's answer: a picture file (with the host's stop and start around it). */
    private fun attachPicture() {
        cell(cellCount() - 1).performClick()
        settle()
        val pick = press(str(R.string.photo_library))
        // A real 20×20 PNG in the cache directory, so the data URI handed back points at an actual
        // image file.
        val png = File(app.cacheDir, "shot.png")
        png.outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val host = InstrumentationRegistry.getInstrumentation()
        val activity = top
        // Pausing and stopping before receiveResult, then restarting and resuming after it,
        // mirrors what the activity goes through while the gallery is in front.
        host.callActivityOnPause(activity)
        host.callActivityOnStop(activity)
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        host.callActivityOnRestart(activity)
        host.callActivityOnStart(activity)
        host.callActivityOnResume(activity)
        settle()
    }

    private fun cells(): RecyclerView = top.findViewById(R.id.recyclerView)

    /** The grid's cells, without the header and footer rows around them. */
    private fun cellCount() = cells().childCount - 2

    /**
     * Child 0 is the header row, hence i + 1. The listener may sit deeper, so clickable searches
     * down depth-first for the first view that has one.
     */
    private fun cell(i: Int): View = clickable(cells().getChildAt(i + 1))!!

    private fun clickable(v: View): View? = if (v.hasOnClickListeners()) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }

    private fun press(text: String): Intent {
        // Falls back to the parent when the text view has no listener itself, as with a label
        // inside a clickable row.
        view(text).let { (it.takeIf { v -> v.hasOnClickListeners() } ?: it.parent as View).performClick() }
        return shadowOf(top).peekNextStartedActivity()
    }
}
