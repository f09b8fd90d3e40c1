/*
 * Builds JSON messages for devices on the local network and hands each to MulticastManager.send
 * with a repeat count. The message types are GetDeviceList, WriteDevice, ReadDevice, SceneExec and
 * Join. Shorter overloads fill in PACK_SEND_COUNT; the deviceControl and sceneExec overloads pass
 * a null id for the full overload to generate, while getDeviceList and readDeviceState generate
 * one up front. WriteDevice and SceneExec carry an access token made from a device's main token
 * and the device key. Tokens are cached per MAC and persisted with loadAccessToken and
 * saveAccessToken. Every sender swallows exceptions and returns nothing.
 */
package com.solmeno.id3.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.sdk.utils.ContextFileUtils;
import com.solmeno.id3.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import timber.log.Timber;

class LanControl {
    private static String TAG = "ID3SDK-lan_control";
    /**
     * Maps a MAC to its LAN access token. Being concurrent, it cannot hold null values, and
     * getAccessToken stores only non-empty tokens.
     */
    private static Map<String, String> accessTokenCache = new ConcurrentHashMap<>();
    private static MulticastManager multicastManager = MulticastManager.getInstance();

    private static int PACK_SEND_COUNT = 3;    //默认每条局域网报文发送3次
    private static int PACK_SEND_SPAN_TIME = 500; //默认每条局域网报文间隔500毫秒发送

    public LanControl() {
    }

    public static int getPackSendCount() {
        return PACK_SEND_COUNT;
    }

    /**
     * Exposed for callers. The senders here pass only a repeat count to send, never this interval.
     */
    public static int getPackSendSpanTime() {
        return PACK_SEND_SPAN_TIME;
    }

    public static void getDeviceList() {
        getDeviceList(Utils.generateTimeBasedMsgId());
    }

    public static void getDeviceList(String msgId) {
        getDeviceList(msgId, PACK_SEND_COUNT);
    }

    /**
     * An empty msgId drops the request instead of generating an id, unlike deviceControl and
     * sceneExec.
     */
    public static void getDeviceList(String msgId, int packCount) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }

        try {
            JSONObject request = new JSONObject();
            request.put("msgType", "GetDeviceList");
            request.put("msgID", msgId);
            multicastManager.send(request.toString(), packCount);
        } catch (Exception e) {
        }
    }

    public static void deviceControl(String mac, String deviceType,
                                     ArrayList<Cmd.DataCmd> cmds) {
        deviceControl(mac, deviceType, cmds, null);
    }

    public static void deviceControl(String mac, String deviceType,
                                     ArrayList<Cmd.DataCmd> cmds, String msgId) {
        deviceControl(mac, deviceType, cmds, msgId, PACK_SEND_COUNT);
    }

    public static void deviceControl(String mac, String deviceType,
                                     ArrayList<Cmd.DataCmd> cmds,
                                     String msgId, int packCount) {
        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(deviceType) || cmds == null || cmds.isEmpty()) {
            return;
        }

        // A missing token aborts before any JSON is built. The token is looked up again when the
        // request is filled, and each lookup regenerates and re-caches it while a main token is
        // known.
        if (TextUtils.isEmpty(getAccessToken(mac))) {
            Timber.tag(TAG).i("deviceControl[%s]  ，" +
                    " access token can not get", mac);
            return;
        }

        try {
            JSONObject request = new JSONObject();
            request.put("msgType", "WriteDevice");
            request.put("mac", mac);
            request.put("deviceType", deviceType);
            request.put("AccessToken", getAccessToken(mac));
            request.put("msgID", TextUtils.isEmpty(msgId) ? Utils.generateTimeBasedMsgId() : msgId);
            JSONObject data = new JSONObject();
            // Each command becomes a field of data named by getName. A repeated name overwrites
            // the earlier one, so the last command wins.
            for (Cmd.DataCmd cmd : cmds) {
                data.put(cmd.getName(), cmd.getData());
            }

            request.put("data", data);

            multicastManager.send(request.toString(), packCount);
        } catch (Exception e) {
        }
    }

    public static void readDeviceState(String mac, String deviceType) {
        readDeviceState(mac, deviceType, Utils.generateTimeBasedMsgId(), PACK_SEND_COUNT);
    }

    public static void readDeviceState(String mac, String deviceType, String msgId) {
        readDeviceState(mac, deviceType, msgId, PACK_SEND_COUNT);
    }

    /**
     * Read requests carry no access token. msgId goes in as given; with null, JSONObject.put
     * removes the key, so the request has no msgID field.
     */
    public static void readDeviceState(String mac, String deviceType, String msgId, int packCount) {
        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(deviceType)) {
            return;
        }

        try {
            JSONObject request = new JSONObject();
            request.put("msgType", "ReadDevice");
            request.put("mac", mac);
            request.put("deviceType", deviceType);
            request.put("msgID", msgId);
            multicastManager.send(request.toString(), packCount);
        } catch (Exception e) {
        }
    }

    public static void sceneExec(String sceneCode) {
        sceneExec(sceneCode, null);
    }

    public static void sceneExec(String sceneCode, String msgId) {
        sceneExec(sceneCode, msgId, PACK_SEND_COUNT);
    }

    /**
     * Uses the token of the first rule with a mac key whose MAC yields a non-null token; a null
     * token moves on to the next rule. A rule whose mac is empty aborts the whole call. Example:
     * for rules {mac:A} with no main token yet and {mac:B} with one, A gives null and B's token is
     * sent. If getScene returns null, the exception ends in the catch and nothing is sent.
     */
    public static void sceneExec(String sceneCode, String msgId, int packCount) {
        if (TextUtils.isEmpty(sceneCode)) {
            return;
        }

        try {
            Scene scene = DataManager.getInstance().getScene(sceneCode);
            String token = "";
            for (LinkedHashMap<String, Object> rule : scene.getRules()) {
                if (rule != null && rule.containsKey("mac")) {
                    String mac = (String) rule.get("mac");
                    if (TextUtils.isEmpty(mac)) {
                        Timber.tag(TAG).i("The scene %s hon't have device rules", sceneCode);
                        return;
                    }

                    token = getAccessToken(mac);

                    if (token != null) {
                        break;
                    }
                }
            }

            if (TextUtils.isEmpty(token)) {
                Timber.tag(TAG).i("sceneExe[%s] ，" +
                        " access token can not get", sceneCode);
                return;
            }

            JSONObject request = new JSONObject();
            request.put("msgType", "SceneExec");
            request.put("AccessToken", token);
            request.put("msgID", TextUtils.isEmpty(msgId) ? Utils.generateTimeBasedMsgId() : msgId);
            JSONObject data = new JSONObject();
            data.put("sceneCode", sceneCode);
            request.put("data", data);

            multicastManager.send(request.toString(), packCount);
        } catch (Exception e) {
        }
    }

    /**
     * Join requests carry no token. action goes into data.type, and deviceType appears both at the
     * top level and inside data. No overload supplies defaults.
     */
    public static void joinDevice(String mac, String deviceType,
                                  int action, String msgId, int packCount) {
        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(deviceType)) {
            return;
        }

        try {
            JSONObject request = new JSONObject();
            request.put("msgType", "Join");
            request.put("mac", mac);
            request.put("deviceType", deviceType);
            request.put("msgID", msgId);
            JSONObject data = new JSONObject();
            data.put("type", action);
            data.put("deviceType", deviceType);
            request.put("data", data);

            multicastManager.send(request.toString(), packCount);
        } catch (Exception e) {
        }
    }

    /**
     * A cached token is returned only when it still parses with the current device key and no main
     * token is known for the MAC. Whenever a main token is known, a new token is generated from it
     * and replaces the cached one. Example: with T cached for A, no main token and T parsing, T is
     * returned; once main token M appears, the token from M and the key is returned and cached.
     */
    private static String getAccessToken(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return null;
        }

        String currMainToken = MulticastManager.getInstance().getMainDeviceToken(mac);

        if (accessTokenCache.containsKey(mac)) {
            String token = accessTokenCache.get(mac);
            if (!TextUtils.isEmpty(Utils.parseLanControlAccessToken(token, getDeviceKey()))
                    && TextUtils.isEmpty(currMainToken)) {
                return token;
            }
        }


        if (TextUtils.isEmpty(currMainToken)) {
            Timber.tag(TAG).i("device[%s] token is empty, Maybe Heartbeat/GetDeviceListAck pack not received.", mac);
            return null;
        }

        String token = Utils.generateLanControlAccessToken(currMainToken, getDeviceKey());

        if (!TextUtils.isEmpty(token)) {
            accessTokenCache.put(mac, token);
        }

        return token;
    }

    // falls back to the first 16 characters of the SDK access token
    private static String getDeviceKey() {
        // SDKConfig.DEVICE_KEY takes precedence when set. The fallback needs a token longer than
        // 16 characters, so a token of exactly 16 leaves the configured value, empty or null, as
        // the key.
        String deviceKey = SDKConfig.DEVICE_KEY;
        if (TextUtils.isEmpty(deviceKey)) {
            String token = ID3Sdk.getInstance().getAccessToken();
            if (token != null && token.length() > 16) {
                deviceKey = token.substring(0, 16);
            }
        }

        return deviceKey;
    }

    /**
     * Merges saved tokens into the cache. A saved entry replaces any token already cached for the
     * same MAC.
     */
    public static void loadAccessToken(Context context) {
        Map<String, String> cache = ContextFileUtils.readLanControlAccessToken(context);
        if (cache != null) {
            accessTokenCache.putAll(cache);
        }
    }

    /**
     * Writes the whole cache. LifecycleHandler calls this when the last started activity stops.
     */
    public static void saveAccessToken(Context context) {
        ContextFileUtils.saveLanControlAccessToken(context, accessTokenCache);
    }
}
