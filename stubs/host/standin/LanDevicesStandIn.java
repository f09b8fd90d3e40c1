package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

/**
 * Stand-in for the hubs and Wi-Fi devices on the LAN that lets the app run here; not real devices.
 * <p>
 * A plain UDP responder on 127.0.0.1 answering the JSON that UdpManager, MulticastManager and
 * LanControl send (run and test settings point their fixed addresses 10.10.2.1, 238.0.0.18 and
 * 255.255.255.255 at 127.0.0.1):
 * <ul>
 * <li>port 32000 (SoftAP): CONFIG_REQ/Config/Join → CONFIG_ACK, WIFI_SET → WIFI_ACK, a search → HELLO_ACK,
 * answered to the sender;</li>
 * <li>port 32100, plain JSON (multicast): GetDeviceList → GetDeviceListAck per hub/Wi-Fi device,
 * ReadDevice → ReadDeviceAck, WriteDevice → WriteDeviceAck then Report, SceneExec → SceneExecAck
 * (and a Report per moved device), sent to the app's port 32101, with a Heartbeat per device every
 * few seconds;</li>
 * <li>port 32100, AES (UdpManager): DEVICE_CONTROL_REQ → DEVICE_CONTROL_ACK, DEVICE_DATA_REQ →
 * DEVICE_DATA_ACK, HELLO → HELLO_ACK, Config → CONFIG_ACK, SCENE_REQ runs the scene, answered to the
 * sender, once {@link #setAes} gives the app's cipher.</li>
 * </ul>
 * The devices, their state (position, online) and scenes are those of the cloud stand-in's store, as
 * a device and the cloud share them: what the app sets over the LAN the cloud then reports, and a
 * device configured over CONFIG_REQ shows up in the cloud online, bound to the token's account.
 * Changes the cloud makes (control, scenes, firmware, new sub-devices) go out as Report, UpgradeAck
 * and NewDevice messages.
 */
public class LanDevicesStandIn {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final CloudApiStandIn cloud;
    private final InetAddress host;
    private final int apPort;
    private final int dataPort;
    private final int appPort;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();      // hub/Wi-Fi device mac -> its LAN token
    private final Map<String, String> configured = new ConcurrentHashMap<>();  // CONFIG_REQ token/type -> mac
    private final Set<String> handled = new LinkedHashSet<>();
    private volatile JsonObject apDevice;
    private volatile String clock;
    private volatile BiFunction<byte[], String, byte[]> aesEncrypt;
    private volatile BiFunction<byte[], String, byte[]> aesDecrypt;
    private int heartbeatSeconds = 10;
    private DatagramSocket apSocket;
    private DatagramSocket dataSocket;
    private ScheduledExecutorService executor;

    public LanDevicesStandIn(CloudApiStandIn cloud) throws IOException {
        this(cloud, "127.0.0.1", 32000, 32100, 32101);
    }

    public LanDevicesStandIn(CloudApiStandIn cloud, String host, int apPort, int dataPort, int appPort) throws IOException {
        this.cloud = cloud;
        this.host = InetAddress.getByName(host);
        this.apPort = apPort;
        this.dataPort = dataPort;
        this.appPort = appPort;
    }

    /** Seconds between Heartbeats (0: none); set before start. */
    public void setHeartbeatSeconds(int seconds) {
        this.heartbeatSeconds = seconds;
    }

    /**
     * The app's AES for UdpManager's data-port messages: (bytes, userCode) → bytes, as
     * AESUtils.encryptAES/decryptAES with AESUtils.getKey(userCode). The userCode is found by trying
     * the cloud's accounts.
     */
    public void setAes(BiFunction<byte[], String, byte[]> encrypt, BiFunction<byte[], String, byte[]> decrypt) {
        this.aesEncrypt = encrypt;
        this.aesDecrypt = decrypt;
    }

    public void start() throws IOException {
        apSocket = new DatagramSocket(new InetSocketAddress(host, apPort));
        dataSocket = new DatagramSocket(new InetSocketAddress(host, dataPort));
        executor = Executors.newScheduledThreadPool(3);
        executor.execute(() -> receive(apSocket, true));
        executor.execute(() -> receive(dataSocket, false));
        if (heartbeatSeconds > 0) {
            executor.scheduleAtFixedRate(this::heartbeat, heartbeatSeconds, heartbeatSeconds, TimeUnit.SECONDS);
        }
        cloud.setDeviceListener(this::fromCloud);
    }

    public void stop() {
        cloud.setDeviceListener(null);
        if (executor != null) {
            executor.shutdownNow();
        }
        if (apSocket != null) {
            apSocket.close();
        }
        if (dataSocket != null) {
            dataSocket.close();
        }
    }

    /**
     * Puts a device into AP mode (its SoftAP is up, waiting for CONFIG_REQ or WIFI_SET): a known
     * device by mac, or with mac null a new one of deviceType. Returns its mac.
     */
    public String apMode(String mac, String deviceType) {
        if (mac == null) {
            mac = hex(12);
        } else if (deviceType == null && cloud.device(mac) != null) {
            deviceType = str(cloud.device(mac), "deviceType");
        }
        apDevice = obj("mac", mac.toLowerCase(), "type", deviceType);
        return mac.toLowerCase();
    }

    /** Every hub and Wi-Fi device that is online announces itself with its token and state. */
    /** The time the last CHECK_TIME set the devices' clocks to (as sent), or null. */
    public String clock() {
        return clock;
    }

    public void heartbeat() {
        for (JsonObject d : cloud.devices()) {
            if (!d.has("_parent") && online(d)) {
                heartbeat(d);
            }
        }
    }

    // ---------------------------------------------------------------- receiving

    private void receive(DatagramSocket socket, boolean ap) {
        byte[] buf = new byte[65535];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            byte[] bytes = Arrays.copyOf(packet.getData(), packet.getLength());
            SocketAddress from = packet.getSocketAddress();
            try {
                if (ap) {
                    answerAp(json(bytes), from);
                    continue;
                }
                JsonObject plain = null;
                if (bytes.length > 0 && bytes[0] == '{') {
                    try {
                        plain = json(bytes);
                    } catch (RuntimeException e) {
                        // AES data that happens to start with '{'
                    }
                }
                if (plain != null) {
                    answerMulticast(plain);
                } else {
                    answerData(bytes, from);
                }
            } catch (RuntimeException e) {
                // what a device does not understand it drops
            }
        }
    }

    /** SoftAP port: the device in AP mode. */
    private void answerAp(JsonObject m, SocketAddress from) {
        String type = str(m, "msgType");
        JsonObject wifi = m.get("WIFI") != null && m.get("WIFI").isJsonObject() ? m.getAsJsonObject("WIFI") : null;
        String ssid = wifi == null ? null : str(wifi, "ssid");
        if ("CONFIG_REQ".equals(type) || "Config".equals(type) || "Join".equals(type)) {
            String token = str(m, "userAccessToken");
            String deviceType = str(m, "deviceType");
            String key = token + "/" + deviceType;
            JsonObject ap = apDevice;
            String mac = ap != null ? str(ap, "mac") : configured.getOrDefault(key, hex(12));
            if (ap != null && str(ap, "type") != null) {
                deviceType = str(ap, "type");
            }
            cloud.deviceConfigured(token, mac, deviceType, ssid);
            configured.put(key, mac);
            apDevice = null;
            send(apSocket, obj("msgType", "CONFIG_ACK", "ret", 1, "device", obj("mac", mac, "type", deviceType)), from);
            heartbeat(cloud.device(mac));
        } else if ("WIFI_SET".equals(type)) {
            JsonObject ap = apDevice;
            String mac = ap != null ? str(ap, "mac") : lastConfigured(str(m, "deviceType"));
            JsonObject d = mac == null ? null : cloud.device(mac);
            if (d == null) {
                send(apSocket, obj("msgType", "WIFI_ACK", "ret", 0), from);
                return;
            }
            cloud.deviceConfigured(null, mac, str(d, "deviceType"), ssid);
            apDevice = null;
            send(apSocket, obj("msgType", "WIFI_ACK", "ret", 1, "device", obj("mac", mac, "type", str(d, "deviceType"))), from);
            heartbeat(cloud.device(mac));
        } else {
            // a search (LanSearchRequest): the device in AP mode says hello
            JsonObject ap = apDevice;
            if (ap == null && str(m, "deviceType") != null) {
                apMode(null, str(m, "deviceType"));
                ap = apDevice;
            }
            if (ap != null) {
                send(apSocket, obj("msgType", "HELLO_ACK", "device", obj("mac", str(ap, "mac"), "type", str(ap, "type"))), from);
            }
        }
    }

    /** Multicast JSON (LanControl); answers go to the app's multicast port. */
    private void answerMulticast(JsonObject m) {
        String type = str(m, "msgType");
        String msgId = str(m, "msgID");
        String mac = str(m, "mac") == null ? null : str(m, "mac").toLowerCase();
        if (msgId != null && !firstTime(type + "/" + msgId + "/" + mac)) {
            return; // each packet is sent up to three times
        }
        JsonObject data = m.get("data") != null && m.get("data").isJsonObject() ? m.getAsJsonObject("data") : new JsonObject();
        switch (type) {
            case "GetDeviceList":
                for (JsonObject d : cloud.devices()) {
                    if (!d.has("_parent") && online(d)) {
                        JsonArray list = new JsonArray();
                        list.add(obj("mac", str(d, "mac"), "deviceType", str(d, "deviceType")));
                        for (JsonObject c : cloud.devices()) {
                            if (str(d, "mac").equals(str(c, "_parent")) && online(c)) {
                                list.add(obj("mac", str(c, "mac"), "deviceType", str(c, "deviceType")));
                            }
                        }
                        sendApp(obj("msgType", "GetDeviceListAck", "msgId", msgId, "mac", str(d, "mac"),
                                "deviceType", str(d, "deviceType"), "token", token(str(d, "mac")), "data", list));
                    }
                }
                break;
            case "ReadDevice": {
                JsonObject d = cloud.device(mac);
                if (online(d)) {
                    sendApp(obj("msgType", "ReadDeviceAck", "msgId", msgId, "mac", mac, "deviceType", str(d, "deviceType"),
                            "data", d.getAsJsonObject("_data")));
                }
                break;
            }
            case "WriteDevice": {
                JsonObject d = cloud.device(mac);
                String accessToken = str(m, "AccessToken");
                if (online(d) && accessToken != null && !accessToken.isEmpty()) {
                    sendApp(obj("msgType", "WriteDeviceAck", "msgId", msgId, "mac", mac, "deviceType", str(d, "deviceType"),
                            "data", data));
                    cloud.control(mac, data, true); // the Report follows through fromCloud
                }
                break;
            }
            case "SceneExec":
                if (cloud.runScene(str(data, "sceneCode"))) {
                    sendApp(obj("msgType", "SceneExecAck", "msgId", msgId, "data", obj("sceneCode", str(data, "sceneCode"))));
                }
                break;
            default:
                break; // Join opens a hub's pairing window; the app reads no answer to it
        }
    }

    /** UdpManager's AES messages to the data port; answers go back to the sender, encrypted. */
    private void answerData(byte[] bytes, SocketAddress from) {
        BiFunction<byte[], String, byte[]> decrypt = aesDecrypt;
        if (decrypt == null) {
            return;
        }
        JsonObject m = null;
        String userCode = null;
        List<String> candidates = new ArrayList<>(cloud.userCodes());
        candidates.add("");
        for (String candidate : candidates) {
            try {
                m = json(decrypt.apply(bytes, candidate));
                userCode = candidate;
                break;
            } catch (RuntimeException e) {
                // not this account's key
            }
        }
        if (m == null) {
            return;
        }
        String type = str(m, "msgType");
        String mac = str(m, "deviceMac") == null ? null : str(m, "deviceMac").toLowerCase();
        JsonObject d = mac == null ? null : cloud.device(mac);
        switch (type) {
            case "DEVICE_CONTROL_REQ":
            case "DEVICE_DATA_REQ": {
                if (!online(d)) {
                    return;
                }
                JsonObject state = "DEVICE_CONTROL_REQ".equals(type) && m.get("deviceData") != null
                        && m.get("deviceData").isJsonObject()
                        ? cloud.control(mac, m.getAsJsonObject("deviceData"), true) : d.getAsJsonObject("_data");
                sendEncrypted(obj("msgType", type.replace("_REQ", "_ACK"), "sn", m.get("sn"), "deviceMac", mac,
                        "deviceType", str(d, "deviceType"), "deviceData", state), userCode, from);
                break;
            }
            case "HELLO":
            case "Config":
                if (online(d)) {
                    JsonObject device = obj("mac", mac, "type", str(d, "deviceType"));
                    sendEncrypted("HELLO".equals(type) ? obj("msgType", "HELLO_ACK", "device", device)
                            : obj("msgType", "CONFIG_ACK", "ret", 1, "device", device), userCode, from);
                }
                break;
            case "SCENE_REQ":
                cloud.runScene(str(m, "sceneCode"));
                break;
            case "CHECK_TIME":
                clock = str(m, "time"); // the devices set their clocks; no answer
                break;
            default:
                break;
        }
    }

    /** What the cloud changed on a device reaches the app as the device reports it. */
    private void fromCloud(JsonObject d, String event) {
        String mac = str(d, "mac");
        switch (event) {
            case "data":
                sendApp(obj("msgType", "Report", "mac", mac, "deviceType", str(d, "deviceType"), "data", d.getAsJsonObject("_data")));
                break;
            case "upgrade":
                sendApp(obj("msgType", "UpgradeAck", "mac", mac, "deviceType", str(d, "deviceType"), "actionResult", "100%"));
                sendApp(obj("msgType", "UpgradeAck", "mac", mac, "deviceType", str(d, "deviceType"), "actionResult", "Success"));
                break;
            case "added":
                sendApp(obj("msgType", "NewDevice", "mac", mac, "deviceType", str(d, "deviceType"), "data", d.getAsJsonObject("_data")));
                sendApp(obj("msgType", "Report", "mac", mac, "deviceType", str(d, "deviceType"), "data", d.getAsJsonObject("_data")));
                break;
            default:
                break;
        }
    }

    // ---------------------------------------------------------------- helpers

    private void heartbeat(JsonObject d) {
        if (online(d)) {
            sendApp(obj("msgType", "Heartbeat", "mac", str(d, "mac"), "deviceType", str(d, "deviceType"),
                    "token", token(str(d, "mac")), "data", d.getAsJsonObject("_data")));
        }
    }

    private String token(String mac) {
        return tokens.computeIfAbsent(mac.substring(0, Math.min(12, mac.length())), k -> hex(32));
    }

    private String lastConfigured(String deviceType) {
        String mac = null;
        for (String candidate : configured.values()) {
            JsonObject d = cloud.device(candidate);
            if (d != null && (deviceType == null || deviceType.equals(str(d, "deviceType")))) {
                mac = candidate;
            }
        }
        return mac;
    }

    private synchronized boolean firstTime(String key) {
        if (!handled.add(key)) {
            return false;
        }
        if (handled.size() > 500) {
            Iterator<String> oldest = handled.iterator();
            oldest.next();
            oldest.remove();
        }
        return true;
    }

    private void sendApp(JsonObject message) {
        send(dataSocket, message, new InetSocketAddress(host, appPort));
    }

    private void sendEncrypted(JsonObject message, String userCode, SocketAddress to) {
        BiFunction<byte[], String, byte[]> encrypt = aesEncrypt;
        if (encrypt != null) {
            send(dataSocket, encrypt.apply(message.toString().getBytes(StandardCharsets.UTF_8), userCode), to);
        }
    }

    private static void send(DatagramSocket socket, JsonObject message, SocketAddress to) {
        send(socket, message.toString().getBytes(StandardCharsets.UTF_8), to);
    }

    private static void send(DatagramSocket socket, byte[] bytes, SocketAddress to) {
        try {
            socket.send(new DatagramPacket(bytes, bytes.length, to));
        } catch (IOException e) {
            // nobody listening: lost, as UDP is
        }
    }

    private static boolean online(JsonObject d) {
        return d != null && d.get("deviceOnline") != null && d.get("deviceOnline").getAsInt() == 1;
    }

    private static JsonObject json(byte[] bytes) {
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8).trim()).getAsJsonObject();
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            String k = (String) keysAndValues[i];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v != null) {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e instanceof JsonNull ? null : e.getAsString();
    }

    private static String hex(int length) {
        StringBuilder b = new StringBuilder();
        while (b.length() < length) {
            b.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return b.toString();
    }
}
