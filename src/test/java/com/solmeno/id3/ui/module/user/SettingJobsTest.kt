/*
 * Robolectric tests of the settings screens: each signs in, opens Settings from the main screen's
 * drawer through openSettings(), works the screens by their shown texts, then checks the outcome
 * on screen and on the cloud side through sdk calls or stand.cloud's records. The private helpers
 * cover what the driver does not: toMain() restarts the main screen the way its launch mode asks,
 * press() stops at an intent meant for another app, and menu() clicks an options item by id.
 */
package com.solmeno.id3.ui.module.user

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.solmeno.id3.sdk.SDKConfig
import com.solmeno.id3.ui.UiTestBase
import com.solmeno.id3.ui.databinding.ActivityAboutBindingImpl
import com.solmeno.id3.ui.module.home.MainActivity
import com.solmeno.id3.ui.module.home.NameActivity
import com.solmeno.id3.ui.module.home.PictureCropActivity
import com.solmeno.id3.ui.module.login.SignInActivity
import com.smarthome.app.gaviota.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.AppDriver
import java.io.File

/** The settings jobs from the launcher, through the screens, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SettingJobsTest : UiTestBase() {

    /** FileProvider keeps the folders it shares in a static cache; each test has folders of its own. */
    @Before
    fun forgetSharedFolders() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    private fun openSettings(): String {
        val (user, _) = startSignedIn()
        drawer(2) // the user's name in the drawer
        waitFor(SettingActivity::class.java)
        // Returns the signed-in user's email, needed later to sign in again or to find the name
        // shown.
        return user.email
    }

    @Test
    fun nicknameIsSentAndShown() {
        val email = openSettings()
        // With no nickname set, Settings shows the part of the email before "@" as the name.
        click(email.substringBefore("@"))
        waitFor(NameActivity::class.java)
        type(str(R.string.enter_your_nickname_hint), "")
        menu(Menu.FIRST + 1)
        assertShows(str(R.string.please_enter_your_nickname)) // an empty name is refused
        click(str(R.string.ok))
        type(str(R.string.enter_your_nickname_hint), "Neo")
        menu(Menu.FIRST + 1)
        waitFor(SettingActivity::class.java)
        assertShows("Neo")
        // The cloud record is checked too, so the name was sent and not only shown.
        assertEquals("Neo", sdk.doRequestGetUserInfo().await().nickName)
    }

    @Test
    fun avatarFromTheLibraryIsCroppedAndUploaded() {
        openSettings()
        click(str(R.string.profile_picture))
        val pick = press(str(R.string.photo_library))
        assertEquals(Intent.ACTION_PICK, pick.action)
        // Answers the pick as a gallery would, with a file URI of the 40 by 40 PNG written by
        // png().
        shadowOf(top).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png())))
        waitFor(PictureCropActivity::class.java)
        menu(2)
        settle(1500)
        assertTrue(top is SettingActivity)
        assertTrue(sdk.doRequestGetUserInfo().await().logo.orEmpty().isNotEmpty())
    }

    @Test
    fun passwordIsCheckedThenChanged() {
        val email = openSettings()
        click(str(R.string.change_password))
        waitFor(ChangePasswordActivity::class.java)
        type(str(R.string.current_password), "wrong-pass")
        click(str(R.string.next))
        settle(1000)
        // The cloud's own message for a wrong password is shown as it comes.
        assertShows("wrong password")
        click(str(R.string.ok))
        type(str(R.string.current_password), PWD)
        click(str(R.string.next))
        settle(1000)
        type(str(R.string.new_password), "short")
        type(str(R.string.confirm_new_password), "short")
        click(str(R.string.done))
        assertShows(str(R.string.dialog_message_password_at_least_eight))
        click(str(R.string.ok))
        type(str(R.string.new_password), "new-secret-2")
        type(str(R.string.confirm_new_password), "new-secret-3")
        click(str(R.string.done))
        assertShows(str(R.string.dialog_message_password_not_same))
        click(str(R.string.ok))
        // Only the confirmation is retyped; the new password field still holds "new-secret-2".
        type(str(R.string.confirm_new_password), "new-secret-2")
        click(str(R.string.done))
        // Success leads through the main screen to sign-in; toMain() gives that restart the way a
        // singleTask activity gets it.
        toMain()
        waitFor(SignInActivity::class.java)
        assertShows(str(R.string.dialog_change_password_success_des))
        sdk.doRequestLogin(email, "new-secret-2").await()
    }

    @Test
    fun newerVersionIsDownloadedElseUpToDate() {
        openSettings()
        // Version code "1" is not above the app's own, shown as "Version 1.0 (1)" in the About
        // test, so the app reports it is up to date.
        stand.cloud.publishVersion(SDKConfig.APP_CODE, 1, "0.0.1", "1", "old", "http://127.0.0.1/old.apk")
        click(str(R.string.check_update))
        settle(1000)
        assertShows(str(R.string.dialog_message_version_isnew))
        click(str(R.string.ok))
        stand.cloud.publishVersion(SDKConfig.APP_CODE, 1, "99.0", "990", "Faster", "http://127.0.0.1/new.apk")
        click(str(R.string.check_update))
        settle(1000)
        assertShows("Faster")
        click(str(R.string.ok))
        val manager = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Request ids are tried from 0 through requestCount and missing ones skipped, so the
        // search holds whether ids start at 0 or at 1.
        val asked = (0..shadowOf(manager).requestCount).mapNotNull { shadowOf(manager).getRequest(it.toLong()) }
        assertTrue(asked.any { shadowOf(it).uri == Uri.parse("http://127.0.0.1/new.apk") })
    }

    @Test
    fun logsAreUploaded() {
        openSettings()
        // Counting first keeps only this test's uploads in the check below.
        val before = stand.cloud.logs().size
        click(str(R.string.upload_logs))
        settle(1500)
        val logs = stand.cloud.logs().drop(before)
        // One record from the app's log upload (with logTime) and one device-log command must both
        // arrive; on failure the message lists them all.
        assertTrue(logs.toString(), logs.any { it.has("logTime") } && logs.any { it.has("deviceLogCommand") })
        assertEquals(str(R.string.upload_finished), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aboutShowsTheVersionAndOpensThePolicy() {
        openSettings()
        stand.cloud.putPolicy("privacyPolicy", "1", "https://policy.example/privacy")
        click(str(R.string.about))
        waitFor(AboutActivity::class.java)
        assertShows("Version 1.0 (1)")
        press(str(R.string.privacy_policy))
        // Waits until an intent for the page has been started; peek does not consume it, so the
        // next line reads the same one.
        waitFor("the policy page") { shadowOf(top).peekNextStartedActivity() != null }
        assertEquals("https://policy.example/privacy", shadowOf(top).peekNextStartedActivity().dataString)
        repeat(5) { (top as AboutActivity).binding!!.let { it as ActivityAboutBindingImpl }.logoImage.performClick() }
        settle()
        // Only the first 16 characters of the user code are shown and copied.
        val userCode = sdk.curUser.userCode.substring(0, 16)
        assertShows(userCode) // five taps show the user code to copy
        click(str(R.string.copy))
        assertEquals(userCode, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun signOutEndsTheSession() {
        openSettings()
        click(str(R.string.signOut))
        toMain()
        waitFor(SignInActivity::class.java)
        sdk.doRequestGetUserInfo().fails()
    }

    @Test
    fun accountIsDeletedWithItsPassword() {
        val email = openSettings()
        val userCode = sdk.curUser.userCode
        click(str(R.string.dialog_cancellation_title))
        click(str(R.string.delete))
        click(str(R.string.yes))
        assertShows(str(R.string.enter_your_password)) // an empty password is refused
        click(str(R.string.ok))
        click(str(R.string.dialog_cancellation_title))
        click(str(R.string.delete))
        // Sets the text in the showing dialog's field directly; it throws a NullPointerException
        // when no dialog shows.
        dialogInput("wrong-pass")
        click(str(R.string.yes))
        settle(1000)
        assertShows("wrong password")
        click(str(R.string.ok))
        click(str(R.string.dialog_cancellation_title))
        click(str(R.string.delete))
        dialogInput(PWD)
        click(str(R.string.yes))
        settle(1500)
        toMain()
        waitFor(SignInActivity::class.java)
        // The account is gone from the cloud and its password no longer signs in.
        assertFalse(userCode in stand.cloud.userCodes())
        sdk.doRequestLogin(email, PWD).fails()
    }

    @Test
    fun permissionsAreAskedForAndLogUploadsAllowed() {
        openSettings()
        click(str(R.string.permissions))
        waitFor(PermissionActivity::class.java)
        click(str(R.string.permission_camera))
        waitFor(PermissionSettingActivity::class.java)
        assertShows(str(R.string.permission_camera_des))
        val switch = top.findViewById<ViewGroup>(android.R.id.content).let { all(it) }.first { it is CompoundButton } as CompoundButton
        assertFalse(switch.isChecked)
        switch.performClick()
        // Robolectric only records the request; the test answers it by calling
        // onRequestPermissionsResult with the recorded request code, as the system would after the
        // user allows it.
        val ask = shadowOf(top).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0])
        top.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        settle()
        assertTrue(switch.isChecked)
        top.onBackPressed()
        settle()
        click(str(R.string.permission_log))
        waitFor(PermissionSettingActivity::class.java)
        val log = all(top.findViewById(android.R.id.content)).first { it is CompoundButton } as CompoundButton
        log.performClick()
        settle(1000)
        assertTrue(log.isChecked)
    }

    /**
     * The view and every view below it, parents before their children.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: listOf())

    /**
     * MainActivity is singleTask: a start of it goes to the one below as a new intent, the screens
     * above it closed. AppDriver makes a new one; this does what the host does instead.
     */
    private fun toMain() {
        val main = waitFor(MainActivity::class.java)
        main.finish()
        settle()
        while (top !is MainActivity) top.finish().also { settle() }
        // The intent of the newly made MainActivity, which carries what the app asked for, reaches
        // the older one through onNewIntent.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(top, main.intent)
        settle()
    }

    /** Opens a drawer entry of the main screen by its place. */
    private fun drawer(index: Int) {
        (top.findViewById<ViewGroup>(R.id.menuLayout).getChildAt(0) as ViewGroup).getChildAt(index).performClick()
        settle()
    }

    /** Clicks what shows the text, without following: the intent it started to another app. */
    private fun press(text: String): Intent {
        // A text view often has no listener of its own, so its parent takes the click then.
        view(text).let { (it.takeIf { v -> v.hasOnClickListeners() } ?: it.parent as View).performClick() }
        // peek leaves the intent in place, and with none started an empty Intent comes back, so
        // the caller's assertion on its action fails rather than hitting a null.
        return shadowOf(top).peekNextStartedActivity() ?: Intent()
    }

    private fun menu(id: Int) {
        // Clicks the options item by its id as if chosen from the menu, then lets the app react.
        shadowOf(top).clickMenuItem(id)
        settle()
    }

    private fun dialogInput(text: String) {
        AppDriver.dialog()!!.findViewById<EditText>(R.id.editText).setText(text)
    }

    private fun png(): File = File(app.cacheDir, "photo.png").also { f ->
        f.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
