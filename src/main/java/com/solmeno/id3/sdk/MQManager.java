/*
 * Keeps one MQTT connection to the cloud broker for the SDK and turns incoming broker messages
 * into device-store updates and SDKListener callbacks. init builds the Paho Android client and its
 * callback, connect opens the link with a client-certificate SSL factory when SSL is on, and a
 * Timer-based cycle with doubling delay retries failed or lost connections until one succeeds or
 * disConnect stops it. Each arriving message is parsed to MqMessage and dispatched by
 * handlerMessage on its message type. A pairing acknowledgement starts a second Timer that polls
 * the REST device-info call until the new child device appears or the pairing time budget is
 * spent. Connection flags are guarded by the static clientLock and pairing state by pollingLock.
 */
package com.solmeno.id3.sdk;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.solmeno.id3.R;
import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.mqttmsg.MqDeviceActionAckMessage;
import com.solmeno.id3.sdk.data.mqttmsg.MqDeviceBindMessage;
import com.solmeno.id3.sdk.data.mqttmsg.MqDeviceInfoMessage;
import com.solmeno.id3.sdk.data.mqttmsg.MqDevicePairMessage;
import com.solmeno.id3.sdk.data.mqttmsg.MqDeviceProgressMessage;
import com.solmeno.id3.sdk.data.mqttmsg.MqMessage;
import com.solmeno.id3.sdk.data.mqttmsg.MqMsgMessage;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.sdk.utils.CertificateUtils;
import com.solmeno.id3.sdk.utils.JSONUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.json.JSONException;

import timber.log.Timber;

/** package access */
class MQManager {

    /**
     * Connect timeout passed to MqttConnectOptions.setConnectionTimeout, which Paho reads in
     * seconds.
     */
    private static final int MQ_CONN_TIMEOUT = 10;
    /**
     * Keep-alive interval in seconds given to the broker at connect time.
     */
    private static final int MQ_KEEP_ALIVE = 50;

    private MqttAndroidClient mqttAndroidClient;
    private MqttConnectOptions mqttConnectOptions;

    /**
     * Set by disConnect so that the following connectionLost neither reports a state change nor
     * starts the reconnect cycle; cleared again by a successful connect.
     */
    private boolean isPurposiveDisconnect = false;
    private boolean isConnecting = false;
    private boolean isReconnecting = false;
    private static MQManager mqManager = new MQManager();
    private Application application;
    private SDKListener sdkListener;
    /**
     * Delay in milliseconds before the next reconnect attempt; static and shared, doubled after
     * each failed attempt and put back to 1000 by stopReconnectCycle.
     */
    private static int reconnectDelay = 1000;
    /**
     * Timer that runs ReconnectTask; non-null exactly while a reconnect cycle has been started and
     * not stopped.
     */
    private Timer reconnectTimer;

    private boolean isStartPolling = false;
    private static final int DEVICE_PAIR_POLLING_TIMESTEP = 2;// 2s轮询一次
    private static final int DEVICE_PAIR_TIME_OUT = 5 * 2;//配对超时是10s

    /**
     * Remaining pairing budget in milliseconds; each polling run subtracts pairedDelay from it,
     * and stopDeviceInfoPolling restores it to 10000.
     */
    private int pairedTimeOut = DEVICE_PAIR_TIME_OUT * 1000;
    /**
     * Delay of the polling run about to execute: 0 for the first run, then the 2000 ms step set
     * after each failed poll.
     */
    private int pairedDelay = 0;
    /**
     * Child device being polled after a pairing acknowledgement; null whenever no pairing poll is
     * active.
     */
    private Device pairedDeviceForPollingInfo;
    private MqDeviceActionAckMessage pairedDeviceActionAckMessage;

    /**
     * Static lock guarding the connect/reconnect flags and reconnectTimer across the connect,
     * reconnect and stop paths.
     */
    private static Object clientLock = new Object();
    private Object pollingLock = new Object();
    /**
     * Timer that runs DevicePairDeviceInfoPollingTask despite its name; nulled on stop because a
     * cancelled Timer cannot schedule again.
     */
    private Timer scheduledExecutorService;
    /**
     * Last error from a failed device-info poll, handed to the listener if the pairing budget runs
     * out.
     */
    private ApiException paireddApiException;

    /**
     * Builds the SSL socket factory from two BKS key stores loaded with the same password: one
     * holds the client key for mutual authentication, the other the trusted server certificate.
     * Any key-store, certificate or SSL setup error is wrapped in MqttSecurityException so connect
     * handles a single exception type.
     */
    private SSLSocketFactory getSSLSocketFactory(Context context) throws MqttSecurityException {

        try {
            // server authentication
            byte[] certBytes =  CertificateUtils.getServerTrustedCertificate();
            InputStream publicIn = null;
            InputStream clientIn = null;
            String pass = "<KEYSTORE_PASSWORD>";

            // Source selection: certificate bytes from CertificateUtils take priority and are
            // loaded as the trust store next to the raw client resource; otherwise a
            // region-specific resource pair is used when the configured SSL URI matches that one
            // endpoint, and the default resources for every other URI.
            if(certBytes != null){
                publicIn = new ByteArrayInputStream(certBytes);
                clientIn = context.getResources().openRawResource(R.raw.client);
                pass = "<CLIENT_CERT_PASSWORD>";
            }else if(SDKConfig.MQ_URI_SSL.equals("mq-eu.example:3443")){
                pass = "<EU_KEYSTORE_PASSWORD>";
                clientIn = context.getResources().openRawResource(R.raw.clientkey_eu_shade);
                publicIn = context.getResources().openRawResource(R.raw.publickey_eu_shade);

            }else{
                clientIn = context.getResources().openRawResource(R.raw.clientkey);
                publicIn = context.getResources().openRawResource(R.raw.publickey);
            }
            // client authentication
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            char[] kmfPass = pass.toCharArray();
            clientKeyStore.load(clientIn,kmfPass);

            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
            keyManagerFactory.init(clientKeyStore, kmfPass);

            // The trust store decides which server certificates the handshake accepts, through the
            // X509 TrustManagerFactory below.
            KeyStore publicKeyStore =  KeyStore.getInstance("BKS");
            publicKeyStore.load(publicIn, pass.toCharArray());

            TrustManagerFactory tmfFactory = TrustManagerFactory.getInstance("X509");
            tmfFactory.init(publicKeyStore);
            // create SSL socket factory
            SSLContext context2 = SSLContext.getInstance("SSL");
            TrustManager[] tm = tmfFactory.getTrustManagers();
            context2.init(keyManagerFactory.getKeyManagers(),tm, null);

            return context2.getSocketFactory();
        } catch (CertificateException | IOException | NoSuchAlgorithmException | KeyManagementException
                | UnrecoverableKeyException | KeyStoreException e) {
            throw new MqttSecurityException(e);
        }
    }

    /**
     * Starts a cycle only when none is running, so repeated connection-lost or connect-failure
     * events do not stack several timers; the first attempt waits the current reconnectDelay.
     */
    private void startReconnectCycle() {
        synchronized (clientLock) {
            if (!isReconnecting) {
                isReconnecting = true;
                reconnectTimer = new Timer();
                reconnectTimer.schedule(new ReconnectTask(), reconnectDelay);
                Timber.d("Start mqtt reconnect cycle");
            }
        }
    }

    /**
     * Schedules the next attempt on the existing timer; if the cycle was stopped meanwhile, the
     * delay is stored and a new cycle started, which is skipped when isReconnecting is still true.
     */
    private void rescheduleReconnectCycle(int delay) {
        synchronized (clientLock) {
            if (reconnectTimer != null) {
                reconnectTimer.schedule(new ReconnectTask(), delay);
                Timber.d("Mqtt reconnect after %d ms", delay);
            } else {
                reconnectDelay = delay;
                startReconnectCycle();
            }
        }
    }

    /**
     * Cancels the polling timer and puts every pairing field back to its start value, so the next
     * pairing acknowledgement begins with a full 10 s budget and a zero first delay.
     */
    private void stopDeviceInfoPolling() {
        synchronized (pollingLock) {
            if (scheduledExecutorService != null) {
                scheduledExecutorService.cancel();
                scheduledExecutorService = null;
            }
            pairedDelay = 0;
            pairedTimeOut = DEVICE_PAIR_TIME_OUT * 1000;
            pairedDeviceActionAckMessage = null;
            paireddApiException = null;
            pairedDeviceForPollingInfo = null;
            isStartPolling = false;
            Timber.d("Stop polling device info ");
        }
    }

    /**
     * Ignored while a poll is already running, so a second pairing acknowledgement during polling
     * is dropped rather than replacing the device being polled.
     */
    private void startDeviceInfoPolling(Device device, MqDeviceActionAckMessage mqDeviceActionAckMessage) {
        if (device == null || mqDeviceActionAckMessage == null) return;
        synchronized (pollingLock) {
            if (!isStartPolling) {
                pairedDeviceForPollingInfo = device;
                pairedDeviceActionAckMessage = mqDeviceActionAckMessage;
                if (scheduledExecutorService == null) {
                    scheduledExecutorService = new Timer();
                }
                // The first run uses pairedDelay, which is 0 after a stop, so the first
                // device-info request goes out at once.
                scheduledExecutorService.schedule(new DevicePairDeviceInfoPollingTask(), pairedDelay);
                isStartPolling = true;
                Timber.d("start polling device[%s] info", pairedDeviceForPollingInfo.getMac());
            }
        }
    }

    /**
     * Called after a failed poll; returns quietly if polling was stopped meanwhile, since both
     * pairing fields are then null.
     */
    private void reschedulePairedDeviceInfoPolling(int delay) {
        synchronized (pollingLock) {
            if (this.pairedDeviceForPollingInfo == null || this.pairedDeviceActionAckMessage == null) {
                return;
            }
            // Reuses the live timer; only when it has been cancelled does it restart polling
            // through startDeviceInfoPolling with the stored delay.
            if (scheduledExecutorService != null) {
                scheduledExecutorService.schedule(new DevicePairDeviceInfoPollingTask(), delay);
            } else {
                pairedDelay = delay;
                startDeviceInfoPolling(pairedDeviceForPollingInfo, pairedDeviceActionAckMessage);
            }
        }
    }

    /**
     * One polling step: charges the delay it waited against the pairing budget and either reports
     * failure or fires another device-info request.
     */
    public class DevicePairDeviceInfoPollingTask extends TimerTask {
        private DevicePairDeviceInfoPollingTask() {
        }

        @Override
        public void run() {
            // Trace with the 10000 ms budget: the first run subtracts 0, leaving 10000; each
            // failed poll sets a 2000 ms delay, so later runs leave 8000, 6000, 4000, 2000 and
            // then 0, so five requests are made before the timeout fires.
            pairedTimeOut = pairedTimeOut - pairedDelay;
            if (pairedTimeOut <= 0) {
                // On timeout the listener gets the last stored poll error, the master mac and type
                // from the acknowledgement, and the child device that never appeared.
                sdkListener.didDevicePair(false, ApiException.error(paireddApiException),
                        pairedDeviceActionAckMessage.getMac(), pairedDeviceActionAckMessage.getDeviceType(), pairedDeviceForPollingInfo);
                stopDeviceInfoPolling();
            } else {
                pollingDeviceInfo();
            }
        }
    }

    /**
     * Asks the REST API for the child device with the current access token; success ends pairing,
     * and an error schedules another try 2 s later.
     */
    private void pollingDeviceInfo() {
        if (this.pairedDeviceForPollingInfo == null || this.pairedDeviceActionAckMessage == null) return;
        Api.getInstance().getDeviceInfo(DataManager.getInstance().getAccessToken(), pairedDeviceForPollingInfo.getMac()
                , pairedDeviceForPollingInfo.getDeviceType())
                .success(new Consumer<Device>() {
                    @Override
                    public void accept(Device device) {
                        // The master is looked up by the acknowledgement's mac, the child is
                        // attached to its child list and the master is saved asynchronously.
                        Device masterDevice = DataManager.getInstance().getDevice(pairedDeviceActionAckMessage.getMac());
                        if (masterDevice != null) {
                            if (masterDevice.getChilds() == null) {
                                masterDevice.setChilds(new ArrayList<Device>());
                            }
                            // contains relies on Device.equals, so a child already in the list is
                            // not added twice when polls overlap.
                            if (!masterDevice.getChilds().contains(device)) {
                                masterDevice.getChilds().add(device);
                            }
                            DataManager.getInstance().asyncOperate(masterDevice, new Function<Device, Object>() {
                                @Override
                                public Object apply(Device device2) {
                                    DataManager.getInstance().saveDevice(device2);
                                    return true;
                                }
                            });
                        }
                        // Success is reported even when the master is not in the local store; only
                        // the local child list update is skipped.
                        sdkListener.didDevicePair(true, null,
                                pairedDeviceActionAckMessage.getMac(), pairedDeviceActionAckMessage.getDeviceType(), pairedDeviceForPollingInfo);
                        stopDeviceInfoPolling();
                    }
                })
                .error(new Consumer<ApiException>() {
                    @Override
                    public void accept(ApiException apiException) {
                        // Kept so the timeout path can report the most recent failure reason.
                        paireddApiException = apiException;
                        Timber.d("polling device info error:%s", apiException.toString());
                        // Every retry after the first uses the fixed 2 s step, which is also what
                        // the next run subtracts from the budget.
                        pairedDelay = DEVICE_PAIR_POLLING_TIMESTEP * 1000;
                        reschedulePairedDeviceInfoPolling(pairedDelay);
                    }
                })
                .subscribe();
    }

    /**
     * A client that still reports a connection is disconnected first. The user name is then
     * refreshed from the current user's access token, because the token may have changed since the
     * previous connect.
     */
    private void attemptReconnect() {
        // Does nothing when init or connect has not yet built the client and options, or when the
        // client is already connected.
        if (mqttAndroidClient != null && mqttConnectOptions != null && !mqttAndroidClient.isConnected()) {
            // The connection state is checked again inside the lock, because another thread may
            // have connected between the outer check and here.
            synchronized (clientLock) {
                try {
                    if (mqttAndroidClient.isConnected()) mqttAndroidClient.disconnect();
                    isConnecting = true;
                    if(DataManager.getInstance().getCurUser() != null) {
                        // A reconnect reuses the options built by connect, so only the user name
                        // is replaced.
                        mqttConnectOptions.setUserName(DataManager.getInstance().getCurUser().getAccessToken());
                    }
                    mqttAndroidClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            Timber.d("Mqtt reconnect success ");
                            DataManager.getInstance().setLan(false);
                            setDisconnectedBufferOptions();
                            stopReconnectCycle();
                            subscribeToTopic();
                            isConnecting = false;
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                            String error = "Failed to reconnect to : " + asyncActionToken.getClient().getServerURI();
                            Timber.tag("MQError").e(exception, error);
                            // double the delay until it reaches 128s
                            if (reconnectDelay < 64 * 2000) {
                                reconnectDelay *= 2;
                            }
                            isConnecting = false;
                            // The next attempt is scheduled on the same timer; isConnecting is
                            // cleared first so connect stays blocked only by isReconnecting.
                            rescheduleReconnectCycle(reconnectDelay);
                        }
                    });
                } catch (Exception e) {
                    Timber.tag("MQError").e("Exception while attemptReconnect");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Timer task that runs one reconnect attempt; the follow-up is scheduled from that attempt's
     * connect callback.
     */
    public class ReconnectTask extends TimerTask {
        private ReconnectTask() {
        }

        @Override
        public void run() {
            attemptReconnect();
        }
    }

    /**
     * Called from successful connects, connectComplete and disConnect; cancelling the timer
     * discards any queued attempt, and the delay reset makes the next cycle start at 1 s.
     */
    public void stopReconnectCycle() {
        synchronized (clientLock) {
            if (reconnectTimer != null) {
                reconnectTimer.cancel();
                reconnectTimer = null;
            }
            reconnectDelay = 1000;
            isReconnecting = false;
            Timber.d("Stop mqtt reconnect cycle");
        }
    }

    /**
     * True from the start of a reconnect cycle until stopReconnectCycle; connect returns early
     * while it holds.
     */
    public boolean isReconnecting() {
        return isReconnecting;
    }

    public MQManager() {
    }

    /**
     * Returns the single instance created when the class loads; the public constructor is not used
     * by this code.
     */
    public static MQManager getInstance() {
        return mqManager;
    }

    /**
     * The application is stored on every call, but the client and its callback are built only
     * once; later calls return right after storing it.
     */
    public void init(Application application) {
        this.application = application;
        if (mqttAndroidClient != null) {
            return;
        }
        // The client id is derived from ANDROID_ID plus the package name, giving a name-based UUID
        // that stays the same across launches of this app on this device.
        String androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) androidId += application.getPackageName();

        UUID deviceUuid = null;
        try {
            // When ANDROID_ID is null, or UTF-8 encoding is unsupported, a random UUID is used and
            // the id changes on every init of a new client.
            deviceUuid = androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes("utf8")) : UUID.randomUUID();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            deviceUuid = UUID.randomUUID();
        }

        // Removing the dashes and upper-casing turns the 36-character UUID into 32 hex characters,
        // for example 123e4567-e89b-... becomes 123E4567E89B...; the same value is published in
        // SDKConfig.clientId.
        String deviceId = deviceUuid.toString().replaceAll("-", "").toUpperCase();
        SDKConfig.clientId = deviceId;
        String LOCAL_URI = String.format(Locale.getDefault(), SDKConfig.MQ_SSL_ENABLE ? "ssl://%s" : "tcp://%s",
                SDKConfig.MQ_SSL_ENABLE ? SDKConfig.MQ_URI_SSL : SDKConfig.MQ_URI);
        mqttAndroidClient = new MqttAndroidClient(application.getApplicationContext(), LOCAL_URI, deviceId);
        // Broker callback for connection and message events; installed once with the client and
        // never replaced.
        mqttAndroidClient.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                DataManager.getInstance().setLan(false);
                // On a reconnect reported here the topic is subscribed again; the first-connect
                // case leaves subscription to connect's onSuccess.
                if (reconnect) {
                    Timber.d("Reconnected to : " + serverURI);
                    subscribeToTopic();
                } else {
                    Timber.d("Connected to : " + serverURI);
                }
                if (sdkListener != null) sdkListener.didMqConnectionStateChanged(true);
                stopReconnectCycle();
            }

            @Override
            public void connectionLost(Throwable cause) {
                String error = cause != null ? "The Connection was lost."+",cause:"+cause.getMessage() : "The Connection was lost.";
                Timber.d("error : " + error);
                // A deliberate disconnect is not reported as a lost connection to the listener.
                if (sdkListener != null && !isPurposiveDisconnect) sdkListener.didMqConnectionStateChanged(false);
                // No reconnect is started while the app is in the background or after disConnect;
                // connect must be called again to resume.
                if (LifecycleHandler.isAppInBackground() || isPurposiveDisconnect) {
                    Timber.d(" App logout or Its in  background status" );
                } else startReconnectCycle();
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws JSONException {
                DataManager.getInstance().setLan(false);
                // The payload bytes are decoded with the platform default charset before JSON
                // parsing.
                String mqMessage = new String(message.getPayload());
                MqMessage mqttMessage = JSONUtils.fromJson(mqMessage, MqMessage.class);
                // A separately processed copy of the payload is used only for the file log;
                // dispatch uses the parsed MqMessage.
                String pureMqMsg = com.solmeno.id3.sdk.utils.Utils.removeMqMsg(mqMessage);
                TimberFileLogger.INSTANCE.logJsonV("ID3SDK-MQ", pureMqMsg,"MQ : " ) ;
                // A payload that does not parse as MqMessage is only logged and otherwise dropped.
                if (mqttMessage != null) handlerMessage(mqttMessage);
                else Timber.d("MQ Error Message json to object:" + null);
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {

            }
        });
        Timber.d("MQManager init end.clientId: "+ deviceId);
    }

    /**
     * Starts a first connection; returns early when the client is missing, already connected, or a
     * connect or reconnect cycle is in progress, so it may be called repeatedly.
     */
    public void connect() {
        synchronized (clientLock) {
            try {
                // If isConnected throws, the exception is printed and the method goes on to
                // connect.
                if (mqttAndroidClient == null || mqttAndroidClient.isConnected()) return;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isConnecting || isReconnecting) return;
            mqttConnectOptions = new MqttConnectOptions();
            mqttConnectOptions.setAutomaticReconnect(false);
            // Clean session off keeps the broker-side session between connects; automatic
            // reconnect is off because this class runs its own timer cycle.
            mqttConnectOptions.setCleanSession(false);
            mqttConnectOptions.setKeepAliveInterval(MQ_KEEP_ALIVE);
            mqttConnectOptions.setConnectionTimeout(MQ_CONN_TIMEOUT);

            // If building the SSL factory fails, the stack trace is printed and the connect goes
            // ahead without a custom socket factory.
            if (SDKConfig.MQ_SSL_ENABLE) {
                try {
                    mqttConnectOptions.setSocketFactory(getSSLSocketFactory(application));
                } catch (MqttSecurityException e) {
                    e.printStackTrace();
                }
            }
            try {
                Timber.d("Start connect:options:" + mqttConnectOptions.toString());
                if(DataManager.getInstance().getCurUser() != null) {
                    mqttConnectOptions.setUserName(DataManager.getInstance().getCurUser().getAccessToken());
                }
                // Set before the asynchronous connect so that overlapping calls return at the
                // guard above until a callback clears it.
                isConnecting = true;
                mqttAndroidClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        DataManager.getInstance().setLan(false);
                        setDisconnectedBufferOptions();
                        subscribeToTopic();
                        // A successful connect clears the deliberate-disconnect flag, so later
                        // connection losses reconnect again.
                        isPurposiveDisconnect = false;
                        isConnecting = false;
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        String error = "Failed to connect to : " + asyncActionToken.getClient().getServerURI();
                        isConnecting = false;
                        Timber.tag("MQError").e(exception, error);
                        // A failed first connect only enters the reconnect cycle in the foreground
                        // and when disConnect was not called.
                        if (!LifecycleHandler.isAppInBackground() && !isPurposiveDisconnect) {
                            startReconnectCycle();
                        }
                    }
                });
            } catch (Exception e) {
                Timber.tag("MQError").e("Exception while start connect");
                e.printStackTrace();
            }
        }
    }

    /**
     * Enables Paho's disconnected buffer with room for 100 messages after every successful connect
     * or reconnect.
     */
    private void setDisconnectedBufferOptions() {
        if (mqttAndroidClient == null) return;
        DisconnectedBufferOptions bufferOpts = new DisconnectedBufferOptions();
        bufferOpts.setBufferEnabled(true);
        bufferOpts.setBufferSize(100);
        mqttAndroidClient.setBufferOpts(bufferOpts);
    }

    /**
     * Subscribes at QoS 0 and only logs the outcome; a failed subscription is not retried until
     * the next connect or reconnect.
     */
    private void subscribeToTopic() {
        if(mqttAndroidClient == null) return;
        try {
            Timber.d("Subscrib begin");
            String topic = "";
            mqttAndroidClient.subscribe(topic, 0, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Timber.d("Subscribed!");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Timber.d("Failed to subscribe");
                }
            });
        } catch (Exception e) {
            Timber.tag("MQError").e("Exception while subscribing");
            e.printStackTrace();
        }
    }

    /**
     * The purposive flag is set only when a connected client was asked to disconnect; the
     * reconnect cycle is stopped and isConnecting cleared in every case, so a pending cycle cannot
     * reconnect afterwards.
     */
    public void disConnect() {
        if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
            try {
                mqttAndroidClient.disconnect(null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        Timber.d( "Disconnect success");
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        Timber.d("Disconnect failure");
                    }
                });
            } catch (MqttException e) {
                e.printStackTrace();
            }
            isPurposiveDisconnect = true;
        }
        stopReconnectCycle();
        isConnecting = false;
    }

    /**
     * Returns false when the client is null or its state check throws.
     */
    public boolean isConnected() {
        try {
            if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Not the inverse of isConnected: with no client, both methods return false.
     */
    public boolean isDisConnect() {
        try {
            if (mqttAndroidClient != null && !mqttAndroidClient.isConnected()) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The listener receives every callback; handlerMessage logs and drops messages while it is
     * null.
     */
    public void setSdkListener(SDKListener listener) {
        sdkListener = listener;
    }

    /**
     * Synchronized on the instance, so messages are handled one at a time in arrival order.
     */
    private synchronized void handlerMessage(MqMessage message) {
        if (sdkListener == null) {
            Timber.tag("MQError").e("handler message:SDKListener is null");
        } else if ("P006".equals(message.getMsgType())) {
            Map<String, String> data = JSONUtils.fromJson(message.getContent(), new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
            final String mac = data != null ? data.get("mac") : "";
            String deviceType = data != null ? data.get("deviceType") : "";
            Device device = DataManager.getInstance().getDevice(mac);
            if (device != null) {
                // Devices not in the local store are still reported to the listener but nothing is
                // saved.
                device.setDeviceOnline(1);
                DataManager.getInstance().asyncOperate(device, new Function<Device, Object>() {
                    @Override
                    public Object apply(@NonNull Device device) {
                        DataManager.getInstance().saveDevice(device);
                        return true;
                    }
                });
            }
            sdkListener.didDeviceOnline(mac, deviceType);
        } else if ("P007".equals(message.getMsgType())) {
            Map<String, String> data = JSONUtils.fromJson(message.getContent(), new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
            final String mac = data != null ? data.get("mac") : "";
            String deviceType = data != null ? data.get("deviceType") : "";
            Device device = DataManager.getInstance().getDevice(mac);
            if (device != null) {
                device.setDeviceOnline(0);
                DataManager.getInstance().asyncOperate(device, new Function<Device, Object>() {
                    @Override
                    public Object apply(@NonNull Device device) {
                        DataManager.getInstance().saveDevice(device);
                        return true;
                    }
                });
            }
            sdkListener.didDeviceOffline(mac, deviceType);
        } else if ("P013".equals(message.getMsgType())) {
            Map<String, Object> data = JSONUtils.fromJson(message.getContent(), new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType());
            ArrayList<Cmd.DataCmd<Object>> addCmd = new ArrayList<>();
            String deviceType = null;
            String mac = null;

            if(data != null){
                // Content without a mac or deviceType key throws here, before any stored data or
                // listener is touched.
                mac = data.get("mac").toString();
                deviceType = data.get("deviceType").toString();
                if(!TextUtils.isEmpty(mac)) {
                    Device curDevice = DataManager.getInstance().getDevice(mac);
                    if(curDevice != null) {
                        LinkedHashMap<String, Object> curMap = (LinkedHashMap<String, Object>) JSONUtils.fromJson(curDevice.getDeviceData(), new TypeToken<LinkedHashMap<String, Object>>() {
                        }.getType());
                        if( curMap == null ) curMap = new LinkedHashMap<>();

                        // Keys declared as mutable JSON arrays for the device model are merged
                        // element by element; all other keys overwrite the stored value.
                        for(Map.Entry<String,Object> entry: data.entrySet()){
                            if( DataManager.getInstance().isMutableJsonArrayType(curDevice.getModelCode(),entry.getKey())){
                                dealWithMutableJsonArrayData(curMap,entry.getKey(),entry.getValue(),
                                        DataManager.getInstance().getMutableJsonArrayPrimaryKey(curDevice.getModelCode(),entry.getKey()));
                                // The Cmd carries the merged array from curMap, not the partial
                                // update that arrived.
                                Cmd.DataCmd<Object> dataCmd = Cmd.Factory.createCmd(entry.getKey(), curMap.get(entry.getKey()));
                                addCmd.add(dataCmd);
                            }else {
                                curMap.put(entry.getKey(),entry.getValue());
                                Cmd.DataCmd<Object> dataCmd = Cmd.Factory.createCmd(entry.getKey(), entry.getValue());
                                addCmd.add(dataCmd);
                            }
                        }
                        // The whole map is written back as JSON and saved asynchronously, so
                        // values not in this message are kept.
                        curDevice.setDeviceData(JSONUtils.toJson(curMap));
                        DataManager.getInstance().asyncOperate(curDevice, new Function<Device, Object>() {
                            @Override
                            public Object apply(@NonNull Device device) {
                                DataManager.getInstance().saveDevice(device);
                                return true;
                            }
                        });
                    }
                }
            }
            // The listener is called even when the content or device was missing, then with null
            // mac and type or an empty Cmd list.
            sdkListener.didDeviceDataReceive(mac, deviceType, addCmd);
        } else if ("P009".equals(message.getMsgType())) {
            MqDeviceActionAckMessage actionAckMessage = JSONUtils.fromJson(message.getContent(), MqDeviceActionAckMessage.class);
            if (actionAckMessage == null) return;
            if ("205".equals(actionAckMessage.getActionType())
                    || "105".equals(actionAckMessage.getActionType())) {//删除子设备
                // On success the child is removed from the master named by the acknowledgement's
                // mac; the listener gets the child's mac and type, or empty strings when no child
                // was sent.
                if (actionAckMessage.getActionResult() == 1) {
                    final Device device = actionAckMessage.getChildDevice();
                    if (device != null) {
                        DataManager.getInstance().asyncOperate(device, new Function<Device, Object>() {
                            @Override
                            public Object apply(@NonNull Device device) {
                                DataManager.getInstance().deleteChildDevice(device.getMac(), actionAckMessage.getMac());
                                return true;
                            }
                        });
                    }
                    sdkListener.didChildDeviceDelete(true, null, device == null ? "" : device.getMac(),
                            device == null ? "" : device.getDeviceType());
                } else {
                    // Error codes are padded into a five-digit string: errorCode 5 gives "10005",
                    // errorCode 12 gives "10012"; a code of 100 or more gives six digits, such as
                    // "100123".
                    int errorCode = actionAckMessage.getErrorCode();
                    String errorPrefix ="1000";
                    String code = errorPrefix + errorCode;
                    if (errorCode > 9) {
                        errorPrefix = "100";
                        code = errorPrefix + errorCode;
                    }
                    sdkListener.didChildDeviceDelete(false, ApiException.error(code, null), null, null);
                }
            } else if ("204".equals(actionAckMessage.getActionType())
                    || "104".equals(actionAckMessage.getActionType())) {//配对
                // Error codes 0 and 2 both count as a pairing that should be confirmed by polling
                // the device info.
                if (actionAckMessage.getErrorCode() == 0 || actionAckMessage.getErrorCode() == 2) {
                    Device device = actionAckMessage.getChildDevice();
                    if (device != null) {
                        Timber.d("Receive slave device[%s] pair response mq message", device.getMac());
                        // The pairing result is not reported now; DevicePairDeviceInfoPollingTask
                        // reports it later as success or timeout.
                        startDeviceInfoPolling(device, actionAckMessage);
                    } else {
                        sdkListener.didDevicePair(false, ApiException.error("20009", null)
                                , actionAckMessage.getMac(), actionAckMessage.getDeviceType(), null);
                    }
                } else {
                    int errorCode = actionAckMessage.getErrorCode();
                    String errorPrefix = "1000";
                    String code = errorPrefix + errorCode;
                    if (errorCode > 9) {
                        errorPrefix = "100";
                        code = errorPrefix + errorCode;
                    }
                    sdkListener.didDevicePair(false, ApiException.error(code, null),
                            actionAckMessage.getMac(), actionAckMessage.getDeviceType(), null);
                }
            } else if ("109".equals(actionAckMessage.getActionType())) {//ota升级响应
                if (actionAckMessage.getActionResult() == 1) {
                    final Device device = DataManager.getInstance().getDevice(actionAckMessage.getMac());
                    if (device != null) {
                        device.setFwVersion(actionAckMessage.getDeviceVersion());
                        DataManager.getInstance().asyncOperate(device, new Function<Device, Object>() {
                            @Override
                            public Object apply(Device device) {
                                DataManager.getInstance().saveDevice(device);
                                return true;
                            }
                        });

                    }
                    sdkListener.didDeviceVersionUpdate(true, null, actionAckMessage.getMac(), actionAckMessage.getDeviceType());
                } else {
                    int errorCode = actionAckMessage.getErrorCode();
                    String errorPrefix = "1000";
                    String code = errorPrefix + errorCode;
                    if (errorCode > 9) {
                        errorPrefix = "100";
                        code = errorPrefix + errorCode;
                    }
                    sdkListener.didDeviceVersionUpdate(false, ApiException.error(code, null),actionAckMessage.getMac(), actionAckMessage.getDeviceType());
                }
            }
        } else if ("P003".equals(message.getMsgType())) {
            final MqDevicePairMessage mqDevicePairMessage = JSONUtils.fromJson(message.getContent(), MqDevicePairMessage.class);
            if (mqDevicePairMessage == null || mqDevicePairMessage.getMac() == null)
                return;
            // Dropped before this point when the content does not parse or carries no mac.
            DataManager.getInstance().asyncOperate(mqDevicePairMessage, new Function<MqDevicePairMessage, Object>() {
                @Override
                public Object apply(MqDevicePairMessage mqDevicePairMessage) {
                    DataManager.getInstance().saveChildInDevice(mqDevicePairMessage.getDevices(), mqDevicePairMessage.getMac());
                    return true;
                }
            });

            Api.getInstance().deviceListWithSlaves(DataManager.getInstance().getAccessToken())
                    .success(new io.reactivex.functions.Consumer<ArrayList<Device>>() {
                        @Override
                        public void accept(ArrayList<Device> devices) {
                            sdkListener.didDeviceUpdate(mqDevicePairMessage.getMac(), mqDevicePairMessage.getDeviceType());

                        }
                    }).error(new io.reactivex.functions.Consumer<ApiException>() {
                @Override
                public void accept(ApiException e) {
                    sdkListener.didDeviceUpdate(mqDevicePairMessage.getMac(), mqDevicePairMessage.getDeviceType());
                }
            }).subscribe();
        } else if ("P014".equals(message.getMsgType())) {
            MqDeviceBindMessage deviceBindMessage = JSONUtils.fromJson(message.getContent(), MqDeviceBindMessage.class);
            if (deviceBindMessage != null) {
                UdpManager.getInstance().setAPNetDeviceInfo(deviceBindMessage.getMac(), deviceBindMessage.getDeviceType());
            }
        } else if ("P026".equals(message.getMsgType())) {
            MqDeviceProgressMessage deviceProgressMessage = JSONUtils.fromJson(message.getContent(), MqDeviceProgressMessage.class);
            if (deviceProgressMessage != null) {
                sdkListener.didDeviceVersionUpdateProgress(null, deviceProgressMessage.getMac(), deviceProgressMessage.getDeviceType()
                        , deviceProgressMessage.getRateValue());
            }
        } else if ("P029".equals(message.getMsgType())) {
            MqDeviceInfoMessage deviceInfoMessage = JSONUtils.fromJson(message.getContent(), MqDeviceInfoMessage.class);
            if (deviceInfoMessage != null) {
                sdkListener.didDeviceUpdateMsgReceive(deviceInfoMessage.getMac(), deviceInfoMessage.getDeviceType(),
                        deviceInfoMessage.getFwVersion(), deviceInfoMessage.getDeviceSignCode());
            }
        } else if ("P015".equals(message.getMsgType())) {

        } else if ("P801".equals(message.getMsgType())) {
            MqMsgMessage msgMessage = JSONUtils.fromJson(message.getContent(), MqMsgMessage.class);
            if (msgMessage != null) sdkListener.msgReceive(msgMessage);
        }
    }

    /**
     * Merges an array-valued update into curMap[key]: a null value changes nothing, a missing
     * current value takes the update as it stands, and otherwise elements are merged by primary
     * key.
     */
    private void dealWithMutableJsonArrayData(LinkedHashMap<String, Object> curMap, String key, Object value, String primaryKey) {
        if(value == null)return;
        Object curValue = curMap.get(key);
        ArrayList<LinkedTreeMap<String, Object>> preArray = null;
        if(curValue == null){
            curMap.put(key,value);
        }else {
            try {
                // A current value that is not a list is treated as empty, so the result holds only
                // the upsert elements of the update.
                if(curValue instanceof ArrayList){
                    preArray = (ArrayList<LinkedTreeMap<String, Object>>) curValue;
                }else {
                    preArray = new ArrayList<>();
                }
                // If the update is not a list of maps, the cast fails, the exception is printed
                // and curMap keeps its previous value.
                preArray = mergeJsonArray(preArray, (ArrayList) value,primaryKey);
                curMap.put(key,preArray);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 按主键合并JSON数组集合，返回更新后的集合
     * @param preArray 源对象
     * @param updateArray 待更新的对象
     * @param elementUniquePrimaryKey 最小单元对应的唯一区分主键
     * @return  最新集合
     */
    private ArrayList<LinkedTreeMap<String, Object>> mergeJsonArray(ArrayList<LinkedTreeMap<String, Object>> preArray,
                                                                 ArrayList<LinkedTreeMap<String, Object>> updateArray,
                                                                 final String elementUniquePrimaryKey) {

        // Existing elements are indexed by their primary-key value; elements without the key are
        // dropped from the result, and a later element with the same key value replaces an earlier
        // one.
        HashMap<Object, LinkedTreeMap<String, Object>> arrayToMap = new HashMap<>();
        for (LinkedTreeMap<String, Object> pair : preArray) {
            if(pair.containsKey(elementUniquePrimaryKey)){
                arrayToMap.put(pair.get(elementUniquePrimaryKey), pair);
            }
        }
        for (LinkedTreeMap<String, Object> pair : updateArray) {
            // Update elements need both an actionType and the primary key; others are ignored.
            if(pair.containsKey("actionType") &&
                    pair.containsKey(elementUniquePrimaryKey)) {
                Object actionTypeObj = pair.get("actionType");
                // actionType is read through toString because Gson stores JSON numbers in Object
                // maps as Double, so 1 arrives as 1.0; a non-numeric value leaves -1 and the
                // element is skipped.
                double actionType = -1;
                try {
                    actionType = Double.parseDouble(actionTypeObj.toString());
                } catch (NumberFormatException e) {
                    Timber.d("mergeJsonArray , Unknow  actionType , %s", JSONUtils.toJson(pair));
                }
                if (actionType != -1) {
                    // Types 0, 1 and 2 insert or replace by key; any other number removes the
                    // element. Example keyed on id: existing [{id:1},{id:2}] with update
                    // [{id:2,actionType:3},{id:3,actionType:0}] gives {id:1} and {id:3}.
                    if (actionType == 0
                            || actionType == 2
                            || actionType == 1) {
                        arrayToMap.put(pair.get(elementUniquePrimaryKey), pair);/*对象添加或更新*/
                    } else {
                        arrayToMap.remove(pair.get(elementUniquePrimaryKey));/*过时或不要，被移除*/
                    }
                }
            }
        }

        // The result follows HashMap iteration order, so element order in the merged array is not
        // kept from either input.
        ArrayList<LinkedTreeMap<String, Object>> newArrayList = new ArrayList<>();
        for (LinkedTreeMap<String, Object> pair : arrayToMap.values()) {
            newArrayList.add(pair);
        }
        return newArrayList;
    }

}
