package standin;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Base64;

import com.solmeno.id3.sdk.SDKConfig;
import com.solmeno.id3.sdk.utils.AESUtils;
import com.solmeno.id3.sdk.utils.MD5;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import unnamed.PasswordEncoder;

/**
 * Host part for runs and tests, not app code: starts the three stand-ins once per process on the
 * ports the app's settings name (its HTTP_PORT and MQ_PORT meta-data, the LAN ports it fixes), and
 * hands them the app's own helpers where they must read what the app sends: AESUtils for the LAN
 * data port, MD5 and PasswordEncoder for the "v2" password form, as Api builds it. The cloud also
 * answers on 443 over TLS (the oauthCenter calls go to https://DOMAIN/), with the test key and
 * certificate in the test resource standin/tls.p12, which the test run trusts (pom.xml: surefire's
 * javax.net.ssl.trustStore).
 */
public final class StandIns {

    private static final char[] TLS_PASSWORD = "standin".toCharArray();
    private static StandIns running;

    public final CloudApiStandIn cloud = new CloudApiStandIn();
    public final MqttBrokerStandIn broker = new MqttBrokerStandIn();
    public final LanDevicesStandIn lan;

    private StandIns(int httpPort, int mqPort) throws IOException {
        cloud.setPasswordV2Matcher((sent, md5) -> sent.equals(new PasswordEncoder().encode(
                Base64.encodeToString(MD5.encodeLow16(md5).getBytes(), Base64.NO_WRAP))));
        cloud.start(httpPort);
        try (InputStream in = StandIns.class.getResourceAsStream("/standin/tls.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, TLS_PASSWORD);
            cloud.startTls(443, keys, TLS_PASSWORD);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        broker.start(mqPort);
        cloud.setMqSender(broker::publishToApps);
        lan = new LanDevicesStandIn(cloud);
        lan.setAes((bytes, userCode) -> AESUtils.encryptAES(bytes, AESUtils.getKey(userCode)),
                (bytes, userCode) -> AESUtils.decryptAES(bytes, AESUtils.getKey(userCode)));
        lan.start();
    }

    /**
     * Under Robolectric a bound service is not started: creates Paho's MqttService and hands its
     * binder to the app's bindService, as Android does for MqttAndroidClient.
     */
    public static void bindMqttService(Application app) {
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                service.onBind(new Intent(app, MqttService.class)));
    }

    /**
     * The running stand-ins, started on the first call; the app's MQTT session (SDKConfig.clientId,
     * set as the app starts) is routed before the app first connects.
     */
    public static synchronized StandIns start(int httpPort, int mqPort) throws IOException {
        if (running == null) {
            running = new StandIns(httpPort, mqPort);
        }
        // route opens a session only once per id, so a repeated call only routes a clientId not
        // seen before.
        if (SDKConfig.clientId != null) {
            try {
                running.broker.route(SDKConfig.clientId);
            } catch (MqttException e) {
                throw new IOException(e);
            }
        }
        return running;
    }
}
