package com.solmeno.id3.ui.module.getui

import android.database.sqlite.SQLiteDatabase
import android.view.ViewGroup
import com.solmeno.id3.ui.UiTestBase
import com.smarthome.app.gaviota.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The push message jobs from the launcher, through the screens. */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest : UiTestBase() {

    @Test
    fun receivedMessageIsListedShownAndCleared() {
        startSignedIn()
        // The push service's part: it keeps what it receives in the Push table, here in the
        // version 1 file of an older app, whose table has no time column yet.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("push.db").apply { parentFile!!.mkdirs() }, null).apply {
            execSQL("CREATE TABLE Push (messageId TEXT NOT NULL, appId TEXT, taskId TEXT, clientId TEXT, packageName TEXT, title TEXT, content TEXT, PRIMARY KEY(messageId))")
            execSQL("INSERT INTO Push (messageId, title, content) VALUES (?, ?, ?)",
                arrayOf("m1", "Battery low", "The kitchen blind needs charging"))
            version = 1
            close()
        }
        PushDataBase.instance?.close()
        PushDataBase.instance = null // opened afresh, as at the app's start
        PushManager.getInstance().init(app)
        (top.findViewById<ViewGroup>(R.id.menuLayout).getChildAt(0) as ViewGroup).getChildAt(11).performClick() // Push messages
        waitFor(PushMessagesActivity::class.java)
        click("Battery low")
        waitFor(PushMessageActivity::class.java)
        assertShows("The kitchen blind needs charging")
        top.onBackPressed()
        waitFor(PushMessagesActivity::class.java)
        shadowOf(top).clickMenuItem(2)
        settle()
        assertShows(str(R.string.dialog_message_clear_push))
        click(str(R.string.ok))
        assertTrue(PushManager.getInstance().pushList.isEmpty())
        assertTrue(driver.texts().none { it == "Battery low" })
    }
}
