/*
 * Keeps a UDP multicast link to LAN devices: one socket bound to a local port receives JSON
 * datagrams and sends queued JSON packs to the group address on another port. start() opens the
 * socket on a pool thread and then starts three loops: a receiver that fills receiveQueue, a
 * consumer that drains it into dealWithData, and a sender that drains sendQueue. Incoming messages
 * update the tokenMap cache and the stored Device records through DataManager, and results reach
 * the SDKListener on mainHandler's thread. Shared state (socket, isStart, tasks, pool) is guarded
 * by monitor. A send or receive IOException while running tears the socket down and calls start()
 * again.
 */
package com.solmeno.id3.sdk;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;

import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.utils.JSONUtils;
import com.solmeno.id3.sdk.utils.Utils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

 class MulticastManager{

    /**
     * Outgoing datagrams go to this port on the group address, while the socket itself is bound to
     * bindPort, so replies must arrive on bindPort.
     */
    private static final int targetPort = 32100;
    private static final int bindPort = 32101;

    private static final String wifiMulticastLockTag = "conn.multicast.tag";

    /**
     * Created once and kept non-reference-counted, so a single release() undoes any number of
     * acquire() calls.
     */
    private WifiManager.MulticastLock multicastLock;

    private static final String TAG = "ID3SDK-multicast";

    private static MulticastManager instance;
    /**
     * Lazily creates the single instance on first call; init() must still be called before start()
     * so callbacks have a Handler.
     */
    public static MulticastManager getInstance() {
        if (instance == null) {
            synchronized (MulticastManager.class) {
                if (instance == null) {
                    instance = new MulticastManager();
                }
            }
        }
        return instance;
    }

    /**
     * Resolved from SDKConfig.LAN_MULTICAST_GROUP in start(); release() leaves this group before
     * closing the socket.
     */
    private InetAddress broadcastAddress;
    private SDKListener sdkListener;

    /**
     * Lets acquireMulticastLock return early on repeated starts; cleared only by
     * releaseMulticastLock.
     */
    private boolean isAlreadyMulticastAcquired;

    /**
     * 接收队列
     */
    private BlockingQueue<String> receiveQueue = new LinkedBlockingQueue<>(100);

    /**
     * 发送队列
     */
    private BlockingQueue<Pack> sendQueue = new LinkedBlockingQueue<>(50);
    /**
     * Read once when the class loads, so later changes in LanControl do not reach these defaults.
     */
    private static int PACK_SEND_COUNT =  LanControl.getPackSendCount();
    /**
     * 每一个包发送间隔时间ms
     */
    private static int PACK_SEND_SPAN_TIME = LanControl.getPackSendSpanTime();

    /**
     * One queued outgoing message: the JSON text and how many times the sender loop may transmit
     * it.
     */
    public class Pack{
        public String jsonData;
        public int sendCount = PACK_SEND_COUNT;

        public Pack(String jsonData) {
            this.jsonData = jsonData;
        }

        /**
         * sendCount is the upper bound on transmissions; an acknowledgement with the same msgId
         * can end the repeats early.
         */
        public Pack(int sendCount, String jsonData) {
            this.jsonData = jsonData;
            this.sendCount = sendCount;
        }
    }

    private Context context;

    private Handler mainHandler;

    /**
     * Holds the msgId of the pack currently being repeated; dealWithData sets it to null when a
     * matching ack arrives, which stops the sender's repeat loop.
     */
    private AtomicReference<String> sendReference = new AtomicReference<>();

    /**
     * Maps a lowercased device mac to the token from its Heartbeat or GetDeviceListAck, read back
     * by getMainDeviceToken.
     */
    private Map<String, String> tokenMap = new ConcurrentHashMap<>();

    private MulticastSocket multicastSocket;
    /**
     * Futures of every submitted loop, so release() can cancel them all with interruption.
     */
    private ArrayList<Future> tasks = new ArrayList<>();
    private ExecutorService threadBool;

    private Object multicastMonitor = new Object();

    private MulticastManager() {

    }

    /**
     * new Handler() binds to the Looper of the calling thread, so calling this from the main
     * thread makes every listener callback run there; it throws if that thread has no Looper.
     */
    public void init(final Context context) {
        this.context = context;
        mainHandler = new Handler();
    }

    /**
     * Tears everything down under the same monitor as start(), so a start cannot interleave with
     * it.
     */
    public void release() {
        synchronized (monitor) {
            // Cleared before the socket is closed so the receiver and sender, which fail with an
            // IOException when the socket closes, see isStart false and do not restart.
            isStart = false;
            if (multicastSocket != null) {
                try {
                    multicastSocket.leaveGroup(broadcastAddress);
                } catch (Exception e) {
                }

                multicastSocket.close();
                multicastSocket = null;
            }

            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }


            // cancel(true) interrupts the consumer blocked in receiveQueue.take() and the sender
            // blocked in sendQueue.take(), ending their loops.
            for (Future t : tasks) {
                t.cancel(true);
            }

            tasks.clear();

            if (threadBool != null) {
                threadBool.shutdown();
            }

            receiveQueue.clear();
            sendQueue.clear();

            releaseMulticastLock();
        }
    }

    public void setSDKListener(SDKListener sdkListener) {
        this.sdkListener = sdkListener;
    }

    /**
     * 根据设备mac的前12位获取主设备token
     *
     * @param mac 设备mac
     */
    public String getMainDeviceToken(String mac) {
        // Requires a mac of at least 12 characters or substring throws; e.g. "AABBCCDDEEFF01"
        // gives "aabbccddeeff", matching the lowercase keys stored by heartBeat and deviceListAck.
        String mainMac = mac.substring(0, 12).toLowerCase();
        return TextUtils.isEmpty(mainMac) ? null : tokenMap.get(mainMac);
    }

    /**
     * True from the moment start() runs until release() or a failed socket setup; the consumer
     * loop runs while it is true and the error paths restart only while it is true.
     */
    private boolean isStart = false;

    private Object monitor = new Object();

    /**
     * Does nothing if already started. The socket setup runs on a pool thread rather than the
     * caller's, and any exception there only logs and resets isStart so a later start() can try
     * again.
     */
    public void start() {
        synchronized (monitor) {
            if (!isStart) {
                isStart = true;

                // A restart from an error path may find the previous socket still open; closing it
                // frees bindPort before the new socket binds to it.
                if (multicastSocket != null && !multicastSocket.isClosed()) {
                    multicastSocket.close();
                }

                if (threadBool == null || threadBool.isShutdown()) {
                    // Initialize the default thread pool
                    threadBool = Executors.newFixedThreadPool(3);
                }

                Future t = threadBool.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {

                                acquireMulticastLock();

                                // Binding to the wildcard address on bindPort receives both group
                                // traffic and datagrams sent directly to this host.
                                multicastSocket = new MulticastSocket(new InetSocketAddress(bindPort));
                                multicastSocket.setBroadcast(true);
                                //Set the TTL
                                multicastSocket.setTimeToLive(5);

                                NetworkInterface wiFiNetworkInterface = Utils.getWiFiNetworkInterface();
                                if (wiFiNetworkInterface != null) {
                                    // Pins outgoing multicast to the Wi-Fi interface when one is
                                    // found; otherwise the system default interface is used.
                                    multicastSocket.setNetworkInterface(wiFiNetworkInterface);
                                }

                                broadcastAddress = InetAddress.getByName(SDKConfig.LAN_MULTICAST_GROUP);
                                // a unicast LAN_MULTICAST_GROUP setting (runs on one machine) has no group to join
                                if (broadcastAddress.isMulticastAddress()) {
                                    multicastSocket.joinGroup(broadcastAddress);
                                }

                                //Receive their own data
                                multicastSocket.setLoopbackMode(false);

                                // Set again here because an earlier error path may have cleared it
                                // while this task was queued.
                                isStart = true;

                                // receive() also starts the consumer, so together with send()
                                // three long-running loops fill the three pool threads once this
                                // setup task returns.
                                receive();
                                send();


                                Timber.tag(TAG).i(" multicast start ok ! interface = %s, bind port = %d, group = %s", wiFiNetworkInterface, bindPort, SDKConfig.LAN_MULTICAST_GROUP);

                        } catch (Exception e) {
                            Timber.tag(TAG).e("start : %s", e.toString());
                            // Leaves the manager stopped; nothing retries automatically after a
                            // setup failure.
                            isStart = false;
                        }
                    }
                });
                tasks.add(t);
            }
        }
    }

    /**
     * 接收数据
     */
    private void receive() {

        synchronized (monitor) {
            if (threadBool == null || threadBool.isShutdown()) {
                // Initialize the default thread pool
                threadBool = Executors.newFixedThreadPool(3);
            }


            // Reads datagrams into one 100 KB buffer and copies out exactly getLength() bytes, so
            // a short packet never carries leftover bytes from a longer earlier one.
            Future task = threadBool.submit(new Runnable() {
                @Override
                public void run() {
                    // Create UDP multicast receiving data
                    byte[] buf = new byte[1024 * 100];
                    DatagramPacket recv = new DatagramPacket(buf, buf.length);
                    try {
                        // The socket reference is checked only between datagrams; release() ends a
                        // blocked receive() by closing the socket, which throws out of the loop.
                        while (multicastSocket != null) {
                            // receive
                            multicastSocket.receive(recv);
                            int length = recv.getLength();
                            byte[] receiveData = new byte[length];
                            System.arraycopy(buf, 0, receiveData, 0, length);
                            String data = new String(receiveData, 0, length, "utf-8");
                            // put blocks when the 100 queued messages are unread, which holds back
                            // further receiving until the consumer catches up.
                            receiveQueue.put(data);
                            TimberFileLogger.INSTANCE.logJson("ID3SDK-multicast",data,"receive : ",true);
                        }
                    } catch (Exception e) {
                        // Only an IOException while still started triggers a restart: wait one
                        // second, clear isStart so start() is not skipped, then start() builds a
                        // new socket and new loops from this pool thread.
                        if (e instanceof IOException && isStart) {
                            Timber.tag(TAG).e("receive data error");
                            try {
                                Thread.sleep(1 * 1000);
                            } catch (Exception e1) {

                            }
                            // 如果是局域网络中途断开需要重启
                            isStart = false;
                            start();
                        }

                        Timber.tag(TAG).e("receive error : %s",e);
              }
            }
        });
        tasks.add(task);
    }
    // Called after the synchronized block and still while receive() runs, so every receiver start,
    // including restarts, also starts a new consumer.
    consumData();
}



    /**
     * 处理接收到的数据
     */
    private void consumData() {
        synchronized (monitor) {

            if (threadBool == null || threadBool.isShutdown()) {
                // Initialize the default thread pool
                threadBool = Executors.newFixedThreadPool(3);
            }
            Future task = threadBool.submit(new Runnable() {
                @Override
                public void run() {
                    // Each message is parsed as a JSONObject; a parse or handler exception is
                    // caught per message, logged, and the loop moves on to the next one.
                    while (isStart) {
                        try {
                            String data = receiveQueue.take();
                            if(!TextUtils.isEmpty(data)){
                                JSONObject jsonObject = new JSONObject(data);
                                dealWithData(jsonObject);
                            }
                        } catch (Exception e) {
                            Timber.tag(TAG).e("consumData error :%s ", e);
                        }
                    }
                }
            });
            tasks.add(task);

        }
    }

    /**
     * Without a context or WifiManager it returns silently and the socket is opened without the
     * lock.
     */
    private void acquireMulticastLock() {
        if (context == null) return;

        WifiManager wManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wManager == null) {
            return;
        }

        synchronized (multicastMonitor) {
            if (isAlreadyMulticastAcquired) {
                return;
            }
            if (multicastLock == null) {
                multicastLock = wManager.createMulticastLock(wifiMulticastLockTag);
                multicastLock.setReferenceCounted(false);
            }

            if (!multicastLock.isHeld()) {
                multicastLock.acquire();
                Timber.tag(TAG).i("MulticastLock acquired");
            }

            isAlreadyMulticastAcquired = true;
        }
    }

    /**
     * Sets the lock to null so the next acquire creates a fresh one.
     */
    private void releaseMulticastLock() {
        synchronized (multicastMonitor) {
            if (multicastLock != null) {
                multicastLock.release();
                multicastLock = null;
            }
            isAlreadyMulticastAcquired = false;

            Timber.tag(TAG).i("multicastLock & wifiLock release");
        }
    }

    /**
     * 发送数据
     */
    private void send() {

        synchronized (monitor) {
            if (threadBool == null || threadBool.isShutdown()) {
                // Initialize the default thread pool
                threadBool = Executors.newFixedThreadPool(3);
            }

            // Sends every pack to the group address at targetPort, then logs a copy of it with any
            // AccessToken value passed through Utils.encryptionString.
            Future task = threadBool.submit(new Runnable() {
                @Override
                public void run() {
                    // Create a UDP packet and send data to the specified address and port
                    InetSocketAddress targetSocketAddress = new InetSocketAddress(SDKConfig.LAN_MULTICAST_GROUP, targetPort);
                    try {
                        while (multicastSocket != null) {
                            // take() blocks until a pack is queued, or until release() interrupts
                            // this thread, which lands in the catch below without a restart
                            // because the exception is not an IOException.
                            Pack pack = sendQueue.take();
                            if (pack != null && !TextUtils.isEmpty(pack.jsonData)) {
                                byte[] buf = pack.jsonData.getBytes("utf-8");
                                DatagramPacket send = new DatagramPacket(buf, buf.length, targetSocketAddress);



                                JSONObject sendJson = new JSONObject(pack.jsonData);
                                // A pack without msgId leaves sendReference as it was; if that is
                                // null the repeat loop below stops after one transmission.
                                String id = sendJson.optString("msgId");

                                if (!TextUtils.isEmpty(id)) {
                                    sendReference.set(id);
                                }


                                // Send, wait, then check for an ack: with a count of 3 and an ack
                                // arriving during the first wait, only one datagram goes out; with
                                // no ack, all 3 go out, each followed by a wait.
                                for (int i = 0; i < pack.sendCount; i++) {
                                    multicastSocket.send(send);
                                    Thread.sleep(PACK_SEND_SPAN_TIME);
                                    if (sendReference.get() == null) {
                                        break;
                                    }
                                }

                                if (!pack.jsonData.isEmpty()) {
                                    JSONObject jsonObject = new JSONObject(pack.jsonData);
                                    if (jsonObject.has("AccessToken") ){
                                        // Only the logged copy is changed; the datagram was
                                        // already built from the original text.
                                        String subAccessToken = Utils.encryptionString(jsonObject.getString("AccessToken"),8,8);
                                        jsonObject.put("AccessToken",subAccessToken);
                                    }
                                    if (Utils.isDebug()){
                                        Timber.tag(TAG).i("send : %s", jsonObject);
                                    }
                                    else{
                                        Timber.tag(TAG).i("send : %s", jsonObject);
                                    }

                                }
                                else{
                                    Timber.tag(TAG).i("send : %s", pack.jsonData);
                                }
                            }
                        }
                    } catch (Exception e) {
                        if (e instanceof IOException&&isStart) {
                            Timber.tag(TAG).e("send data error");
                            try {
                                Thread.sleep(1 * 1000);
                            } catch (Exception e1) {

                            }

                            isStart = false;
                            start();
                        }

                        Timber.tag(TAG).e("send error %s", e);
                }
            }
        });
        tasks.add(task);
    }
}

    /**
     * 发送数据
     *
     * @param jsonData
     */
    public void send(String jsonData) {
        // Uses the default repeat count read from LanControl at class load.
        send(jsonData, PACK_SEND_COUNT);
    }



    /**
     * 发送数据
     *
     * @param jsonData json字符串
     * @param count    发送次数
     */
    public void send(String jsonData, int count) {
        // Empty or null text is dropped. offer does not block, so when 50 packs are already queued
        // the new pack is discarded without any error.
        if (!TextUtils.isEmpty(jsonData)) {
            sendQueue.offer(new Pack(count, jsonData));
        }
    }

    /**
     * 对接收到的JSON字符串根据不同的类型做出不同的解析与回调
     *
     * @param jsonObject
     */
    private void dealWithData(JSONObject jsonObject) {
        if (jsonObject != null) {
            // optString returns "" for a missing field, so a message without msgType falls to
            // default and is ignored.
            String msgType = jsonObject.optString("msgType");
            String msgId = jsonObject.optString("msgId"); // Message ID, command return data
            // The three ack types whose msgId equals the pack being repeated clear sendReference,
            // ending that pack's retransmission; other messages never affect it.
            switch (msgType) {
                case "Heartbeat":
                    //Network heartbeat, broadcast periodically by the device
                    heartBeat(jsonObject);
                    break;
                case "GetDeviceListAck":
                    deviceListAck(jsonObject);
                    break;
                case "ReadDeviceAck":
                    //Read all devices return
                    if (!TextUtils.isEmpty(msgId)) {
                        if (msgId.equals(sendReference.get())) {
                            sendReference.set(null);
                        }
                    }
                    readDeviceAck(jsonObject);
                    break;
                case "SceneExecAck":
                    //The scene successfully returns
                    if (!TextUtils.isEmpty(msgId)) {
                        if (msgId.equals(sendReference.get())) {
                            sendReference.set(null);
                        }
                    }
                    sceneExecAck(jsonObject);
                    break;
                case "WriteDeviceAck":
                    //The devices are issued, effectively canceling each other


                    if (!TextUtils.isEmpty(msgId)) {
                        if (msgId.equals(sendReference.get())) {
                            sendReference.set(null);
                        }
                    }
                    writeDeviceAck(jsonObject);
                    break;
                case "Report":
                    //Device change report
                    report(jsonObject);
                    break;
                case "UpgradeAck":
                    //Upgrade feedback
                    UpgradeAck(jsonObject);
                    break;
                case "NewDevice":
                    //Subdevices join the network to report
                    newDevice(jsonObject);


                default:
                    break;
            }
        }
    }

    /**
     * 获取设备列表返回
     *
     * @param jsonObject
     */
    private void deviceListAck(JSONObject jsonObject) {
        // Handles a device-list reply: caches the replying device's token, then marks each listed
        // device online and reports it to the listener.
        if (jsonObject != null) {

            String mac = jsonObject.optString("mac");
            String token = jsonObject.optString("token");

            // Cache the token by MAC
            if (!TextUtils.isEmpty(mac) && !TextUtils.isEmpty(token)) {
                // Stored under the lowercased mac so getMainDeviceToken's lowercase lookup finds
                // it.
                tokenMap.put(mac.toLowerCase(), token);
            }


            // The JSON array holds the subdevice list
            JSONArray devices = jsonObject.optJSONArray("data");
            if (devices != null) {
                ArrayList<Device> childDevices = new ArrayList<>();
                for (int i = 0; i < devices.length(); i++) {
                    JSONObject child = devices.optJSONObject(i);
                    if (child != null) {
                        String childMac = child.optString("mac");
                        String deviceType = child.optString("deviceType");
                        if (!TextUtils.isEmpty(childMac)) {
                            // Reuses the stored record when one exists so its cached device data
                            // and other fields are kept.
                            Device childDevice = DataManager.getInstance().getDevice(childMac);
                            if (childDevice == null) {
                                // Save only the MAC address
                                childDevice = new Device();
                                childDevice.setMac(childMac);
                            }
                            childDevice.setDeviceOnline(1);
                            if (!TextUtils.isEmpty(deviceType)) {
                                childDevice.setDeviceType(deviceType);
                            }

                            // Compared ignoring case; only the entry whose mac matches the
                            // replying device's own mac is saved here.
                            if (!mac.equalsIgnoreCase(childMac)) {
                                childDevices.add(childDevice);
                            } else {
                                DataManager.getInstance().saveDevice(childDevice);
                            }

                            if (sdkListener != null) {
                                // didDeviceOnline is posted for every listed entry, including the
                                // replying device itself.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sdkListener.didDeviceOnline(childMac, deviceType);
                                    }
                                });
                            }
                        }
                    }
                }
              }
          }
     }




    /**
     * 心跳数据包，主要包含存在与不存在，都是广播发出
     *
     * @param jsonObject
     */
    private void heartBeat(JSONObject jsonObject) {
        // A heartbeat without both mac and token is ignored completely: no token cache, no online
        // flag, no state callback.
        if (jsonObject != null) {
            String mac = jsonObject.optString("mac");
            String deviceType = jsonObject.optString("deviceType");

            String token = jsonObject.optString("token");
            if (!TextUtils.isEmpty(mac) && !TextUtils.isEmpty(token)) {
                tokenMap.put(mac.toLowerCase(), token);


                Device mainDevice = DataManager.getInstance().getDevice(mac);
                if (mainDevice == null) {
                    mainDevice = new Device();
                    mainDevice.setMac(mac);
                }
                mainDevice.setDeviceOnline(1);
                if (!TextUtils.isEmpty(deviceType)) {
                    mainDevice.setDeviceType(deviceType);
                }

                final String data = jsonObject.optString("data");
                final String deviceMac = mac;
                final String finalDeviceType = deviceType;
                final Device finalMainDevice = mainDevice;
                doDeviceState(data, deviceMac, finalDeviceType, finalMainDevice, false);
            }
        }
    }

    /**
     * Merges a device's reported fields into its stored state. Both the new data and the stored
     * getDeviceData() text are parsed into ordered maps, each new key overwrites the cached value
     * and also becomes one Cmd, then the merged JSON is saved off-thread and the listener is told.
     * isAck picks didDeviceStatusReceive for read or write acks and didDeviceDataReceive for
     * heartbeats and reports.
     */
    private void doDeviceState(String data, final String deviceMac, final String deviceType, Device device, final boolean isAck) {
        // Callback the state of the device and update the device for the new state
        final ArrayList<Cmd.DataCmd<Object>> onReceiveCmd = new ArrayList<>();
        LinkedHashMap<String, Object> dataMap = JSONUtils.fromJson(data, new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        LinkedHashMap<String, Object> cacheMap = JSONUtils.fromJson(device.getDeviceData(), new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        // A device with no stored data starts from an empty map, so the saved state equals the
        // incoming data.
        if (cacheMap == null) {
            cacheMap = new LinkedHashMap<>();
        }
        // Example: cache {"power":0,"level":3} and data {"power":1} give a saved cache
        // {"power":1,"level":3} and a callback list holding only the power command.
        for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
            cacheMap.put(entry.getKey(), entry.getValue());
            onReceiveCmd.add(Cmd.Factory.createCmd(entry.getKey(), entry.getValue()));
        }

        String json = JSONUtils.toJson(cacheMap);
        device.setDeviceData(json);

        // The save runs through DataManager.asyncOperate, so it may finish before or after the
        // listener callback.
        DataManager.getInstance().asyncOperate(device, new Function<Device, Object>() {
            @Override
            public Object apply(@NonNull Device device) {
                DataManager.getInstance().saveDevice(device);
                return true;
            }
        });


        if (sdkListener != null) {
            // The listener is called on the Handler's thread 100 ms later with the commands built
            // from this message only, not the whole cached state.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAck) {
                        sdkListener.didDeviceStatusReceive(deviceMac, deviceType, onReceiveCmd);
                    }else{
                        sdkListener.didDeviceDataReceive(deviceMac,deviceType, onReceiveCmd);
                    }
                }
            }, 100);
        }
    }


     /**
     * 新设备加入网络的时候上报
     *
     * @param jsonObject
     */
    private void newDevice(JSONObject jsonObject) {
        if (jsonObject != null) {
            final String mac = jsonObject.optString("mac");
            final String deviceType = jsonObject.optString("deviceType");
            final JSONObject data = jsonObject.optJSONObject("data");
        }
    }

    /**
     * 读取设备返回
     *
     * @param jsonObject
     */
    private void readDeviceAck(JSONObject jsonObject) {
        if (jsonObject != null) {
            final String mac = jsonObject.optString("mac");
            final String deviceType = jsonObject.optString("deviceType");
            // A reply without a mac is ignored; one with a mac marks the device online and goes
            // through doDeviceState as an ack.
            if (!TextUtils.isEmpty(mac)) {
                Device device = DataManager.getInstance().getDevice(mac);
                if (device == null) {
                    // Save only the MAC address
                    device = new Device();
                    device.setMac(mac);
                }
                device.setDeviceOnline(1);
                if (!TextUtils.isEmpty(deviceType)) {
                    device.setDeviceType(deviceType);
                }
                final String data = jsonObject.optString("data");
                final String deviceMac = mac;
                final String finalDeviceType = deviceType;
                final Device finalDevice = device;
                doDeviceState(data, deviceMac, finalDeviceType, finalDevice, true);
            }
        }
    }

    /**
     * 发送 通知返回，主要用于返回是否成功
     *
     * @param jsonObject
     */
    private void writeDeviceAck(JSONObject jsonObject) {
        // A write ack is handled exactly like a read ack, so it too updates cached state and fires
        // didDeviceStatusReceive.
        readDeviceAck(jsonObject);
    }


    /**
     * 重要返回 包含 数据变化 通知
     *
     * @param jsonObject
     */
    private void report(JSONObject jsonObject) {
        if (jsonObject != null) {
            final String mac = jsonObject.optString("mac");
            final String deviceType = jsonObject.optString("deviceType");

            if (!TextUtils.isEmpty(mac)) {
                // Unlike heartbeats and acks, a report does not set the online flag; it only
                // merges the data and fires didDeviceDataReceive.
                Device device = DataManager.getInstance().getDevice(mac);
                if (device == null) {
                    // Save only the MAC address
                    device = new Device();
                    device.setMac(mac);
                }
                if (!TextUtils.isEmpty(deviceType)) {
                    device.setDeviceType(deviceType);
                }
                final String data = jsonObject.optString("data");
                final String deviceMac = mac;
                final String finalDeviceType = deviceType;
                final Device finalDevice = device;
                doDeviceState(data, deviceMac, finalDeviceType, finalDevice, false);
            }
        }
     }
    /**
     * 升级反馈
     *
     * @param jsonObject
     */
    private void UpgradeAck(JSONObject jsonObject) {
        if (jsonObject == null) return;
        final String mac = jsonObject.optString("mac");

        if (TextUtils.isEmpty(mac)) return;

        // actionResult is "" when missing, which matches none of the branches below, so nothing is
        // reported.
        String actionResult = jsonObject.optString("actionResult");
        final SDKListener listener = sdkListener;
        if (listener == null) return;
        if (actionResult.equals("Success")) { // Successful upgrade
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.didDeviceVersionUpdate(true,null, mac,"");
                }
            });

        } else if (actionResult.equals("Failure")) { // upgrade fails
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.didDeviceVersionUpdate(false,null, mac,"");
                }
            });

        } else if (actionResult.contains("%")) { // Upgrade progress
            // The text around "%" must be an integer: "45%" gives 45, while "4.5%" throws
            // NumberFormatException, which the consumer loop catches and logs.
            final int pro = Integer.parseInt(actionResult.replace("%", ""));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.didDeviceVersionUpdateProgress(null,mac, "", pro);
                }
            });
        }
    }

    /**
     * The scene performs the response
     *
     * @param jsonObject
     */
    private void sceneExecAck(JSONObject jsonObject) {
    }

}
