package com.solmeno.id3.ui.module.login

import com.solmeno.id3.ui.UiTestBase
import com.solmeno.id3.ui.module.home.MainActivity
import com.smarthome.app.gaviota.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.AppDriver

/** Issue 8's jobs from the launcher, through the screens, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest : UiTestBase() {

    @Test
    fun withoutTokenSignInThenWrongAndRightPassword() {
        val email = "u${System.nanoTime()}@mail.example"
        sdk.doRequestRegist(email, PWD).await()
        driver.launch(AppDriver.launcherIntent())
        waitFor(SignInActivity::class.java)
        type(str(R.string.enter_your_email_address), email)
        type(str(R.string.enter_your_password), "wrong-pass")
        click(str(R.string.sign_in))
        settle(1500)
        assertShows("wrong password") // the server's message
        click(str(R.string.ok))
        type(str(R.string.enter_your_password), PWD)
        click(str(R.string.sign_in))
        waitFor(MainActivity::class.java)
    }
}
