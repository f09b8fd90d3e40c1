/*
 * Drives local-network UDP exchanges with devices: Wi-Fi provisioning through the device's access
 * point, optional broadcast discovery before it, Wi-Fi reconfiguration, and encrypted control,
 * status, scene and time messages. Each public entry point builds a JSON request, calls open() for
 * a fresh socket, usually calls receive() to start one background listener, and then sends.
 * Provisioning and Wi-Fi set also post a one-second Handler tick that resends sendBuffer and
 * counts timerOut down. The listener writes mac, deviceType, isWifiAck and deviceFound, and the
 * tick reads them to decide when to confirm the device over HTTP. stopTimer() ends any flow,
 * clears that shared state and closes the socket.
 */
package com.solmeno.id3.sdk;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.LanApRequest;
import com.solmeno.id3.sdk.data.LanApResponse;
import com.solmeno.id3.sdk.data.LanData;
import com.solmeno.id3.sdk.data.LanDeviceExecute;
import com.solmeno.id3.sdk.data.LanSceneExecute;
import com.solmeno.id3.sdk.data.LanSearchRequest;
import com.solmeno.id3.sdk.data.LanTimeCheck;
import com.solmeno.id3.sdk.data.LanWIFISetRequest;
import com.solmeno.id3.sdk.data.User;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.sdk.service.ApiObservable;
import com.solmeno.id3.sdk.utils.AESUtils;
import com.solmeno.id3.sdk.utils.JSONUtils;
import com.solmeno.id3.sdk.utils.wifi.Wifi;
import com.solmeno.id3.sdk.utils.wifi.WifiMng;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * UDP通信管理器类
 */
class UdpManager {
    /**
     * Control, status, scene and time messages use this port, and datagrams arriving from it are
     * AES-decrypted before parsing.
     */
    private static final int    DATA_PORT  = 32100;
    /**
     * Provisioning, discovery and Wi-Fi set requests go to this port as plain JSON bytes.
     */
    private static final int    AP_PORT    = 32000;
    /**
     * Countdown length in ticks, posted one second apart, so a flow lasts at most about 120
     * seconds.
     */
    private static final int TIMEOUT = 120;

    /**
     * Set by init() and read by open(), checkDeviceBindingResult and SsidScanConnector, so init()
     * must run before any flow starts.
     */
    Context context;
    String TAG = "ID3SDK-UDP";

    /**
     * Shared instance returned by getInstance(); the public constructor still allows separate
     * instances, each with its own socket and timers.
     */
    private static UdpManager mqManager = new UdpManager();
    /**
     * Cached pool that runs the blocking receive loop and every send off the calling thread.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();
    private SDKListener sdkListener;

    /**
     * Created in init() on the calling thread's looper; every listener callback from the receive
     * thread is posted through it.
     */
    private Handler uiHandler;
    /**
     * Lock held while datagramSocket is created, closed or used for a send, so a send never runs
     * on a socket that close() is releasing.
     */
    private Object monitor = new Object();

    /**
     * Ticks left in the current flow. A value above zero marks a flow as active, and new
     * provisioning or Wi-Fi set calls are rejected; stopTimer() sets it back to 0.
     */
    private int timerOut = -1;

    /**
     * True while a receive loop runs; receive() will not start a second loop, and close() clears
     * the flag so the loop exits.
     */
    private boolean isWaitReceive = false;
    /**
     * Last payload given to a send method; the tick tasks resend it every third tick.
     */
    private byte[] sendBuffer;
    private DatagramSocket datagramSocket;
    private String mac ;
    private String deviceType;
    /**
     * Target of provisioning sends and resends. It is reset to SDKConfig.LAN_AP_HOST when a flow
     * starts and replaced with the replying device's address on HELLO_ACK.
     */
    private String apNetHost;
    /**
     * Credentials of the network the device should join; SsidScanConnector reads the password, and
     * the Wi-Fi set confirmation compares the SSID.
     */
    LanApRequest.Wifi deviceConnWifi;
    

    /**
     * Schedules the three tick tasks on the looper of the thread that created this instance.
     */
    private Handler handler = new Handler();
    /**
     * Resends in the current flow; resends are allowed while it is at most 20, so at most 21
     * happen before the flow fails.
     */
    private int    countReSend;
    /**
     * Incremented before data, control, scene and time messages are built, so the first such
     * message carries 1.
     */
    private long   sn = 0;

    /**
     * Requests kept so deviceSearchTask can send the right one after discovery finds the device.
     */
    private LanApRequest       lanApRequest;
    private LanWIFISetRequest  lanWIFISetRequest;

    /**
     * True for AP provisioning and false for Wi-Fi set; deviceSearchTask uses it to pick the
     * follow-up flow and the failure callback.
     */
    private boolean apConfig;
    /**
     * Set by any HELLO_ACK and cleared when a search starts.
     */
    private boolean deviceFound = false;

    public static UdpManager getInstance() {
        return mqManager;
    }

    public UdpManager() {

    }

    /* begin udp操作 */
    private synchronized void open() {
        try {
            close();
            synchronized (monitor) {
                if (datagramSocket == null) {
                    InetAddress inetAddress = Wifi.getWifiIpAddress(context);
                    if (inetAddress != null) {
                        datagramSocket = new DatagramSocket(0, inetAddress);
                        Timber.tag(TAG).i("udp opened ,binded local addtess is " + inetAddress.getHostAddress());
                    } else {
                        datagramSocket = new DatagramSocket();
                    }
                    datagramSocket.setBroadcast(true);
                    datagramSocket.setReuseAddress(true);
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears isWaitReceive before closing so the receive loop stops. A socket closed while blocked
     * in receive throws, and the loop's catch ignores that because the socket no longer matches
     * datagramSocket.
     */
    private void close() {
        isWaitReceive = false;
        try {
            synchronized (monitor) {
                if (datagramSocket != null) {
                    datagramSocket.close();
                    datagramSocket = null;
                }
            }
        }catch (Exception e){
           e.printStackTrace();

        }
    }

    /**
     * Starts at most one listener thread on the current socket, and does nothing when no socket is
     * open.
     */
    private void receive() {
        if (datagramSocket == null || isWaitReceive)
            return;
        isWaitReceive = true;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Captured so the catch below can tell a socket swapped out by close() or open()
                // from a failure on the socket still in use.
                final DatagramSocket socket = datagramSocket;
                try {
                    // One 1024-byte buffer and one packet are reused for every datagram this loop
                    // reads.
                    byte[] buffer = new byte[1024];
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    while (isWaitReceive) {
                        synchronized (monitor) {
                            if (datagramSocket == null || datagramSocket.isClosed())
                                return;
                        }
                        datagramSocket.receive(packet);
                        if (packet.getData() == null) {
                            continue;
                        }
                        String receiveData = new String(packet.getData(), 0, packet.getLength(), "UTF-8");
                        // Only datagrams from DATA_PORT are decrypted, with a key from the
                        // signed-in user's code, or from an empty code when no user is stored;
                        // replies from any other port are parsed as plain text.
                        if (DATA_PORT == packet.getPort()) {
                            User m = DataManager.getInstance().getCurUser();
                            String userCode = m == null ? "" : m.getUserCode();
                            receiveData = new String(AESUtils.decryptAES(Arrays.copyOf(packet.getData(), packet.getLength()), AESUtils.getKey(userCode)), "UTF-8");
                        }

                        TimberFileLogger.INSTANCE.logJson(TAG, receiveData, "receive address:" + packet.getAddress() + ",port:" + packet.getPort() + ",content:", true);
                        // LanData is decoded first only to read msgType, and the same text is then
                        // decoded again into the type that message needs; text that does not parse
                        // is skipped.
                        LanData lanData = JSONUtils.fromJson(receiveData, LanData.class);
                        if(lanData == null)
                            continue;

                        // Provisioning acknowledgement. With ret 1 the device identity is recorded
                        // and the listener ends, so the next tick sees mac and deviceType and
                        // begins server confirmation. With ret -1, any other ret, or no device,
                        // failure is reported with a different code and the flow is stopped.
                        if ("CONFIG_ACK".equals(lanData.msgType)) {
                            LanApResponse lanApResponse = JSONUtils.fromJson(receiveData, LanApResponse.class);
                            if (lanApResponse != null && lanApResponse.device != null ) {
                                if (lanApResponse.ret == 1){
                                    // Lower-cased on this path, while the WIFI_ACK and HELLO_ACK
                                    // paths store mac exactly as received.
                                    mac = lanApResponse.device.mac.toLowerCase();
                                    deviceType = lanApResponse.device.type;
                                    return;
                                }
                                else if (lanApResponse.ret == -1){
                                    // Listener callbacks are posted to uiHandler because this loop
                                    // runs on a pool thread.
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(null != sdkListener) {
                                                
                                                sdkListener.didDeviceApConfigResult(false, ApiException.error("30110", null), null, null);
                                            }
                                        }
                                    });
                                    stopTimer();
                                    return;
                                }else {
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(null != sdkListener) {
                                                sdkListener.didDeviceApConfigResult(false, ApiException.error("30101", null), null, null);
                                            }
                                        }
                                    });
                                    stopTimer();
                                    return;
                                }
                            } else {
                                Timber.tag(TAG).e("CONFIG_ACK response device is null");
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(null != sdkListener) {
                                            sdkListener.didDeviceApConfigResult(false, ApiException.error("20009", null), null, null);
                                        }
                                    }
                                });
                                stopTimer();
                                return;
                            }

                        } else if ("DEVICE_CONTROL_ACK".equals(lanData.msgType)
                                || "DEVICE_DATA_ACK".equals(lanData.msgType)){
                            // Control or status reply. Reported data points are merged into the
                            // stored device JSON, overwriting existing keys and keeping insertion
                            // order, then saved and passed to the listener as DataCmd objects.
                            final LanDeviceExecute lanDeviceExecute = JSONUtils.fromJson(receiveData, LanDeviceExecute.class);
                            if (lanDeviceExecute != null && lanDeviceExecute.deviceData != null) {
                                Device device = DataManager.getInstance().getDevice(lanDeviceExecute.deviceMac);
                                if (null != device){
                                    // A missing or unparseable stored JSON starts from an empty
                                    // map instead of failing the merge.
                                    Map<String,Object> deviceData= JSONUtils.fromJson(device.getDeviceData(), new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
                                    if(deviceData == null)
                                        deviceData = new LinkedHashMap<>();
                                    deviceData.putAll(lanDeviceExecute.deviceData);
                                    device.setDeviceData(JSONUtils.toJson(deviceData));
                                    DataManager.getInstance().saveDevice(device);
                                }
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ArrayList<Cmd.DataCmd<Object>> dataCmds = new ArrayList<>();
                                        for (Map.Entry<String, Object> entry : lanDeviceExecute.deviceData.entrySet()) {
                                            Cmd.DataCmd<Object> dataCmd = Cmd.Factory.createCmd(entry.getKey(), entry.getValue());
                                            dataCmds.add(dataCmd);
                                        }
                                        if(null != sdkListener){
                                            // Status replies go to didDeviceStatusReceive, and
                                            // control replies go to didDeviceDataReceive.
                                            if("DEVICE_DATA_ACK".equals(lanData.msgType)){
                                                sdkListener.didDeviceStatusReceive(lanDeviceExecute.deviceMac, lanDeviceExecute.deviceType, dataCmds);
                                            } else {
                                                sdkListener.didDeviceDataReceive(lanDeviceExecute.deviceMac, lanDeviceExecute.deviceType, dataCmds);
                                            }
                                        }
                                    }
                                });
                            }
                            // Closing after the first such acknowledgement, parsed or not, ends
                            // this listener at its next loop check, so each data or control
                            // request reads one reply.
                            close();
                        } else if ("WIFI_ACK".equals(lanData.msgType)) {
                            // Wi-Fi set acknowledgement. With ret 1 it sets isWifiAck and the
                            // identity that wifiUpdateRunnable waits for, and the loop keeps
                            // listening. With ret -1 or any other value it reports failure with a
                            // different code and stops the flow.
                            final LanApResponse lanApResponse = JSONUtils.fromJson(receiveData, LanApResponse.class);
                            if ( lanApResponse != null) {
                                if(lanApResponse.ret == 1) {
                                    isWifiAck = true;
                                    if(lanApResponse.device != null) {
                                        mac = lanApResponse.device.mac;
                                        deviceType = lanApResponse.device.type;
                                    }
                                } else if (lanApResponse.ret == -1) {
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(null != sdkListener) {
                                                sdkListener.didDeviceWifiSetResult(false, ApiException.error("30110", null), null, null);
                                            }
                                        }
                                    });
                                    stopTimer();
                                } else {
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(null != sdkListener) {
                                                sdkListener.didDeviceWifiSetResult(false, ApiException.error("30113", null), null, null);
                                            }
                                        }
                                    });
                                    stopTimer();
                                }
                            }
                        } else if ("HELLO_ACK".equals(lanData.msgType)) {
                            final LanApResponse lanApResponse = JSONUtils.fromJson(receiveData, LanApResponse.class);
                            deviceFound = true;

                            if (lanApResponse.device != null){
                                apNetHost = packet.getAddress().toString().replace("/", "");
                                mac = lanApResponse.device.mac;
                                deviceType = lanApResponse.device.type;
                            }
                        }
                    }
                } catch (IOException e) {
                    // A socket that no longer matches datagramSocket was closed or replaced on
                    // purpose, so nothing is reported.
                    if (socket != datagramSocket)
                        return;
                    // While a flow is still counting down, the failure is reported through
                    // didDeviceApConfigResult before the flow is stopped.
                    if (timerOut > 0) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(null != sdkListener){
                                    sdkListener.didDeviceApConfigResult(false, ApiException.error("30101", null), null, null);
                                }
                            }
                        });
                    }
                    stopTimer();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends one datagram on a pool thread and then closes the socket. It is used by
     * fire-and-forget messages that start no listener. The payload is also stored in sendBuffer,
     * and its full content is logged.
     */
    private void sendThenClose(final String host, final int port, final byte[] buffer) {
        if (datagramSocket == null || buffer == null)
            return;
        sendBuffer = buffer;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (monitor) {
                        if(datagramSocket != null){
                            InetAddress serverAddress = InetAddress.getByName(host);
                            DatagramPacket datagramPacket = new DatagramPacket(buffer, buffer.length, serverAddress, port);
                            datagramSocket.send(datagramPacket);
                            Timber.tag(TAG).i("send address:" + host + ",port:" + port + ", content:" + new String(buffer));
                        }
                    }
                    close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends one datagram on a pool thread and leaves the socket open. The host name is resolved on
     * that thread, and I/O errors are only printed. The payload stays in sendBuffer for resends
     * and is masked in the log.
     */
    private void send(final String host, final int port, final byte[] buffer) {
        if (datagramSocket == null || buffer == null)
            return;
        sendBuffer = buffer;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (monitor) {
                        if(datagramSocket != null){
                            InetAddress serverAddress = InetAddress.getByName(host);
                            DatagramPacket datagramPacket = new DatagramPacket(buffer, buffer.length, serverAddress, port);
                            datagramSocket.send(datagramPacket);
                            Timber.tag(TAG).i("send address:" + host + ",port: " + port + ",content: "+ "*****");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same as the three-argument send, but the log shows the SSID passed through
     * Utils.encryptionStringFrom with 4 instead of the payload; it is used for requests carrying
     * Wi-Fi credentials.
     */
    private void send(final String host, final int port, final byte[] buffer, final String wifiName) {
        if (datagramSocket == null || buffer == null)
            return;
        sendBuffer = buffer;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (monitor) {
                        if(datagramSocket != null){
                            InetAddress serverAddress = InetAddress.getByName(host);
                            DatagramPacket datagramPacket = new DatagramPacket(buffer, buffer.length, serverAddress, port);
                            datagramSocket.send(datagramPacket);
                            Timber.tag(TAG).i("send address:" + host + ",port: " + port + ",wifi-ssid: "+ com.solmeno.id3.sdk.utils.Utils.encryptionStringFrom(wifiName,4));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setSDKListener(SDKListener sdkListener) {
        this.sdkListener = sdkListener;
    }

    /**
     * Must be called on a thread with a looper before any flow, because uiHandler is created here
     * and open() needs the context.
     */
    public void init(Context context) {
        this.context = context;
        uiHandler = new Handler();
    }
    private ApiObservable apiObservable;

    /**
     * Confirms the flow over HTTP. When Wi-Fi reports connected, it asks for device info at once;
     * otherwise it runs a connection test first and continues only on true, ignoring errors.
     * Without a context or deviceConnWifi, nothing happens.
     */
    private void checkDeviceBindingResult(boolean isApNet ) {
        if(null != context && deviceConnWifi != null) {
            int numOpenNetworksKept = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.WIFI_NUM_OPEN_NETWORKS_KEPT, 10);
            WifiMng wifiMng = new WifiMng(context);
            if (Wifi.getWifiConnected(context)){
                requestDeviceInfo(isApNet);
            } else {
                // 未连上wifi时先检测网络是否可用
                Api.getInstance().connectionTest().success(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if(aBoolean) {
                            requestDeviceInfo( isApNet);
                        }
                    }
                }).error(new Consumer<ApiException>() {
                    @Override
                    public void accept(ApiException e) {

                    }
                }).subscribe();
            }
        }
    }

    /**
     * Per-second tick of AP provisioning. Each run first decrements timerOut, and the first
     * matching branch wins: timeout, confirmation once an ACK set mac and deviceType, a resend on
     * every third tick, or failure past the resend limit. From 120, the first tick leaves 119,
     * resends happen at 117, 114 and so on down to 57, which makes 21 resends. At 56 countReSend
     * is 21, so the flow fails after about 64 seconds if the device never answered.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timerOut--;

            if (timerOut <= 0) {
                Timber.tag(TAG).i("AP Config Timeout!");
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sdkListener.didDeviceApConfigResult(false,ApiException.error("30103",null), null, null);

                    }
                });
                stopTimer();
                return;

            } else if (mac != null && deviceType != null) {
                Timber.tag(TAG).i("wifi config result:mac = %s,deviceType = %s",mac,deviceType);

                // Runs on every tick once the identity is known, but requestDeviceInfo calls the
                // server only on ticks whose count is a multiple of 3.
                checkDeviceBindingResult(true);
            } else if (timerOut % 3 == 0 && countReSend <=20) { // 每3秒重发一次，最多20次
                countReSend++;
                send(apNetHost, AP_PORT, sendBuffer);
            } else if (countReSend > 20){
                Timber.tag(TAG).i("AP Config reSend until max!");
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != sdkListener) {
                            sdkListener.didDeviceApConfigResult(false, ApiException.error("30103", null), null, null);
                        }
                    }
                });
                stopTimer();
                return;
            }
            // Only the branches that keep the flow going reach here; the task reposts itself one
            // second later.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Polls the server for the device named by the ACK, disposing any call still pending first. AP
     * provisioning succeeds once the device is online. Wi-Fi set succeeds once the device is
     * online and reports the requested SSID. Until then, the tick keeps polling every third second
     * until the countdown runs out.
     */
    private void requestDeviceInfo(final boolean isApNet) {
        if (timerOut % 3 == 0) {// 控制mqtt connect 的次数
            Timber.tag(TAG).i("Request Device Info");
            if(null != apiObservable)
                apiObservable.dispose();
            apiObservable = Api.getInstance().getDeviceInfo(ID3Sdk.getInstance().getAccessToken()
                    , mac, deviceType)
                    .success(new Consumer<Device>() {
                        @Override
                        public void accept(Device device) {
                            // http 接口请求正常才对后续流程进行操作
                            if (isApNet){
                                if (device.isOnline()){
                                    // 设备数据为空时最多再等待3次
                                    if (device.getDeviceType().equals("22000002") && device.getDeviceData().equals("{}") && receiveData < 3){
                                        receiveData ++;
                                        return;
                                    }

                                    if (null != sdkListener)
                                        sdkListener.didDeviceApConfigResult(true, null, mac, deviceType);

                                    receiveData = 0;
                                    stopTimer();
                                }
                            }else {
                                // The SSID must match the one the server reports, so a device
                                // still online on its old network does not count as success.
                                if (device.isOnline() && deviceConnWifi.ssid.equals(device.getSsid())) {
                                    if (null != sdkListener)
                                        sdkListener.didDeviceWifiSetResult(true, null, mac, deviceType);
                                    stopTimer();
                                }
                            }

                            // Runs after every successful device info response, including those
                            // that do not finish the flow, but not after the early return for
                            // empty device data.
                            MQManager manager = MQManager.getInstance();
                            // MQ 断开时立即重连
                            if (manager.isDisConnect()) {
                                Timber.tag(TAG).i("wifi config/update success. Immediately do mq connecting ...");
                                if (manager.isReconnecting())
                                    manager.stopReconnectCycle();
                                manager.connect();
                            }
                        }
                    })
                    .error(new Consumer<ApiException>() {
                        @Override
                        public void accept(ApiException apiException) {
                            Timber.tag(TAG).e("getDeviceInfo error:"+apiException.getMessage());
                        }
                    }).subscribe();
        }
    }
    /**
     * Set only by a WIFI_ACK with ret 1 and cleared by stopTimer(); wifiUpdateRunnable confirms
     * only after it is true.
     */
    private boolean isWifiAck = false;
    /**
     * Per-second tick of the Wi-Fi set flow, with the same countdown and resend schedule as
     * runnable: resends from 117 down to 57, then failure at 56 if no acknowledgement came. It
     * differs in also needing isWifiAck, in confirming with checkDeviceBindingResult(false), and
     * in reporting through didDeviceWifiSetResult.
     */
    private Runnable wifiUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            timerOut--;
            if (timerOut <= 0) {
                Timber.tag(TAG).i("Wifi update Timeout!");
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sdkListener.didDeviceWifiSetResult(false, ApiException.error("30112", null), null, null);
                    }
                });
                stopTimer();
                return;
            } else if (isWifiAck && mac != null && deviceType != null) {
                Timber.tag(TAG).i("wifi config result:mac = %s,deviceType = %s",mac,deviceType);
                checkDeviceBindingResult(false);

            } else if (timerOut % 3 == 0 && countReSend <=20) { // 每3秒重发一次，最多20次
                countReSend++;
                // Resends go to apNetHost, which is SDKConfig.LAN_AP_HOST unless a HELLO_ACK
                // replaced it with the device's address.
                send(apNetHost, AP_PORT, sendBuffer);
            } else if (countReSend > 20){
                Timber.tag(TAG).i("WiFi Set reSend until max!");
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != sdkListener) {
                            sdkListener.didDeviceWifiSetResult(false, ApiException.error("30103", null), null, null);
                        }
                    }
                });
                stopTimer();
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Per-second tick of broadcast discovery, used when a flow starts with isFactory. It resends
     * the search request every third tick. Once a HELLO_ACK has set deviceFound and mac, it stops
     * itself and starts the request chosen by apConfig, which posts its own tick. timerOut is not
     * reset at that hand-off, so discovery and configuration share the same 120 ticks.
     */
    private Runnable deviceSearchTask = new Runnable() {
        @Override
        public void run() {
            timerOut--;

            if (timerOut <= 0) {
                Timber.tag(TAG).i(apConfig?"AP Config Timeout!":"Wifi update Timeout!");
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        doConfigTimeOut();
                    }
                });
                stopTimer();
                return;

            }
            else if (deviceFound && mac != null ) {
                // Stopping the search clears mac and deviceType, so the next phase waits for a
                // fresh acknowledgement before it confirms.
                stopDeviceSearchTask();
                if (apConfig) {

                    startDeviceApConfigTask(lanApRequest);
                    Timber.tag(TAG).i("Device fond ,Start ap device config ");
                } else {
                    startDeviceWifiSetTask(lanWIFISetRequest);
                    Timber.tag(TAG).i("Device fond ,Start  device wifi update ");
                }
                return;
            }
            else if (timerOut % 3 == 0 && countReSend <=20 ) { // 每3秒重发一次，最多20次
                countReSend++;
                // Repeats the search request that startDeviceSearchTask left in sendBuffer.
                send(SDKConfig.LAN_BROADCAST_HOST, AP_PORT, sendBuffer);

            } else if (countReSend > 20){
                Timber.tag(TAG).i("Device search  timeout! totally send %d search package",countReSend);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != sdkListener) {
                            if (apConfig)
                                sdkListener.didDeviceApConfigResult(false, ApiException.error("30103", null), null, null);
                            else
                                sdkListener.didDeviceWifiSetResult(false, ApiException.error("30103", null), null, null);
                        }
                    }
                });
                stopTimer();
                return;
            }
            handler.postDelayed(this, 1000);
        }


        // Picks the timeout callback by apConfig, with a different code for each flow.
        private void doConfigTimeOut() {
            if (apConfig){
                sdkListener.didDeviceApConfigResult(false,ApiException.error("30103",null), null, null);

            }else {
                sdkListener.didDeviceWifiSetResult(false, ApiException.error("30112", null), null, null);

            }
        }

    };
    /**
     * Counts confirmation polls skipped because the device reported empty data; requestDeviceInfo
     * compares it with 3.
     */
    private int receiveData = 0;

    /**
     * Ends any flow. It cancels all three ticks, and sets timerOut to 0 so new flows are accepted.
     * It clears the identity, resend state and ACK flag, and disposes a pending device info call.
     * It also closes the socket, which stops the listener.
     */
    public void stopTimer() {
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(wifiUpdateRunnable);
        handler.removeCallbacks(deviceSearchTask);
        timerOut = 0;
        countReSend = 0;
        mac = null;
        deviceType = null;
        sendBuffer = null;
        isWifiAck = false;
        if(null != apiObservable)
            apiObservable.dispose();
        close();
    }

    private void starDeviceSearchTimer() {
        handler.postDelayed(deviceSearchTask,1000);
    }

    /**
     * Cancels only the discovery tick and clears the identity; timerOut, countReSend and the
     * socket stay, so the next phase continues with them.
     */
    public void stopDeviceSearchTask() {
        handler.removeCallbacks(deviceSearchTask);
        mac = null;
        deviceType = null;
    }

    /**
     * Lets callers supply the identity directly; during AP provisioning, the next tick then moves
     * on to server confirmation.
     */
    public void setAPNetDeviceInfo(String mac,String type) {
        this.mac = mac;
        deviceType = type;
    }

    /**
     * Each tick task first runs one second after it is posted, then reposts itself while the flow
     * continues.
     */
    private void startTimer() {
        handler.postDelayed(runnable, 1000);
    }

    private void startWifiUpdateTimer() {
        handler.postDelayed(wifiUpdateRunnable, 1000);
    }
    /* end udp操作 */

    public void deviceApNet(String accessToken,String wifiSsid, String wifiPwd, String wifiEncrypt, boolean isFactory) {
        // A call made while timerOut is above zero is rejected through the listener and changes no
        // state.
        if(timerOut > 0) {
            if (null != sdkListener) {
                sdkListener.didDeviceApConfigResult(false,ApiException.error("30102",null), null, null);

            }
            return;
        }
        apConfig = true;
        apNetHost = SDKConfig.LAN_AP_HOST;
        // The countdown is set before the socket opens or anything is sent, so overlapping calls
        // already see the flow as busy.
        timerOut = TIMEOUT;
        LanApRequest apRequest = new LanApRequest();
        apRequest.msgType = "CONFIG_REQ";
        // The request key is SDKConfig.DEVICE_KEY when that is set, otherwise the first 16
        // characters of the access token, so a shorter token makes substring throw.
        apRequest.userAccessToken = accessToken;
        if (!TextUtils.isEmpty(SDKConfig.DEVICE_KEY))
            apRequest.KEY = SDKConfig.DEVICE_KEY;
        else
            apRequest.KEY = accessToken.substring(0,16);

        LanApRequest.Wifi wifi = new LanApRequest.Wifi();
        wifi.ssid = wifiSsid;
        wifi.password = wifiPwd;
        // Kept as deviceConnWifi for SsidScanConnector and for the later SSID check.
        deviceConnWifi = wifi;
        apRequest.WIFI = wifi;

        // The wifiEncrypt argument is carried in the request's deviceType field.
        apRequest.deviceType = wifiEncrypt;
        apRequest.timeZone = com.solmeno.id3.sdk.utils.Utils.getCurrentTimeZone();
        apRequest.domainName = SDKConfig.DOMAIN_DEVICE;

        lanApRequest = apRequest;
        // open() replaces any socket, which also ends a listener left running by an earlier data
        // request.
        open();
        receive();

        // With isFactory the device is found by broadcast first, and deviceSearchTask then sends
        // this saved request to the replying address; otherwise it goes straight to
        // SDKConfig.LAN_AP_HOST.
        if (isFactory) {
            startDeviceSearchTask();
        }else {
            startDeviceApConfigTask(apRequest);
        }
    }






    /**
     * The identity and deviceFound are cleared so only a HELLO_ACK from this search can move the
     * tick on to the next phase.
     */
    private void startDeviceSearchTask() {
        // 广播搜索设备，发现设备后在deviceSearchTask中开始配网
        LanSearchRequest searchRequest = new LanSearchRequest();
        send(SDKConfig.LAN_BROADCAST_HOST, AP_PORT, JSONUtils.toJson(searchRequest).getBytes());
        mac = null;
        deviceType = null;
        deviceFound = false;
        starDeviceSearchTimer();
    }

    /**
     * Clears any earlier identity before sending to apNetHost, so the provisioning tick cannot
     * confirm on a stale mac.
     */
    private void startDeviceApConfigTask(LanApRequest apRequest) {
        if (apRequest != null) {
            mac = null;
            deviceType = null;
            send(apNetHost, AP_PORT, JSONUtils.toJson(apRequest).getBytes(),apRequest.WIFI.ssid);
            startTimer();
        }
    }

    /**
     * The first send always targets SDKConfig.LAN_AP_HOST, while the tick's resends use apNetHost.
     */
    private void startDeviceWifiSetTask(LanWIFISetRequest apRequest) {
        if (apRequest != null) {
            send(SDKConfig.LAN_AP_HOST, AP_PORT, JSONUtils.toJson(apRequest).getBytes(),apRequest.WIFI.ssid);
            mac = null;
            deviceType = null;
            startWifiUpdateTimer();
        }
    }


    /**
     * Asks one device for its status by broadcast on DATA_PORT, AES-encrypted with a key from
     * userCode. The reply arrives in the listener as DEVICE_DATA_ACK, after which the socket is
     * closed.
     */
    public void deviceDataRequest(String userCode,String deviceMac, String deviceType) {
        LanDeviceExecute lanDeviceExecute = new LanDeviceExecute();
        lanDeviceExecute.msgType = "DEVICE_DATA_REQ";
        lanDeviceExecute.sn = ++sn;
        lanDeviceExecute.deviceMac = deviceMac;
        lanDeviceExecute.deviceType = deviceType;
        open();
        receive();
        send(SDKConfig.LAN_BROADCAST_HOST, DATA_PORT, AESUtils.encryptAES(JSONUtils.toJson(lanDeviceExecute).getBytes(),AESUtils.getKey(userCode)));
    }

    /**
     * Sends the commands as a name-to-value map in command order. A later command with the same
     * name overwrites an earlier one, and null cmds sends an empty map. The reply arrives as
     * DEVICE_CONTROL_ACK.
     */
    public void deviceExecute(String userCode,String deviceMac, String deviceType, ArrayList<Cmd.DataCmd> cmds) {
        LinkedHashMap<String,Object> deviceData = new LinkedHashMap<>();

        if(cmds != null){
            for (Cmd.DataCmd cmd:cmds) {
                deviceData.put(cmd.getName(),cmd.getData());
            }
        }
        LanDeviceExecute lanDeviceExecute = new LanDeviceExecute();
        lanDeviceExecute.msgType = "DEVICE_CONTROL_REQ";
        lanDeviceExecute.sn = ++sn;
        lanDeviceExecute.deviceData = deviceData;
        lanDeviceExecute.deviceMac = deviceMac;
        lanDeviceExecute.deviceType = deviceType;
        open();
        receive();
        send(SDKConfig.LAN_BROADCAST_HOST, DATA_PORT, AESUtils.encryptAES(JSONUtils.toJson(lanDeviceExecute).getBytes(),AESUtils.getKey(userCode)));
    }

    /**
     * Triggers a scene without starting a listener; the socket closes right after the encrypted
     * broadcast, so replies are not read.
     */
    public void sceneExecute(String userCode,String sceneCode) {
        LanSceneExecute sceneExecute = new LanSceneExecute();
        sceneExecute.msgType = "SCENE_REQ";
        sceneExecute.sn = ++sn;
        sceneExecute.sceneCode = sceneCode;
        open();
        sendThenClose(SDKConfig.LAN_BROADCAST_HOST, DATA_PORT, AESUtils.encryptAES(JSONUtils.toJson(sceneExecute).getBytes(),AESUtils.getKey(userCode)));
    }

    /**
     * Broadcasts the phone's current local time, formatted with the pattern below in the default
     * time zone; the socket closes after sending.
     */
    public void timeCheck(String userCode) {
        LanTimeCheck timeCheck = new LanTimeCheck();
        timeCheck.msgType = "CHECK_TIME";
        timeCheck.sn = ++sn;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        timeCheck.time = simpleDateFormat.format(new Date());
        open();
        sendThenClose(SDKConfig.LAN_BROADCAST_HOST, DATA_PORT, AESUtils.encryptAES(JSONUtils.toJson(timeCheck).getBytes(),AESUtils.getKey(userCode)));
    }

    /**
     * Sends one Join request to the access point address without a busy check or tick task.
     * timerOut is still set to TIMEOUT, so later provisioning and Wi-Fi set calls are rejected
     * until stopTimer() runs. wifiSsid appears only in the log line.
     */
    public void deviceApSendJoinInLan(String accessToken,String wifiSsid, String deviceType, int id) {
        apConfig = true;
        apNetHost = SDKConfig.LAN_AP_HOST;
        timerOut = TIMEOUT;
        LanApRequest apRequest = new LanApRequest();
        apRequest.msgType = "Join";
        apRequest.userAccessToken = accessToken;
        if (!TextUtils.isEmpty(SDKConfig.DEVICE_KEY))
            apRequest.KEY = SDKConfig.DEVICE_KEY;
        else
            apRequest.KEY = accessToken.substring(0,16);
        LanApRequest.ClientMsg clientMsg = new LanApRequest.ClientMsg();
        clientMsg.type = id;
        apRequest.clientMsg = clientMsg;

        apRequest.deviceType = deviceType;
        apRequest.timeZone = com.solmeno.id3.sdk.utils.Utils.getCurrentTimeZone();
        apRequest.domainName = SDKConfig.DOMAIN_DEVICE;
        // 上面代码和deviceApNet() 差不多

        lanApRequest = apRequest;
         open();
        receive();

         send(apNetHost, AP_PORT, JSONUtils.toJson(lanApRequest).getBytes(),wifiSsid);
    }

    /**
     * Sends one Config request with the credentials and a client message to the access point
     * address. As in deviceApSendJoinInLan, there is no busy check and no tick, yet timerOut is
     * set to TIMEOUT.
     */
    public void deviceApSendWifiInLan(String accessToken,String wifiSsid, String wifiPwd, String wifiEncrypt, int id, String[] key, boolean isFactory) {
        apConfig = true;
        apNetHost = SDKConfig.LAN_AP_HOST;
        timerOut = TIMEOUT;
        LanApRequest apRequest = new LanApRequest();
        apRequest.msgType = "Config";
        apRequest.userAccessToken = accessToken;
        if (!TextUtils.isEmpty(SDKConfig.DEVICE_KEY))
            apRequest.KEY = SDKConfig.DEVICE_KEY;
        else
            apRequest.KEY = accessToken.substring(0,16);

        LanApRequest.Wifi wifi = new LanApRequest.Wifi();
        wifi.ssid = wifiSsid;
        wifi.password = wifiPwd;
        deviceConnWifi = wifi;
        apRequest.WIFI = wifi;

            LanApRequest.ClientMsg clientMsg = new LanApRequest.ClientMsg();
            clientMsg.type = id;
            clientMsg.bothwayKey = key;

        apRequest.clientMsg = clientMsg;

        apRequest.deviceType = wifiEncrypt;
        apRequest.timeZone = com.solmeno.id3.sdk.utils.Utils.getCurrentTimeZone();
        apRequest.domainName = SDKConfig.DOMAIN_DEVICE;
        // 上面代码和deviceApNet() 差不多

        lanApRequest = apRequest;
         open();
        receive();

        send(apNetHost, AP_PORT, JSONUtils.toJson(lanApRequest).getBytes(),lanApRequest.WIFI.ssid);
    }

    /**
     * Same flow as the five-argument deviceApNet, with type added as the request's netMode.
     */
    public void deviceApNet(String accessToken,String wifiSsid, String wifiPwd, String wifiEncrypt, boolean isFactory, int type) {
        if(timerOut > 0) {
            if (null != sdkListener) {
                sdkListener.didDeviceApConfigResult(false,ApiException.error("30102",null), null, null);

            }
            return;
        }
        apConfig = true;
        apNetHost = SDKConfig.LAN_AP_HOST;
        timerOut = TIMEOUT;

        LanApRequest apRequest = new LanApRequest();
        apRequest.msgType = "CONFIG_REQ";
        apRequest.userAccessToken = accessToken;
        if (!TextUtils.isEmpty(SDKConfig.DEVICE_KEY))
            apRequest.KEY = SDKConfig.DEVICE_KEY;
        else
            apRequest.KEY = accessToken.substring(0,16);

        LanApRequest.Wifi wifi = new LanApRequest.Wifi();
        wifi.ssid = wifiSsid;
        wifi.password = wifiPwd;
        deviceConnWifi = wifi;
        apRequest.WIFI = wifi;

        apRequest.deviceType = wifiEncrypt;
        apRequest.timeZone = com.solmeno.id3.sdk.utils.Utils.getCurrentTimeZone();
        apRequest.domainName = SDKConfig.DOMAIN_DEVICE;
        apRequest.netMode = type;
        lanApRequest = apRequest;
        open();
        receive();

        if (isFactory) {
            startDeviceSearchTask();
        } else {
            startDeviceApConfigTask(apRequest);
        }
    }

    /**
     * Same flow as the five-argument deviceApNet, with a client message carrying id and the
     * bothwayKey array added.
     */
    public void deviceApNet(String accessToken,String wifiSsid, String wifiPwd, String wifiEncrypt, int id, String[] key, boolean isFactory) {
        if(timerOut > 0) {
            if (null != sdkListener) {
                sdkListener.didDeviceApConfigResult(false,ApiException.error("30102",null), null, null);

            }
            return;
        }
        apConfig = true;
        apNetHost = SDKConfig.LAN_AP_HOST;
        timerOut = TIMEOUT;
        LanApRequest apRequest = new LanApRequest();
        apRequest.msgType = "CONFIG_REQ";
        apRequest.userAccessToken = accessToken;
        if (!TextUtils.isEmpty(SDKConfig.DEVICE_KEY))
            apRequest.KEY = SDKConfig.DEVICE_KEY;
        else
            apRequest.KEY = accessToken.substring(0,16);

        LanApRequest.Wifi wifi = new LanApRequest.Wifi();
        wifi.ssid = wifiSsid;
        wifi.password = wifiPwd;
        deviceConnWifi = wifi;
        apRequest.WIFI = wifi;

        LanApRequest.ClientMsg clientMsg = new LanApRequest.ClientMsg();
        clientMsg.type = id;
        clientMsg.bothwayKey = key;
        apRequest.clientMsg = clientMsg;

        apRequest.deviceType = wifiEncrypt;
        apRequest.timeZone = com.solmeno.id3.sdk.utils.Utils.getCurrentTimeZone();
        apRequest.domainName = SDKConfig.DOMAIN_DEVICE;

        lanApRequest = apRequest;
        open();
        receive();

        if (isFactory) {
            startDeviceSearchTask();
        }else {
            startDeviceApConfigTask(apRequest);
        }
    }

    /**
     * Broadcasts an encrypted HELLO to DATA_PORT and keeps listening; a HELLO_ACK reply sets
     * deviceFound, apNetHost and the identity.
     */
    public void deviceSendHelloInLan(String userCode, String mac, String deviceTypes) {
        LanDeviceExecute lanDeviceExecute = new LanDeviceExecute();
        lanDeviceExecute.msgType = "HELLO";
        lanDeviceExecute.deviceMac = mac;
        lanDeviceExecute.deviceType = deviceTypes;
        open();
        receive();
        send(SDKConfig.LAN_BROADCAST_HOST, DATA_PORT,AESUtils.encryptAES(JSONUtils.toJson(lanDeviceExecute).getBytes(),AESUtils.getKey(userCode)));
    }

    /**
     * Broadcasts an encrypted Config message naming the device on DATA_PORT and leaves the
     * listener running for replies.
     */
    public void deviceSendConfigInLan(String userCode, String mac, String deviceTypes) {
        LanDeviceExecute lanDeviceExecute = new LanDeviceExecute();
        lanDeviceExecute.msgType = "Config";
        lanDeviceExecute.deviceMac = mac;
        lanDeviceExecute.deviceType = deviceTypes;
        open();
        receive();
        send(SDKConfig.LAN_BROADCAST_HOST, DATA_PORT, AESUtils.encryptAES(JSONUtils.toJson(lanDeviceExecute).getBytes(),AESUtils.getKey(userCode)));
    }


    /**
     * Starts a Wi-Fi change for a device, and is rejected while a flow is active. The request
     * carries a client message with type and bothwayKey. With isFactory the device is found by
     * broadcast first, and the saved request is sent after it answers.
     */
    public void deviceWifiSet(String ssid,String password,String deviceCode,String deviceType,int type,String[] key, boolean isFactory) {
        if(timerOut > 0) {
            if (null != sdkListener) {
                sdkListener.didDeviceWifiSetResult(false,ApiException.error("30111",null), null, null);
            }
            return;
        }
        apConfig = false;
        apNetHost = SDKConfig.LAN_AP_HOST;
        timerOut = TIMEOUT;
        LanWIFISetRequest lanWIFISetRequest = new LanWIFISetRequest();
        lanWIFISetRequest.msgType = "WIFI_SET";
        LanApRequest.Wifi wifi = new LanApRequest.Wifi();
        wifi.ssid = ssid;
        wifi.password = password;
        deviceConnWifi = wifi;
        lanWIFISetRequest.WIFI = wifi;
        LanApRequest.ClientMsg clientMsg = new LanApRequest.ClientMsg();
        clientMsg.type = type;
        clientMsg.bothwayKey = key;
        lanWIFISetRequest.clientMsg = clientMsg;

        lanWIFISetRequest.deviceType = deviceType;

        this.lanWIFISetRequest = lanWIFISetRequest;
         open();
        receive();

        if (isFactory) {
            startDeviceSearchTask();
        }else {
            startDeviceWifiSetTask(lanWIFISetRequest);
        }
    }

    /**
     * Same flow as the seven-argument deviceWifiSet, but the request carries no client message.
     */
    public void deviceWifiSet(String ssid,String password,String deviceCode,String deviceTypes, boolean isFactory) {
        if(timerOut > 0) {
            if (null != sdkListener) {
                sdkListener.didDeviceWifiSetResult(false,ApiException.error("30111",null), null, null);
            }
            return;
        }
        apConfig = false;
        apNetHost = SDKConfig.LAN_AP_HOST;
        timerOut = TIMEOUT;
        LanWIFISetRequest lanWIFISetRequest = new LanWIFISetRequest();
        lanWIFISetRequest.msgType = "WIFI_SET";
        LanApRequest.Wifi wifi = new LanApRequest.Wifi();
        wifi.ssid = ssid;
        wifi.password = password;
        deviceConnWifi = wifi;
        lanWIFISetRequest.WIFI = wifi;
        lanWIFISetRequest.deviceType = deviceTypes;

        this.lanWIFISetRequest = lanWIFISetRequest;
        open();
        receive();

        if (isFactory) {
            startDeviceSearchTask();
        }else {
            startDeviceWifiSetTask(lanWIFISetRequest);
        }
    }
}
