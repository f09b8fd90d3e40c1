package standin;

import android.app.Activity;
import android.app.Application;

import com.solmeno.id3.sdk.ID3Sdk;
import com.solmeno.id3.sdk.SDKConfig;
import com.solmeno.id3.sdk.SDKListener;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.sdk.service.ApiObservable;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;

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
 * stores it), with a home, a room, a hub and a motor in the room, so the splash screen goes on to
 * the main screen and shows them. A picture of the last screen is
 * written to target/start/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final String HUB = "02000001";

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication(); // App.onCreate has started the SDK
        StandIns.bindMqttService(app);
        StandIns stand = StandIns.start(SDKConfig.API_TCP_PORT, SDKConfig.MQ_TCP_PORT);
        AppDriver driver = new AppDriver();
        if (Boolean.getBoolean("start.signedIn")) {
            String email = System.getProperty("start.email", "demo@mail.example");
            String password = System.getProperty("start.password", "demo-pass-1");
            await(driver, ID3Sdk.getInstance().doRequestRegist(email, password));
            await(driver, ID3Sdk.getInstance().doRequestLogin(email, password));
            ID3Sdk sdk = ID3Sdk.getInstance();
            Home home = await(driver, sdk.doRequestAddHome("Home", null, 2.17, 41.39));
            await(driver, sdk.getAreasWithDevices());
            Room room = await(driver, sdk.doRequestAddRoom("Living room", null, sdk.getZoneListInHome(home.getCode()).get(0).getCode()));
            // a hub joined over its access point (the LAN stand-in), in the home, with a motor paired in the room
            String[] hub = new String[1];
            sdk.setSDKListener((SDKListener) Proxy.newProxyInstance(SDKListener.class.getClassLoader(),
                    new Class<?>[] {SDKListener.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
                            // equals, hashCode and toString are answered by the handler itself, so
                            // the SDK can compare or print the listener without it returning null.
                            if (m.getDeclaringClass() == Object.class) {
                                return m.invoke(this, a);
                            }
                            if (m.getName().equals("didDeviceApConfigResult") && Boolean.TRUE.equals(a[0])) {
                                hub[0] = (String) a[2];
                            }
                            return null;
                        }
                    }));
            stand.lan.apMode(null, HUB);
            sdk.doRequestDeviceApConfig("HomeWifi", "wifi-pass", HUB);
            // No time limit: this loop ends only once the listener has recorded a successful AP
            // config and its hub id.
            while (hub[0] == null) {
                driver.settle(Duration.ofMillis(100));
            }
            await(driver, sdk.doRequestBindDeviceToHome(home.getCode(), hub[0], ""));
            await(driver, sdk.doRequestDeviceAddChild(hub[0], HUB, "", "10000000", 1, 1));
            for (Device device : await(driver, sdk.doRequestDeviceListWithChild())) {
                if (hub[0].equals(device.getMac())) {
                    await(driver, sdk.doRequestBindDeviceToRoom(room.getCode(), new ArrayList<>(device.getChilds())));
                }
            }
            System.out.println("[start] signed in as " + email + ", with a home, a room, a hub and a motor");
        }
        driver.launch(AppDriver.launcherIntent());
        String last = "";
        // Runs for start.seconds, 12 by default, and prints a screen line only when the
        // description differs from the last one printed.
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
        // A null success result is stored as the marker "ok" so the wait loop can end, and it is
        // turned back into null on return.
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
