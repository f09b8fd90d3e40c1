/*
 * Runs the sign-in, stored-token, sign-up and password-reset flows from the launcher intent.
 * Accounts are created through sdk, and the cloud side is steered through stand.cloud:
 * reachability, token expiry, published policies and the mail log. Tests that start already signed
 * in launch through launchAfterCheckWindow, so the launch performs a real token check instead of
 * reusing a remembered answer. Text fields are found by their hint and buttons and dialogs by
 * their label. settle or waitFor then lets each request finish before the next step.
 */
package com.solmeno.id3.ui.module.login

import android.os.Looper.getMainLooper
import android.preference.PreferenceManager
import com.solmeno.id3.ui.UiTestBase
import com.solmeno.id3.ui.module.home.MainActivity
import com.smarthome.app.gaviota.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.AppDriver
import java.time.Duration

/** The sign-in jobs from the launcher, through the screens, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest : UiTestBase() {

    @Test
    fun withoutTokenSignInThenWrongAndRightPassword() {
        // A timestamped address keeps each run's account new.
        val email = "u${System.nanoTime()}@mail.example"
        sdk.doRequestRegist(email, PWD).await()
        driver.launch(AppDriver.launcherIntent())
        waitFor(SignInActivity::class.java)
        type(str(R.string.enter_your_email_address), email)
        type(str(R.string.enter_your_password), "wrong-pass")
        click(str(R.string.sign_in))
        // The wrong password is judged by the server, so the dialog appears only after the request
        // completes.
        settle(1500)
        assertShows("wrong password") // the server's message
        click(str(R.string.ok))
        type(str(R.string.enter_your_password), PWD)
        click(str(R.string.sign_in))
        waitFor(MainActivity::class.java)
    }

    /** The token check answers a call within 5 s of its last success from memory: the launch waits that out. */
    private fun launchAfterCheckWindow() {
        settle(5000)
        driver.launch(AppDriver.launcherIntent())
    }

    @Test
    fun storedTokenOlderThanAWeekIsRefreshedThenMain() {
        val user = logIn()
        val old = sdk.accessToken
        // With the stored time removed, the launch has to refresh the token. commit writes
        // synchronously, so the launch below reads the change.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("eggrtbsa").commit() // the token's time
        launchAfterCheckWindow()
        waitFor(MainActivity::class.java)
        assertNotEquals(old, sdk.accessToken)
        // A refreshed token keeps the app on the cloud, not in LAN mode.
        assertTrue(!sdk.isLan())
        assertEquals(user.userCode, sdk.doRequestGetUserInfo().await().userCode) // the new token works
    }

    @Test
    fun cloudUnreachableGoesOnInLanModeWithTheCachedUser() {
        val user = logIn()
        // The finally block restores reachability even when an assertion fails, so later steps can
        // reach the cloud.
        stand.cloud.setReachable(false)
        try {
            launchAfterCheckWindow()
            waitFor(MainActivity::class.java)
            assertTrue(sdk.isLan())
            assertEquals(user.email, sdk.curUser.email)
        } finally {
            stand.cloud.setReachable(true)
        }
    }

    @Test
    fun storedTokenRefusedLeadsToSignIn() {
        logIn()
        // Expiring the token on the cloud makes the launch's check fail, which must lead to the
        // sign-in screen.
        stand.cloud.expireToken(sdk.accessToken)
        launchAfterCheckWindow()
        waitFor(SignInActivity::class.java)
    }

    @Test
    fun signUpChecksTheEmailAndBothPasswordsThenSignsIn() {
        val taken = "u${System.nanoTime()}@mail.example"
        sdk.doRequestRegist(taken, PWD).await()
        driver.launch(AppDriver.launcherIntent())
        waitFor(SignInActivity::class.java)
        click(str(R.string.get_account))
        waitFor(SignUpActivity::class.java)
        type(str(R.string.enter_your_email_address), taken)
        click(str(R.string.done))
        // Done checks the email with the cloud, so one second passes before the existing-account
        // dialog is expected.
        settle(1000)
        assertShows(str(R.string.dialog_message_account_exist))
        click(str(R.string.ok))
        val email = "n${System.nanoTime()}@mail.example"
        type(str(R.string.enter_your_email_address), email)
        click(str(R.string.done))
        settle(1000)
        // Each triple is password, confirmation and expected dialog. "short" fails the
        // eight-character minimum, and PWD with PWD-x fails the equality check.
        for ((pwd, confirm, message) in listOf(
            Triple("short", "short", R.string.dialog_message_password_at_least_eight),
            Triple(PWD, "$PWD-x", R.string.dialog_message_password_not_same))) {
            type(str(R.string.enter_your_password), pwd)
            type(str(R.string.confirm_your_password), confirm)
            click(str(R.string.done))
            assertShows(str(message))
            click(str(R.string.ok))
        }
        // Only the confirmation is retyped, because the password field still holds PWD from the
        // loop's last pass.
        type(str(R.string.confirm_your_password), PWD)
        click(str(R.string.done))
        settle(1000)
        // The new address must be shown before Done returns to sign-in.
        assertShows(email)
        click(str(R.string.done))
        waitFor(SignInActivity::class.java)
        click(str(R.string.sign_in)) // with the credentials handed back
        waitFor(MainActivity::class.java)
        assertEquals(email, sdk.curUser.email)
    }

    /** Clicks the text and answers what the app asked another app (the browser) to open. */
    private fun opened(text: String): String? {
        // The view itself is clicked, so this works only for labels that carry their own listener.
        view(text).performClick()
        // Tries up to 100 times, idling the main looper 50 ms each time. It returns the data URI
        // of the first activity started at the application level, or null if none appears.
        repeat(100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
            shadowOf(app).nextStartedActivity?.let { return it.dataString }
            // The short real sleep gives background threads time to post their results to the main
            // looper.
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun signUpPolicyLinksOpenTheServersPageOrTheFixedOne() {
        // Only the privacy policy is published on the cloud, so the terms link must fall back to
        // the URL fixed in the app.
        stand.cloud.putPolicy("privacyPolicy", "1", "https://policies.example/privacy")
        driver.launch(AppDriver.launcherIntent())
        waitFor(SignInActivity::class.java)
        click(str(R.string.get_account))
        waitFor(SignUpActivity::class.java)
        assertEquals("https://policies.example/privacy", opened(str(R.string.privacy_policy)))
        assertEquals("https://www.vendor.example/terms", opened(str(R.string.terms_of_use))) // none on the server
    }

    @Test
    fun forgotPasswordMailsTheResetAndAnUnknownEmailHasItsOwnText() {
        val email = "u${System.nanoTime()}@mail.example"
        sdk.doRequestRegist(email, PWD).await()
        driver.launch(AppDriver.launcherIntent())
        waitFor(SignInActivity::class.java)
        click(str(R.string.forgot_password))
        waitFor(ForgotPasswordActivity::class.java)
        click(str(R.string.send))
        assertShows(str(R.string.enter_your_email_address))
        click(str(R.string.ok))
        type(str(R.string.enter_your_email_address), "nobody${System.nanoTime()}@mail.example")
        click(str(R.string.send))
        settle(1000)
        // An unknown address gets the app's own text for that error, not the server's message.
        assertShows(str(R.string.error_20105_forgot_pwd))
        click(str(R.string.ok))
        type(str(R.string.enter_your_email_address), email)
        click(str(R.string.send))
        settle(1000)
        assertShows(str(R.string.reset_password_mail_sent))
        // The cloud's mail log records each mail's recipient and kind; the last entry must be this
        // account's reset code.
        assertEquals(email to "resetCode", stand.cloud.mails().last().let { it["to"].asString to it["what"].asString })
        click(str(R.string.sign_in))
        waitFor(SignInActivity::class.java)
    }
}
