package standin;

import android.app.Activity;
import android.app.Application;

import com.solmeno.id3.sdk.ID3Sdk;
import com.solmeno.id3.sdk.SDKConfig;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.service.ApiObservable;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command, not app code: starts the app under Robolectric (its host here) against the
 * stand-ins, as a phone does from the launcher, and prints what each screen shows.
 * <pre>
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.signedIn=true] [-Dstart.seconds=12]
 * </pre>
 * With start.signedIn an account is made and signed in first (the token is stored as a sign-in
 * stores it), with a home and a room, so the splash screen goes on to the main screen. A picture of the last screen is
 * written to target/start/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication(); // App.onCreate has started the SDK
        StandIns.bindMqttService(app);
        StandIns.start(SDKConfig.API_TCP_PORT, SDKConfig.MQ_TCP_PORT);
        AppDriver driver = new AppDriver();
        if (Boolean.getBoolean("start.signedIn")) {
            String email = System.getProperty("start.email", "demo@mail.example");
            String password = System.getProperty("start.password", "demo-pass-1");
            await(driver, ID3Sdk.getInstance().doRequestRegist(email, password));
            await(driver, ID3Sdk.getInstance().doRequestLogin(email, password));
            ID3Sdk sdk = ID3Sdk.getInstance();
            Home home = await(driver, sdk.doRequestAddHome("Home", null, 2.17, 41.39));
            await(driver, sdk.getAreasWithDevices());
            await(driver, sdk.doRequestAddRoom("Living room", null, sdk.getZoneListInHome(home.getCode()).get(0).getCode()));
            System.out.println("[start] signed in as " + email + ", with a home and a room");
        }
        driver.launch(AppDriver.launcherIntent());
        String last = "";
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 12);
        while (System.currentTimeMillis() < end) {
            driver.settle(Duration.ofMillis(500));
            String now = driver.describe();
            if (!now.equals(last)) {
                System.out.println("[start] " + now);
                last = now;
            }
        }
        Activity top = driver.top();
        if (top != null) {
            File png = new File("target/start/screen.png");
            driver.screenshot(png);
            System.out.println("[start] " + top.getClass().getSimpleName() + " drawn to " + png);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(AppDriver driver, ApiObservable<T> call) {
        Object[] outcome = new Object[1];
        call.success(r -> outcome[0] = r == null ? "ok" : r).error(e -> outcome[0] = e).subscribe();
        while (outcome[0] == null) {
            driver.settle(Duration.ofMillis(100));
        }
        if (outcome[0] instanceof Throwable) {
            throw new AssertionError("the stand-in refused: " + ((Throwable) outcome[0]).getMessage());
        }
        return outcome[0] == "ok" ? null : (T) outcome[0];
    }
}
