/*
 * Robolectric tests that check the app's background jobs through the UiTestBase helpers (sign-in,
 * settle, waitFor, click, assertShows) and the cloud and LAN services at stand. They cover an
 * uncaught exception and the relaunch after it, a second crash soon after, LAN multicast and token
 * saving tied to screen start and stop, a sync when a screen is recreated, exporting the file log,
 * and handing a finished update download to the installer. Each test signs in on its own. The
 * crash and multicast tests also change private singleton or static fields by reflection before
 * they act. unzipText is shared by the tests that read a zipped log.
 */
package com.solmeno.id3.sdk

import android.app.DownloadManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.os.Looper.getMainLooper
import android.os.Process
import android.provider.MediaStore
import com.solmeno.id3.sdk.utils.ContextFileUtils
import com.solmeno.id3.ui.UiTestBase
import com.solmeno.id3.ui.module.home.MainActivity
import com.solmeno.id3.ui.module.user.AboutActivity
import com.solmeno.id3.ui.module.user.SettingActivity
import com.smarthome.app.gaviota.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.BindException
import java.net.DatagramSocket
import java.net.URL
import java.util.zip.ZipInputStream

/** The background parts, where they hook into the app: screens' lifecycle, a crash, the file log, a download. */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest : UiTestBase() {

    /**
     * Reads the entries in order until nextEntry returns null, which ends the sequence. For each
     * entry, readBytes reads only up to that entry's end. The texts are joined with newlines, so
     * an archive with no entries gives an empty string.
     */
    private fun unzipText(bytes: ByteArray): String = ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
        generateSequence { zip.nextEntry }.joinToString("\n") { zip.readBytes().toString(Charsets.UTF_8) }
    }

    /**
     * Expects the installed handler to save the exception to crash.bin and mark the process
     * killed, then restart the launcher screen. On that next start the app should offer to upload
     * the log, and after Yes the crash data should be cleared.
     */
    @Test
    fun crashWritesTheRecordRelaunchesAndTheNextStartOffersTheLogUpload() {
        val (user, main) = startSignedIn()
        // join makes the handler finish on that thread before the assertions run.
        Thread { throw IllegalStateException("boom in the background") }.apply { start(); join() }
        assertTrue(sdk.hasCrashData())
        assertTrue(app.openFileInput("crash.bin").reader().readText().contains("boom in the background"))
        // ShadowProcess only records the kill, so the test process keeps running and can watch the
        // relaunch.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        settle()
        assertTrue(main.isFinishing) // the screens are closed, the launcher's intent started again
        waitFor(MainActivity::class.java)
        settle()
        assertShows(str(R.string.dialog_message_crash_data_upload))
        click(str(R.string.yes))
        // The upload is asynchronous, so the test polls the cloud's logs and matches them by this
        // user's code.
        waitFor("the log uploaded") { stand.cloud.logs().any { it["userCode"].asString == user.userCode } }
        // The last matching log is taken in case more than one has this user's code. Its file
        // field is a URL to a zip of the file log.
        val log = stand.cloud.logs().last { it["userCode"].asString == user.userCode }
        assertTrue(unzipText(URL(log["file"].asString).readBytes()).contains("boom in the background")) // the file log
        assertFalse(sdk.hasCrashData())
    }

    /**
     * The private defaultHandler on the shared CrashHandler instance is replaced by a recorder.
     * The first crash must restart the app and record nothing. The second, right after it, must go
     * to the recorder, so only its message appears.
     */
    @Test
    fun aCrashSecondsAfterTheLastGoesToThePreviousHandlerInsteadOfARelaunch() {
        startSignedIn()
        val passedOn = mutableListOf<Throwable>()
        CrashHandler::class.java.getDeclaredField("defaultHandler").apply { isAccessible = true }
            .set(CrashHandler.getInstance(), Thread.UncaughtExceptionHandler { _, e -> passedOn += e })
        Thread { throw IllegalStateException("at start") }.apply { start(); join() }
        assertTrue(passedOn.isEmpty()) // relaunched
        Thread { throw IllegalStateException("at start again") }.apply { start(); join() }
        assertEquals(listOf("at start again"), passedOn.map { it.message })
    }

    /**
     * Probes UDP port 32101 by binding and closing a socket at once, so the probe never holds the
     * port itself. Only a BindException counts as the port being taken.
     */
    private fun lanPortHeld() = try {
        DatagramSocket(32101).close(); false
    } catch (e: BindException) {
        true
    }

    /**
     * A resumed AboutActivity should make multicast bind the LAN port. Finishing that only counted
     * screen should free the port and write a LAN control token, which was absent after login.
     */
    @Test
    fun aScreenResumedStartsMulticastTheLastStopReleasesItAndSavesLanTokens() {
        // activities of earlier tests in this process are never stopped: count from none
        LifecycleHandler::class.java.getDeclaredField("activityCounter").apply { isAccessible = true }.setInt(null, 0)
        logIn()
        assertTrue(ContextFileUtils.readLanControlAccessToken(app) == null)
        driver.launch(Intent(app, AboutActivity::class.java))
        waitFor("multicast on the LAN port") { lanPortHeld() }
        // top is AboutActivity here, so finishing it stops the last counted screen.
        top.finish()
        settle()
        assertFalse(lanPortHeld())
        assertTrue(ContextFileUtils.readLanControlAccessToken(app) != null)
    }

    /**
     * The home is created on the cloud and then deleted only locally. Recreating AboutActivity
     * must fetch it back into homeList. The nanoTime suffix keeps the name unique among homes left
     * by other tests.
     */
    @Test
    fun aRecreatedScreenChecksTheTokenAndSyncs() {
        logIn()
        val name = "Villa ${System.nanoTime()}"
        val code = sdk.doRequestAddHome(name, null, 2.1, 41.4).await().code
        // The local delete runs on its own thread and is joined before the check that the home is
        // gone.
        Thread { DataManager.getInstance().deleteHome(code) }.apply { start(); join() } // now only on the cloud
        assertFalse(sdk.homeList.any { it.name == name })
        Robolectric.buildActivity(AboutActivity::class.java).setup().recreate()
        waitFor("the homes synced") { sdk.homeList.any { it.name == name } }
    }

    /**
     * getZipLogFile must insert a Downloads row named log.zip and write a zip holding the
     * sign-in's request log into the stream registered for that row.
     */
    @Test
    fun theFileLogIsExportedToDownloads() {
        startSignedIn()
        val resolver = shadowOf(app.contentResolver)
        val out = ByteArrayOutputStream()
        // Robolectric answers the first insert (no provider there) with .../1
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1), out)
        sdk.getZipLogFile(app)
        assertEquals("log.zip", resolver.insertStatements.last().contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertTrue(unzipText(out.toByteArray()).contains("userService/getUserInfo")) // the sign-in's requests
    }

    /**
     * Publishes version 99.0 with an APK URL. It then runs checkUpdate and accepts, expecting
     * exactly one DownloadManager request for that URL. Once the request is marked successful,
     * only a completion broadcast carrying that request's id may start an ACTION_VIEW intent for
     * an APK.
     */
    @Test
    fun aFinishedUpdateDownloadIsHandedToTheInstaller() {
        logIn()
        val url = "http://updates.example/app-99.apk"
        stand.cloud.publishVersion(SDKConfig.APP_CODE, 1, "99.0", "99", "new", url)
        val setting = driver.launch(Intent(app, SettingActivity::class.java)) as SettingActivity
        setting.checkUpdate()
        settle(1000)
        click(str(R.string.ok))
        val manager = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        assertEquals(1, shadowOf(manager).requestCount)
        val id = manager.query(DownloadManager.Query()).use { it.moveToFirst(); it.getLong(it.getColumnIndex(DownloadManager.COLUMN_ID)) }
        val request = shadowOf(shadowOf(manager).getRequest(id))
        assertEquals(url, request.uri.toString())
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // Clearing earlier started intents means the next reads see only what the broadcasts
        // start.
        shadowOf(app).clearNextStartedActivities()
        // id + 1 matches no enqueued request, so this completion must start nothing.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1))
        shadowOf(getMainLooper()).idle()
        assertEquals(null, shadowOf(app).nextStartedActivity) // another download's completion
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        shadowOf(getMainLooper()).idle()
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
    }
}
