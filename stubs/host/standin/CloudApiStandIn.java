/*
 * Answers HTTP requests from an in-memory store: one Dispatcher serves both the plain and the TLS
 * MockWebServer, and answer() turns each request into form or multipart maps, then calls handle()
 * under the instance lock, which most public hooks also take, so requests and hooks never
 * interleave. handle() routes by the path after /userCenter/: exact keys first, then service
 * prefixes, then the last path segment; null becomes a 404. A thrown Fail becomes a JSON answer
 * with its retCode, and any other runtime or I/O error gives retCode 20001. Records are
 * JsonObjects whose keys starting with "_" hold owners, parents and passwords; pub() strips these
 * from everything sent out, and the hooks hand out deep copies.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/**
 * Stand-in for the cloud "userCenter" HTTP API that lets the app run here; not the real service.
 * <p>
 * An in-memory server (OkHttp's MockWebServer with a Dispatcher) on a free port of 127.0.0.1. It
 * answers the POST {@code /userCenter/...} endpoints of ApiService, form fields or multipart as
 * the app sends them, with JSON whose field names are those the {@code *Response} classes read
 * (getter {@code getFooBar()} reads field {@code fooBar}; {@code toX()} responses carry X's fields
 * at the top level). Every answer comes from what earlier requests stored: accounts with their
 * MD5 passwords, tokens, homes (area level 1) with zones (2) and rooms (3), hubs, sub-devices and
 * their state, scenes, timers, sorts, shares, feedback, messages and logs.
 * Success is {@code retCode "20000"}; an unknown token gives 20102, an expired one 20108.
 * <p>
 * Hooks for the LAN stand-in (the cloud learns devices and their state from the devices, and
 * commands them): {@link #deviceConfigured}, {@link #control}, {@link #runScene},
 * {@link #setDeviceListener}. Logos and uploads are served back under {@code /files/}.
 * <p>
 * The {@code https://DOMAIN/oauthCenter/...} endpoints (installer cases, Alexa) are answered from
 * the same store by a second server speaking TLS ({@link #startTls}), the token then coming as a
 * header where the app sends it so.
 */
public class CloudApiStandIn {

    /** Told when the cloud changes a device, as the real cloud would command it. */
    public interface DeviceListener {
        /** event: "data" (its state changed), "upgrade" (new firmware set), "added" (sub-device paired). */
        void changed(JsonObject device, String event);
    }

    /** A failed request: answered with this retCode and message. */
    private static class Fail extends RuntimeException {
        final String code;
        final JsonObject extra;

        Fail(String code, String message) {
            this(code, message, null);
        }

        Fail(String code, String message, JsonObject extra) {
            super(message);
            this.code = code;
            this.extra = extra;
        }
    }

    private static final String HUB_TYPE = "02000001";
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final MockWebServer server = new MockWebServer();
    private final MockWebServer tlsServer = new MockWebServer();

    // the store; keys starting with "_" are kept back from every answer
    private final Map<String, JsonObject> users = new LinkedHashMap<>();       // userCode -> user
    private final Map<String, JsonObject> sessions = new HashMap<>();          // accessToken -> session
    private final Map<String, JsonObject> areas = new LinkedHashMap<>();       // areaCode -> area
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();     // lower-case mac -> device
    private final Map<String, JsonObject> scenes = new LinkedHashMap<>();
    private final Map<String, JsonObject> timers = new LinkedHashMap<>();
    private final Map<String, JsonObject> sorts = new LinkedHashMap<>();
    private final Map<String, JsonObject> shares = new LinkedHashMap<>();      // shareCode -> share
    private final Map<String, JsonObject> transfers = new LinkedHashMap<>();
    private final Map<String, JsonObject> feedbacks = new LinkedHashMap<>();
    private final Map<String, JsonObject> messages = new LinkedHashMap<>();
    private final Map<String, JsonObject> versions = new HashMap<>();          // ownerCode/versionType -> version
    private final Map<String, JsonObject> policies = new HashMap<>();          // policyType -> policy
    private final Map<String, JsonObject> dataModels = new LinkedHashMap<>();  // deviceType -> data model
    private final Map<String, String> pendingCodes = new HashMap<>();          // what -> code sent by mail/SMS
    private final Map<String, String> staffCodes = new HashMap<>();            // installer code -> staff's userCode
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JsonObject> mails = new ArrayList<>();
    private final List<JsonObject> logs = new ArrayList<>();
    private DeviceListener deviceListener;
    private Consumer<String> mqSender;
    private BiPredicate<String, String> passwordV2Matcher;
    private int seq;
    private volatile boolean unreachable;

    public CloudApiStandIn() {
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return unreachable ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START) : answer(request);
            }
        };
        server.setDispatcher(dispatcher);
        tlsServer.setDispatcher(dispatcher);
    }

    public void start() throws IOException {
        start(0);
    }

    /** Starts on that port of 127.0.0.1 (0: a free one), e.g. the app's HTTP_PORT meta-data. */
    public void start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    /** Serves the same answers over TLS on that port of 127.0.0.1, with the key and certificate in keys. */
    public void startTls(int port, KeyStore keys, char[] password) throws IOException, GeneralSecurityException {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        tlsServer.useHttps(tls.getSocketFactory(), false);
        tlsServer.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public int port() {
        return server.getPort();
    }

    /** The base URL, e.g. http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void stop() throws IOException {
        server.shutdown();
        tlsServer.shutdown();
    }

    public synchronized void setDeviceListener(DeviceListener listener) {
        this.deviceListener = listener;
    }

    /** Sends an MQTT message to the apps (the broker); null: the hubs answer nothing. */
    public synchronized void setMqSender(Consumer<String> sender) {
        this.mqSender = sender;
    }

    /**
     * Checks the "v2" password form (user/checkPwd, user/login with version v2): given the value sent
     * and the stored MD5, says whether they match. Without it, a v2 password must equal the MD5.
     */
    public synchronized void setPasswordV2Matcher(BiPredicate<String, String> matcher) {
        this.passwordV2Matcher = matcher;
    }

    // ---------------------------------------------------------------- state for runs and tests

    /** What the cloud would have mailed or texted (to, what, code), oldest first. */
    public synchronized List<JsonObject> mails() {
        return copies(mails);
    }

    /** The users' messages (msgCode, msgType, content, readed, the addressee as _owner), oldest first. */
    public synchronized List<JsonObject> messages() {
        return copies(messages.values());
    }

    /** Logs uploaded by the app and device-log commands, oldest first. */
    public synchronized List<JsonObject> logs() {
        return copies(logs);
    }

    /** false: every connection is dropped from now on, as when the cloud cannot be reached; true: answers again. */
    public void setReachable(boolean reachable) {
        unreachable = !reachable;
    }

    /** Makes a token answer 20108 from now on, as an expired token does. */
    public synchronized void expireToken(String accessToken) {
        JsonObject s = sessions.get(accessToken);
        if (s != null) {
            s.addProperty("expired", true);
        }
    }

    /** Publishes a version: ownerCode is the APP_CODE (versionType 1) or the device type (5). */
    public synchronized void publishVersion(String ownerCode, int versionType, String lastVersion, String versionCode,
                                            String description, String url) {
        JsonObject v = obj("ownerCode", ownerCode, "versionType", versionType, "lastVersion", lastVersion,
                "versionCode", versionCode, "description", description, "url", url, "productLineCode", "");
        versions.put(ownerCode + "/" + versionType, v);
    }

    public synchronized void putPolicy(String policyType, String version, String url) {
        policies.put(policyType, obj("policyType", policyType, "version", version, "url", url));
    }

    /** A device type's data model (fields modelCode, modelName, modelDes, deviceType, attrs). */
    public synchronized void putDataModel(JsonObject model) {
        dataModels.put(str(model, "deviceType"), model.deepCopy());
    }

    /** Support answers a feedback: a record is added and the user gets a message. */
    public synchronized void replyFeedback(String fbNo, String text) {
        JsonObject fb = feedbacks.get(fbNo);
        if (fb == null) {
            return;
        }
        fb.getAsJsonArray("records").add(obj("content", text, "from", "support", "time", System.currentTimeMillis()));
        if (fb.has("_owner")) {
            message(str(fb, "_owner"), "feedback", text);
        }
    }

    // ---------------------------------------------------------------- hooks for the LAN stand-in

    /**
     * A device joined the Wi-Fi after CONFIG_REQ/WIFI_SET and told the cloud: it is now online, on
     * that SSID, bound to the account whose token it was given (when the token is known).
     */
    public synchronized void deviceConfigured(String userAccessToken, String mac, String deviceType, String ssid) {
        JsonObject session = userAccessToken == null ? null : sessions.get(userAccessToken);
        String owner = session == null ? null : str(session, "user");
        JsonObject d = devices.get(lower(mac));
        if (d == null) {
            d = newDevice(mac, deviceType, owner, null, HUB_TYPE.equals(deviceType) ? "0" : "2");
        } else if (owner != null) {
            d.addProperty("_owner", owner);
        }
        if (ssid != null) {
            d.addProperty("ssid", ssid);
        }
        d.addProperty("deviceOnline", 1);
    }

    /** A copy of the device's record (deviceData as {@code _data}), or null. */
    public synchronized JsonObject device(String mac) {
        JsonObject d = devices.get(lower(mac));
        return d == null ? null : d.deepCopy();
    }

    public synchronized List<JsonObject> devices() {
        return copies(devices.values());
    }

    public synchronized void setOnline(String mac, boolean online) {
        JsonObject d = devices.get(lower(mac));
        if (d != null) {
            d.addProperty("deviceOnline", online ? 1 : 0);
        }
    }

    /**
     * Applies commands to an online device's state; tells the listener when notify is set and the
     * state changed. Returns a copy of the new state, or null when the device is unknown or offline.
     */
    public synchronized JsonObject control(String mac, JsonObject cmds, boolean notify) {
        JsonObject d = devices.get(lower(mac));
        if (d == null || num(d, "deviceOnline") != 1) {
            return null;
        }
        apply(d, cmds, notify);
        return d.getAsJsonObject("_data").deepCopy();
    }

    /** Runs a scene's device rules; false when there is no such scene. */
    public synchronized boolean runScene(String sceneCode) {
        JsonObject s = scenes.get(sceneCode);
        if (s == null) {
            return false;
        }
        for (JsonElement e : s.getAsJsonArray("rules")) {
            JsonObject rule = e.getAsJsonObject().deepCopy();
            JsonObject d = devices.get(lower(str(rule, "mac")));
            rule.remove("mac");
            rule.remove("deviceType");
            if (d != null && num(d, "deviceOnline") == 1) {
                apply(d, rule, true);
            }
        }
        return true;
    }

    public synchronized List<String> userCodes() {
        return new ArrayList<>(users.keySet());
    }

    /** A copy of the account's record, the store's own keys ("_pwd", "_subs", "_alexa", "_cases", ...) included. */
    public synchronized JsonObject account(String userCode) {
        JsonObject u = users.get(userCode);
        return u == null ? null : u.deepCopy();
    }

    // ---------------------------------------------------------------- HTTP

    private MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl() != null ? request.getRequestUrl().encodedPath() : request.getPath();
        while (path.startsWith("/%20")) {
            path = "/" + path.substring(4);
        }
        if (path.startsWith("/files/")) {
            return file(path.substring(7), request);
        }
        String key = path.startsWith("/userCenter/") ? path.substring(12) : path.substring(1);
        Map<String, String> p = new HashMap<>();
        Map<String, List<byte[]>> f = new HashMap<>();
        JsonObject out;
        try {
            readParams(request, p, f);
            if (request.getHeader("accessToken") != null) {
                p.putIfAbsent("accessToken", request.getHeader("accessToken"));
            }
            synchronized (this) {
                out = handle(key, p, f);
            }
            if (out == null) {
                return new MockResponse().setResponseCode(404);
            }
        } catch (Fail e) {
            JsonObject failed = obj("retCode", e.code, "retMsg", e.getMessage());
            if (e.extra != null) {
                e.extra.entrySet().forEach(x -> failed.add(x.getKey(), x.getValue()));
            }
            out = failed;
        } catch (RuntimeException | IOException e) {
            out = obj("retCode", "20001", "retMsg", "bad request: " + e);
        }
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(out.toString());
    }

    private static void readParams(RecordedRequest request, Map<String, String> p, Map<String, List<byte[]>> f)
            throws IOException {
        String type = request.getHeader("Content-Type");
        Buffer body = request.getBody();
        if (type != null && type.startsWith("multipart/")) {
            String boundary = MediaType.get(type).parameter("boundary");
            try (MultipartReader reader = new MultipartReader(body, boundary)) {
                MultipartReader.Part part;
                while ((part = reader.nextPart()) != null) {
                    String disposition = part.headers().get("Content-Disposition");
                    Matcher name = NAME.matcher(disposition == null ? "" : disposition);
                    if (!name.find()) {
                        continue;
                    }
                    byte[] bytes = part.body().readByteArray();
                    if (FILENAME.matcher(disposition).find()) {
                        f.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(bytes);
                    } else {
                        p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                    }
                }
            }
        } else {
            for (String pair : body.readUtf8().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
    }

    private synchronized MockResponse file(String id, RecordedRequest request) {
        if ("PUT".equals(request.getMethod())) {
            files.put(id, request.getBody().readByteArray());
            return new MockResponse();
        }
        byte[] bytes = files.get(id);
        return bytes == null ? new MockResponse().setResponseCode(404)
                : new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(bytes));
    }

    /** Answers one endpoint (path after /userCenter/); null when there is no such endpoint. */
    private JsonObject handle(String key, Map<String, String> p, Map<String, List<byte[]>> f) {
        switch (key) {
            // ---- regist, user: no token
            case "regist/do":
                newUser(p.get("loginName"), p.get("password"));
                return ok();
            case "regist/byName": {
                JsonObject u = newUser(p.get("loginName"), p.get("password"));
                u.addProperty("_backupCode", digits(8));
                if (p.get("backupCodeEmail") != null) {
                    mail(p.get("backupCodeEmail"), "backupCode", str(u, "_backupCode"));
                }
                return ok("backupCode", str(u, "_backupCode"));
            }
            case "regist/sendRegistCodeEmail":
                pendingCodes.put("regist:" + need(p, "email"), digits(6));
                mail(p.get("email"), "registCode", pendingCodes.get("regist:" + p.get("email")));
                return ok();
            case "regist/checkCode":
                checkCode("regist:" + need(p, "email"), p.get("code"), false);
                return ok();
            case "regist/v2":
                checkCode("regist:" + need(p, "email"), p.get("code"), true);
                newUser(p.get("email"), p.get("password"));
                return ok();
            case "regist/accountExist":
                return ok("isRegistered", byLogin(p.get("loginName")) != null ? 1 : 0);
            case "regist/getPolicy": {
                JsonObject policy = policies.get(p.get("policyType"));
                if (policy == null) {
                    throw new Fail("20006", "no such policy");
                }
                return ok("version", str(policy, "version"), "url", str(policy, "url"));
            }
            case "user/login": {
                JsonObject u = byLogin(p.get("loginName"));
                if (u == null) {
                    throw new Fail("20105", "account does not exist");
                }
                checkPassword(u, p.get("password"), "v2".equals(p.get("version")));
                JsonObject session = newSession(u);
                return ok("accessToken", str(session, "accessToken"), "refreshToken", str(session, "refreshToken"),
                        "newlyLocationCode", currentHome(u));
            }
            case "user/refreshToken": {
                JsonObject old = null;
                for (JsonObject s : sessions.values()) {
                    if (str(s, "refreshToken").equals(p.get("refreshToken"))) {
                        old = s;
                    }
                }
                if (old == null) {
                    throw new Fail("20102", "invalid refresh token");
                }
                sessions.remove(str(old, "accessToken"));
                JsonObject session = newSession(users.get(str(old, "user")));
                return ok("accessToken", str(session, "accessToken"), "refreshToken", str(session, "refreshToken"));
            }
            case "user/logout":
                sessions.remove(p.get("accessToken"));
                return ok();
            case "user/checkPwd":
                checkPassword(user(p), p.get("password"), "v2".equals(p.get("version")));
                return ok();
            case "user/loginByShareCode": {
                JsonObject share = shares.get(p.get("shareCode"));
                if (share == null) {
                    throw new Fail("20006", "no such share code");
                }
                JsonObject session = newSession(users.get(str(share, "_owner")));
                return ok("accessToken", str(session, "accessToken"), "refreshToken", str(session, "refreshToken"),
                        "userCode", str(share, "_owner"));
            }
            // ---- commonService
            case "commonService/connectionTest":
                return ok();
            case "commonService/recentVersion":
                return recentVersion(p);
            case "commonService/logAuthorize":
                user(p).addProperty("_logAuthorize", p.get("authorize"));
                return ok();
            case "commonService/sendSms":
                pendingCodes.put("sms:" + need(p, "mobileNo"), digits(6));
                mail(p.get("mobileNo"), "smsCode", pendingCodes.get("sms:" + p.get("mobileNo")));
                return ok();
            case "commonService/checkSms":
                checkCode("sms:" + need(p, "mobileNo"), p.get("smsCode"), true);
                return ok();
            case "commonService/unlogin/checkSmsResetPwd": {
                JsonObject u = existing(p.get("loginName"));
                checkCode("sms:" + str(u, "mobileNo"), p.get("smsCode"), true);
                return ok("noticeCode", resetCode(u));
            }
            case "commonService/unlogin/applyRestPwd":
                mail(p.get("loginName"), "resetCode", resetCode(existing(p.get("loginName"))));
                return ok();
            case "commonService/unlogin/updatePwd": {
                JsonObject u = existing(p.get("loginName"));
                checkCode("reset:" + str(u, "userCode"), p.get("noticeCode"), true);
                u.addProperty("_pwd", need(p, "password"));
                return ok();
            }
            case "commonService/unlogin/resetCheckByBackupCode": {
                JsonObject u = existing(p.get("loginName"));
                if (!u.has("_backupCode") || !str(u, "_backupCode").equals(p.get("backupCode"))) {
                    throw new Fail("20104", "wrong backup code");
                }
                return ok("forgetToken", resetCode(u), "userCode", str(u, "userCode"));
            }
            case "commonService/unlogin/updatePwdByToken": {
                JsonObject u = users.get(p.get("userCode"));
                if (u == null) {
                    u = existing(p.get("userCode"));
                }
                checkCode("reset:" + str(u, "userCode"), p.get("forgetToken"), true);
                u.addProperty("_pwd", need(p, "password"));
                return ok();
            }
            // ---- userService
            case "userService/getUserInfo":
                return ok(userOut(user(p)));
            case "userService/updateUserInfo": {
                JsonObject u = user(p);
                for (String field : new String[]{"nickName", "email", "mobileNo", "sex", "realName", "birthday",
                        "location", "securityNum", "remark"}) {
                    if (p.containsKey(field)) {
                        u.addProperty(field, p.get(field));
                    }
                }
                return ok();
            }
            case "userService/updatePwd": {
                JsonObject u = user(p);
                checkPassword(u, p.get("oldPwd"), false);
                u.addProperty("_pwd", need(p, "password"));
                return ok();
            }
            case "userService/userFeedback":
                newFeedback(user(p), obj("content", p.get("feedBack")), new ArrayList<>());
                return ok();
            case "userService/getPushConfig": {
                JsonObject u = user(p);
                return ok("pushConfig", u.has("_push") ? u.get("_push").deepCopy()
                        : obj("appPushStatus", "1", "smsPushStatus", "0", "weixinPushStatus", "0", "emailPushStatus", "0"));
            }
            case "userService/updatePushConfig":
                user(p).add("_push", obj("appPushStatus", p.get("appPushStatus"), "smsPushStatus", p.get("smsPushStatus"),
                        "weixinPushStatus", p.get("weixinPushStatus"), "emailPushStatus", p.get("emailPushStatus")));
                return ok();
            case "userService/getSubscription":
                return ok("subs", str(user(p), "_subs"));
            case "userService/subscribe":
                user(p).addProperty("_subs", p.get("subs"));
                return ok();
            case "userService/uploadImg": {
                JsonObject u = user(p);
                u.addProperty("logo", storeFile(f, "file", null));
                return ok("logoUrl", str(u, "logo"));
            }
            // ---- sharing and transfer (userService)
            case "userService/shareAuthority":
            case "userService/configAuth": {
                JsonObject share = newShare(user(p), p);
                share.addProperty("accept", "1");
                share.addProperty("active", true);
                message(str(share, "dest"), "share", str(user(p), "loginName") + " shared with you");
                return ok();
            }
            case "userService/startAuthority":
                return ok("shareCode", str(newShare(user(p), p), "shareCode"));
            case "userService/acceptAuthority": {
                JsonObject share = share(user(p), p.get("shareCode"));
                share.addProperty("accept", p.get("accept"));
                share.addProperty("active", "1".equals(p.get("accept")));
                return ok();
            }
            case "userService/confirmAuthority":
                share(user(p), p.get("shareCode")).addProperty("confirm", p.get("confirmed"));
                return ok();
            case "userService/getAuthorityStatus": {
                JsonObject share = share(user(p), p.get("shareCode"));
                return ok("accept", str(share, "accept"), "confirm", str(share, "confirm"),
                        "destAccount", str(share, "destAccount"));
            }
            case "userService/getShareCodeInfo": {
                JsonObject share = share(user(p), p.get("shareCode"));
                return ok("destAccount", str(share, "destAccount"), "resourceType", str(share, "resourceType"),
                        "resources", share.get("resources").deepCopy());
            }
            case "userService/cancelAuthority":
                cancelShares(user(p), p);
                return ok();
            case "userService/getAuthorized":
                return ok("destAccounts", destAccounts(user(p), p));
            case "userService/getAuthorizes":
                return ok("areas", authorizes(user(p), (int) num(p.get("resourceType")), (int) num(p.get("accountType"))));
            case "userService/getConfigTransferCode": {
                JsonObject u = user(p);
                ownArea(u, p.get("areaCode"));
                JsonObject t = obj("transferCode", next("TR"), "areaCode", p.get("areaCode"), "accountType",
                        (int) num(p.get("accountType")), "scope", p.get("scope"), "srcAccount", str(u, "loginName"),
                        "status", "0", "_owner", str(u, "userCode"));
                transfers.put(str(t, "transferCode"), t);
                return ok("transferCode", str(t, "transferCode"));
            }
            case "userService/getTransferCodeInfo":
                return ok(pub(transfer(p)));
            case "userService/startTransfer": {
                JsonObject t = transfer(p);
                t.addProperty("destUser", str(user(p), "loginName"));
                t.addProperty("_dest", str(user(p), "userCode"));
                t.addProperty("status", "1");
                return ok();
            }
            case "userService/getDestUserInTransfer":
                return ok("destUser", str(transfer(p), "destUser"));
            case "userService/confirmTransfer": {
                JsonObject u = user(p);
                JsonObject t = transfer(p);
                if (!str(u, "userCode").equals(str(t, "_owner")) || !t.has("_dest")) {
                    throw new Fail("20012", "no permission");
                }
                for (JsonObject a : subtree(areas.get(str(t, "areaCode")))) {
                    a.addProperty("_owner", str(t, "_dest"));
                }
                for (JsonObject d : devices.values()) {
                    if (inSubtree(str(d, "_area"), str(t, "areaCode"))) {
                        d.addProperty("_owner", str(t, "_dest"));
                    }
                }
                t.addProperty("status", "2");
                return ok();
            }
            case "userService/getTransferResult":
                return ok("status", str(transfer(p), "status"));
            // ---- gdpr, logs
            case "gdprService/accountDel": {
                JsonObject u = user(p);
                if (!str(u, "loginName").equalsIgnoreCase(p.get("loginName"))) {
                    throw new Fail("20012", "not this account");
                }
                checkPassword(u, p.get("password"), false);
                deleteUser(u);
                return ok();
            }
            case "gdprService/getGdprInfo": {
                JsonObject u = user(p);
                return ok("policies", u.has("_gdpr") ? u.get("_gdpr").deepCopy() : new JsonObject());
            }
            case "gdprService/gdprAuthorizeSet": {
                JsonObject u = user(p);
                JsonObject gdpr = u.has("_gdpr") ? u.getAsJsonObject("_gdpr") : new JsonObject();
                p.forEach((k, v) -> {
                    if (!"accessToken".equals(k) && !"msgId".equals(k)) {
                        gdpr.add(k, typed(v));
                    }
                });
                u.add("_gdpr", gdpr);
                return ok();
            }
            case "logService/uploadLog": {
                JsonObject u = user(p);
                logs.add(obj("userCode", str(u, "userCode"), "logTime", p.get("logTime"), "logLevel", p.get("logLevel"),
                        "simpleContent", p.get("simpleContent"), "file", f.containsKey("file") ? storeFile(f, "file", null) : null));
                return ok();
            }
            case "logService/commandUploadDeviceLog": {
                JsonObject u = user(p);
                for (JsonElement e : array(p.get("devices"))) {
                    device(u, str(e.getAsJsonObject(), "mac"));
                }
                logs.add(obj("userCode", str(u, "userCode"), "deviceLogCommand", array(p.get("devices"))));
                return ok();
            }
            default:
                break;
        }
        JsonObject out = null;
        if (key.startsWith("areaService/")) {
            out = areaService(key.substring(12), p, f);
        } else if (key.startsWith("deviceService/")) {
            out = deviceService(key.substring(14), p, f);
        } else if (key.startsWith("sceneService/") || key.startsWith("reactService/")) {
            out = sceneService(key.substring(key.indexOf('/') + 1), p, f);
        } else if (key.startsWith("timerService/")) {
            out = timerService(key.substring(13), p);
        } else if (key.startsWith("msgService/")) {
            out = msgService(key.substring(11), p, f);
        } else if (key.startsWith("oauthCenter/")) {
            out = oauthCenter(key.substring(12), p);
        }
        if (out != null) {
            return out;
        }
        // the methods the code calls but ApiService does not declare: answered by their last path segment
        switch (key.substring(key.lastIndexOf('/') + 1)) {
            case "forgetPwd":
                mail(p.get("loginName"), "resetCode", resetCode(existing(p.get("loginName"))));
                return ok();
            case "shareAuthority":
                return handle("userService/shareAuthority", p, f);
            case "uploadImg":
                return handle("userService/uploadImg", p, f);
            case "getlistAllSorts":
            case "listAllSorts":
            case "getlistAllSortInfos":
            case "listAllSortInfos":
                return areaService("listAllSorts", p, f);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- areaService

    private JsonObject areaService(String method, Map<String, String> p, Map<String, List<byte[]>> f) {
        JsonObject u = user(p);
        switch (method) {
            case "getAreas":
                return ok("areas", homes(u, false));
            case "getAreasWithDevices":
                return ok("areas", homes(u, true));
            case "getAreaWithDevices":
                return ok(areaOut(area(u, p.get("areaCode")), u, true));
            case "addArea": {
                int level = (int) num(p.get("areaLevel"));
                String parent = p.get("parentAreaCode");
                if (level < 1 || level > 3) {
                    throw new Fail("20001", "bad areaLevel");
                }
                if (level > 1 && num(ownArea(u, parent), "areaLevel") != level - 1) {
                    throw new Fail("20001", "parent area is not of level " + (level - 1));
                }
                JsonObject a = obj("areaCode", next("A"), "areaName", need(p, "areaName"), "areaLevel", level,
                        "_parent", level > 1 ? parent : null, "_owner", str(u, "userCode"));
                if (level == 1) {
                    a.addProperty("isDefault", homes(u, false).size() == 0 ? 1 : 0);
                }
                areas.put(str(a, "areaCode"), a);
                updateArea(a, p, f);
                JsonObject out = ok("areaCode", str(a, "areaCode"), "areaLogo", str(a, "areaLogo"));
                if (level == 1) {
                    // a home comes with its first zone, under which rooms are added
                    JsonObject zone = obj("areaCode", next("A"), "areaName", "", "areaLevel", 2,
                            "_parent", str(a, "areaCode"), "_owner", str(u, "userCode"));
                    areas.put(str(zone, "areaCode"), zone);
                    out.addProperty("childCode", str(zone, "areaCode"));
                }
                return out;
            }
            case "updateArea": {
                JsonObject a = ownArea(u, p.get("areaCode"));
                updateArea(a, p, f);
                return ok("areaCode", str(a, "areaCode"), "areaLogo", str(a, "areaLogo"));
            }
            case "delAreaWithAllMsg": {
                JsonObject a = ownArea(u, p.get("areaCode"));
                String code = str(a, "areaCode");
                String home = num(a, "areaLevel") > 1 ? homeOf(a) : null;
                for (JsonObject d : devices.values()) {
                    if (inSubtree(str(d, "_area"), code)) {
                        d.addProperty("_area", home);
                    }
                }
                scenes.values().removeIf(s -> inSubtree(str(s, "areaCode"), code));
                timers.values().removeIf(t -> inSubtree(str(t, "areaCode"), code));
                sorts.values().removeIf(s -> inSubtree(str(s, "areaCode"), code));
                if (code.equals(str(u, "_current"))) {
                    u.remove("_current");
                }
                for (JsonObject x : subtree(a)) {
                    areas.remove(str(x, "areaCode"));
                }
                return ok("areaCode", code);
            }
            case "getNewlyLocation":
                return ok("newlyLocationCode", currentHome(u));
            case "switchLocation":
                u.addProperty("_current", str(area(u, p.get("areaCode")), "areaCode"));
                return ok();
            case "bindDevice":
            case "unbindDevice": {
                JsonObject a = area(u, p.get("areaCode"));
                String target = "bindDevice".equals(method) ? str(a, "areaCode")
                        : (num(a, "areaLevel") > 1 ? homeOf(a) : null);
                for (JsonElement e : array(p.get("devices"))) {
                    device(u, str(e.getAsJsonObject(), "mac")).addProperty("_area", target);
                }
                return ok();
            }
            case "sort": {
                JsonArray sortArray = array(p.get("sortArray"));
                JsonObject s = p.containsKey("sortCode") ? sort(u, p.get("sortCode")) : null;
                if (s == null) {
                    for (JsonObject x : sorts.values()) {
                        if (str(u, "userCode").equals(str(x, "_owner")) && num(x, "sortType") == num(p.get("sortType"))
                                && eq(str(x, "areaCode"), p.get("areaCode"))) {
                            throw new Fail("20751", "sort exists", obj("sortCode", str(x, "sortCode"),
                                    "timeStamp", x.get("timeStamp")));
                        }
                    }
                    s = newSort(u, obj("sortType", (int) num(p.get("sortType")), "areaCode", p.get("areaCode"), "bizType", "1"));
                }
                s.add("sortArray", sortArray);
                s.addProperty("timeStamp", System.currentTimeMillis());
                return ok("sortCode", str(s, "sortCode"), "timeStamp", s.get("timeStamp"), "sortArray", sortArray);
            }
            case "addBatchSort": {
                JsonArray added = new JsonArray();
                for (JsonElement e : array(p.get("sorts"))) {
                    JsonObject s = newSort(u, e.getAsJsonObject());
                    added.add(pub(s));
                }
                return ok("added", added);
            }
            case "syncSorts": {
                JsonArray out = new JsonArray();
                for (JsonElement e : array(p.get("sorts"))) {
                    JsonObject given = e.getAsJsonObject();
                    JsonObject s = given.has("sortCode") ? sort(u, str(given, "sortCode")) : newSort(u, given);
                    given.entrySet().forEach(x -> s.add(x.getKey(), x.getValue()));
                    s.addProperty("timeStamp", System.currentTimeMillis());
                    out.add(pub(s));
                }
                return ok("sorts", out);
            }
            case "getSortsByAreaCode":
            case "getSortConfig":
            case "listAllSorts": {
                String area = p.get("areaCode");
                boolean children = "1".equals(p.get("withChildArea"));
                JsonArray codes = "getSortConfig".equals(method) ? array(p.get("sorts")) : null;
                JsonArray out = new JsonArray();
                for (JsonObject s : sorts.values()) {
                    if (!str(u, "userCode").equals(str(s, "_owner"))) {
                        continue;
                    }
                    if (codes != null && !codes.contains(new JsonPrimitive(str(s, "sortCode")))) {
                        continue;
                    }
                    if ("getSortsByAreaCode".equals(method) && area != null && !area.equals(str(s, "areaCode"))
                            && !(children && inSubtree(str(s, "areaCode"), area))) {
                        continue;
                    }
                    out.add(pub(s));
                }
                return ok("sorts", out);
            }
            default:
                return null;
        }
    }

    private void updateArea(JsonObject a, Map<String, String> p, Map<String, List<byte[]>> f) {
        if (p.containsKey("areaName")) {
            a.addProperty("areaName", p.get("areaName"));
        }
        if (p.containsKey("timeZone")) {
            a.addProperty("timeZone", p.get("timeZone"));
        }
        if (p.containsKey("lng")) {
            a.addProperty("lng", num(p.get("lng")));
        }
        if (p.containsKey("lat")) {
            a.addProperty("lat", num(p.get("lat")));
        }
        String logo = storeFile(f, "file", p.get("logoValue"));
        if (logo != null) {
            a.addProperty("areaLogo", logo);
        }
    }

    /** The homes the user sees (own, or shared to them as a whole or through a part), as trees. */
    private JsonArray homes(JsonObject u, boolean withDevices) {
        JsonArray out = new JsonArray();
        for (JsonObject a : areas.values()) {
            if (num(a, "areaLevel") == 1 && seen(a, u)) {
                out.add(areaOut(a, u, withDevices));
            }
        }
        return out;
    }

    private JsonObject areaOut(JsonObject a, JsonObject u, boolean withDevices) {
        JsonObject o = pub(a);
        JsonObject share = null;
        for (JsonObject x = a; x != null && share == null; x = areas.get(str(x, "_parent"))) {
            share = activeShare(u, 0, str(x, "areaCode"));
        }
        shareInfo(o, u, str(a, "_owner"), share, ownerShares(str(a, "_owner"), 0, str(a, "areaCode")), 0);
        if (withDevices) {
            JsonArray list = new JsonArray();
            for (JsonObject d : devices.values()) {
                if (str(a, "areaCode").equals(str(d, "_area")) && visible(d, u)) {
                    list.add(deviceOut(d, u, true)); // a hub with its childs, as listWithSlaves gives it
                }
            }
            o.add("devices", list);
        }
        JsonArray children = new JsonArray();
        for (JsonObject c : children(a)) {
            if (seen(c, u)) {
                children.add(areaOut(c, u, withDevices));
            }
        }
        o.add("childAreas", children);
        return o;
    }

    /** Own or shared to the user, itself or through an area above it. */
    private boolean canSee(JsonObject a, JsonObject u) {
        for (JsonObject x = a; x != null; x = areas.get(str(x, "_parent"))) {
            if (str(u, "userCode").equals(str(x, "_owner")) || activeShare(u, 0, str(x, "areaCode")) != null) {
                return true;
            }
        }
        return false;
    }

    /** Seen itself, or because an area below it is. */
    private boolean seen(JsonObject a, JsonObject u) {
        if (canSee(a, u)) {
            return true;
        }
        for (JsonObject c : children(a)) {
            if (seen(c, u)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject area(JsonObject u, String code) {
        JsonObject a = code == null ? null : areas.get(code);
        if (a == null || !seen(a, u)) {
            throw new Fail("20006", "area not found");
        }
        return a;
    }

    private JsonObject ownArea(JsonObject u, String code) {
        JsonObject a = area(u, code);
        if (!str(u, "userCode").equals(str(a, "_owner"))) {
            throw new Fail("20012", "no permission on a shared area");
        }
        return a;
    }

    private List<JsonObject> children(JsonObject a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : areas.values()) {
            if (str(a, "areaCode").equals(str(c, "_parent"))) {
                list.add(c);
            }
        }
        return list;
    }

    private List<JsonObject> subtree(JsonObject a) {
        List<JsonObject> list = new ArrayList<>();
        if (a != null) {
            list.add(a);
            for (JsonObject c : children(a)) {
                list.addAll(subtree(c));
            }
        }
        return list;
    }

    /** Whether area code is root or lies below it. */
    private boolean inSubtree(String code, String root) {
        for (JsonObject x = code == null ? null : areas.get(code); x != null; x = areas.get(str(x, "_parent"))) {
            if (str(x, "areaCode").equals(root)) {
                return true;
            }
        }
        return false;
    }

    private String homeOf(JsonObject a) {
        JsonObject x = a;
        while (x.has("_parent") && areas.containsKey(str(x, "_parent"))) {
            x = areas.get(str(x, "_parent"));
        }
        return str(x, "areaCode");
    }

    private String currentHome(JsonObject u) {
        String current = str(u, "_current");
        if (current != null && areas.containsKey(current) && seen(areas.get(current), u)) {
            return current;
        }
        JsonArray homes = homes(u, false);
        return homes.size() == 0 ? "" : str(homes.get(0).getAsJsonObject(), "areaCode");
    }

    private JsonObject newSort(JsonObject u, JsonObject given) {
        JsonObject s = given.deepCopy();
        s.addProperty("sortCode", next("SO"));
        s.addProperty("timeStamp", System.currentTimeMillis());
        s.addProperty("_owner", str(u, "userCode"));
        sorts.put(str(s, "sortCode"), s);
        return s;
    }

    private JsonObject sort(JsonObject u, String code) {
        JsonObject s = sorts.get(code);
        if (s == null || !str(u, "userCode").equals(str(s, "_owner"))) {
            throw new Fail("20006", "sort not found");
        }
        return s;
    }

    // ---------------------------------------------------------------- deviceService

    private JsonObject deviceService(String method, Map<String, String> p, Map<String, List<byte[]>> f) {
        JsonObject u = user(p);
        switch (method) {
            case "list":
            case "listWithSlaves": {
                JsonArray list = new JsonArray();
                for (JsonObject d : devices.values()) {
                    if (!d.has("_parent") && visible(d, u)) {
                        list.add(deviceOut(d, u, "listWithSlaves".equals(method)));
                    }
                }
                return ok("devices", list);
            }
            case "addDevice": {
                if (devices.containsKey(lower(need(p, "mac")))) {
                    throw new Fail("20001", "device already added");
                }
                newDevice(p.get("mac"), need(p, "deviceType"), str(u, "userCode"), null, "2").addProperty("deviceOnline", 0);
                return ok();
            }
            case "getDeviceInfo":
                return ok(deviceOut(device(u, p.get("mac")), u, false));
            case "getBatchDataModel": {
                JsonArray models = new JsonArray();
                dataModels.values().forEach(m -> models.add(m.deepCopy()));
                return ok("models", models);
            }
            case "getDataModel": {
                JsonObject model = dataModels.get(p.get("deviceType"));
                if (model == null) {
                    throw new Fail("20006", "no data model for this device type");
                }
                return ok("dataModel", model.deepCopy());
            }
            case "updateInfo": {
                JsonObject d = ownDevice(u, p.get("mac"));
                if (p.containsKey("deviceAlias")) {
                    d.addProperty("deviceAlias", p.get("deviceAlias"));
                }
                if (p.containsKey("areaCode")) {
                    d.addProperty("_area", str(area(u, p.get("areaCode")), "areaCode"));
                }
                String logo = storeFile(f, "file", p.get("logoValue"));
                if (logo != null) {
                    d.addProperty("deviceLogo", logo);
                }
                return ok("deviceLogo", str(d, "deviceLogo"));
            }
            case "delete":
            case "reset": {
                JsonObject d = ownDevice(u, p.get("mac"));
                removeDevice(d);
                return ok();
            }
            case "reboot":
            case "startCommission":
            case "uploadSlaveInfo":
            case "transparent":
                device(u, p.get("mac"));
                return ok();
            case "deviceControl": {
                JsonObject cmds = new JsonObject();
                p.forEach((k, v) -> {
                    if (!"accessToken".equals(k) && !"mac".equals(k) && !"deviceType".equals(k) && !"msgId".equals(k)) {
                        cmds.add(k, typed(v));
                    }
                });
                controlOnline(device(u, p.get("mac")), cmds);
                return ok();
            }
            case "batchControl":
                for (JsonElement e : array(p.get("devices"))) {
                    JsonObject cmds = e.getAsJsonObject().deepCopy();
                    JsonObject d = device(u, str(cmds, "mac"));
                    cmds.remove("mac");
                    cmds.remove("deviceType");
                    controlOnline(d, cmds);
                }
                return ok();
            case "listSlaves": {
                JsonObject hub = device(u, p.get("mac"));
                JsonArray slaves = new JsonArray();
                for (JsonObject c : childrenOf(hub)) {
                    if (visible(c, u)) {
                        slaves.add(deviceOut(c, u, false));
                    }
                }
                return ok("slaves", slaves);
            }
            case "addSlave": {
                JsonObject hub = ownDevice(u, p.get("parentMac"));
                if (num(hub, "deviceOnline") != 1) {
                    throw new Fail("20011", "hub offline");
                }
                String mac = p.get("slaveMac") == null || p.get("slaveMac").isEmpty() ? null : lower(p.get("slaveMac"));
                while (mac == null || devices.containsKey(mac)) {
                    mac = str(hub, "mac").substring(0, 12) + hex(4);
                }
                JsonObject child = newDevice(mac, need(p, "slaveType"), str(hub, "_owner"), str(hub, "mac"), "1");
                JsonElement clientMsg = p.get("clientMsg") == null || p.get("clientMsg").isEmpty() ? null
                        : JsonParser.parseString(p.get("clientMsg"));
                if (clientMsg != null && clientMsg.isJsonObject()) {
                    clientMsg.getAsJsonObject().entrySet().forEach(x -> child.getAsJsonObject("_data").add(x.getKey(), x.getValue()));
                }
                if (hub.has("_area") && areas.containsKey(str(hub, "_area"))) {
                    child.addProperty("_area", homeOf(areas.get(str(hub, "_area"))));
                }
                tell(child, "added");
                hubAck(u, hub, "104", child);
                return ok();
            }
            case "deleteSlave": {
                JsonObject child = ownDevice(u, p.get("slaveMac"));
                if (!lower(p.get("parentMac")).equals(str(child, "_parent"))) {
                    throw new Fail("20006", "not a sub-device of this hub");
                }
                removeDevice(child);
                hubAck(u, devices.get(str(child, "_parent")), "105", child);
                return ok();
            }
            case "getCloudStorage": {
                JsonObject data = device(u, p.get("mac")).getAsJsonObject("_data");
                JsonObject out = ok();
                if (p.get("attrName") != null && data.has(p.get("attrName"))) {
                    out.add(p.get("attrName"), data.get(p.get("attrName")).deepCopy());
                }
                return out;
            }
            case "deviceVersionUpdate": {
                JsonObject d = device(u, p.get("mac"));
                JsonObject v = versions.get(str(d, "deviceType") + "/5");
                if (v == null || !str(v, "versionCode").equals(p.get("versionCode"))) {
                    throw new Fail("20006", "no such firmware version");
                }
                if (num(d, "deviceOnline") != 1) {
                    throw new Fail("20011", "device offline");
                }
                d.addProperty("fwVersion", str(v, "lastVersion"));
                d.addProperty("version", str(v, "lastVersion"));
                tell(d, "upgrade");
                return ok();
            }
            default:
                return null;
        }
    }

    private JsonObject newDevice(String mac, String deviceType, String owner, String parentMac, String mainType) {
        JsonObject d = obj("mac", lower(mac), "deviceType", deviceType, "deviceCode", lower(mac), "deviceAlias", "",
                "mainType", mainType, "deviceOnline", 1, "status", 1, "fwVersion", "1.0.0", "version", "1.0.0",
                "_owner", owner, "_parent", parentMac);
        // a new motor: at rest and open (position 0 is open, 100 closed), fair Wi-Fi/radio signal
        d.add("_data", obj("currentPosition", 0, "currentState", 2, "RSSI", -50));
        devices.put(lower(mac), d);
        return d;
    }

    private JsonObject deviceOut(JsonObject d, JsonObject u, boolean withChilds) {
        JsonObject o = pub(d);
        o.addProperty("deviceData", d.getAsJsonObject("_data").toString());
        JsonObject owner = d;
        while (owner.has("_parent") && devices.containsKey(str(owner, "_parent"))) {
            owner = devices.get(str(owner, "_parent"));
        }
        JsonObject share = activeShare(u, 1, str(owner, "mac"));
        int resourceType = 1;
        if (share == null && d.has("_area")) {
            for (JsonObject x = areas.get(str(d, "_area")); x != null && share == null; x = areas.get(str(x, "_parent"))) {
                share = activeShare(u, 0, str(x, "areaCode"));
            }
            resourceType = 0;
        }
        shareInfo(o, u, str(d, "_owner"), share, ownerShares(str(d, "_owner"), 1, str(owner, "mac")), resourceType);
        if (withChilds) {
            JsonArray childs = new JsonArray();
            for (JsonObject c : childrenOf(d)) {
                if (visible(c, u)) {
                    childs.add(deviceOut(c, u, false));
                }
            }
            o.add("childs", childs);
        }
        return o;
    }

    private boolean visible(JsonObject d, JsonObject u) {
        if (d.has("_parent") && devices.containsKey(str(d, "_parent"))) {
            return visible(devices.get(str(d, "_parent")), u) || (d.has("_area") && areas.containsKey(str(d, "_area"))
                    && canSee(areas.get(str(d, "_area")), u));
        }
        return str(u, "userCode").equals(str(d, "_owner")) || activeShare(u, 1, str(d, "mac")) != null
                || (d.has("_area") && areas.containsKey(str(d, "_area")) && canSee(areas.get(str(d, "_area")), u));
    }

    private JsonObject device(JsonObject u, String mac) {
        JsonObject d = mac == null ? null : devices.get(lower(mac));
        if (d == null || !visible(d, u)) {
            throw new Fail("20006", "device not found");
        }
        return d;
    }

    private JsonObject ownDevice(JsonObject u, String mac) {
        JsonObject d = device(u, mac);
        if (!str(u, "userCode").equals(str(d, "_owner"))) {
            throw new Fail("20012", "no permission on a shared device");
        }
        return d;
    }

    private List<JsonObject> childrenOf(JsonObject d) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : devices.values()) {
            if (str(d, "mac").equals(str(c, "_parent"))) {
                list.add(c);
            }
        }
        return list;
    }

    /** The hub's MQTT answer (P009) to a pairing (104) or a sub-device's deletion (105). */
    private void hubAck(JsonObject u, JsonObject hub, String actionType, JsonObject child) {
        if (mqSender == null) {
            return;
        }
        JsonObject ack = obj("mac", str(hub, "mac"), "deviceType", str(hub, "deviceType"), "actionType", actionType,
                "actionResult", 1, "errorCode", 0, "childDevice", deviceOut(child, u, false));
        mqSender.accept(obj("msgType", "P009", "content", ack.toString()).toString());
    }

    private void removeDevice(JsonObject d) {
        for (JsonObject c : childrenOf(d)) {
            removeDevice(c);
        }
        devices.remove(str(d, "mac"));
    }

    private void controlOnline(JsonObject d, JsonObject cmds) {
        if (num(d, "deviceOnline") != 1) {
            throw new Fail("20011", "device offline");
        }
        apply(d, cmds, true);
    }

    /**
     * What a motor does with commands: every command is kept in its state, a target position or angle
     * becomes the current one, operation 1 opens (position 0), 0 closes (100), 2 stops, 9/10/11 store the
     * top/bottom/favourite limits in the state; the same for the _T/_B halves of top-down/bottom-up blinds.
     */
    private void apply(JsonObject d, JsonObject cmds, boolean notify) {
        JsonObject data = d.getAsJsonObject("_data");
        String before = data.toString();
        for (Map.Entry<String, JsonElement> e : cmds.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            data.add(k, v);
            for (String half : new String[]{"", "_T", "_B"}) {
                if (k.equals("targetPosition" + half)) {
                    data.add("currentPosition" + half, v);
                } else if (k.equals("operation" + half) && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                    int op = v.getAsInt();
                    if (op == 0 || op == 1) {
                        data.addProperty("currentPosition" + half, op == 1 ? 0 : 100);
                    }
                    if (op <= 2) {
                        data.addProperty("currentState" + half, op);
                    } else if (op >= 9 && op <= 11) {
                        // top (9) and bottom (10) stored: states 1 and 2, both 3; favourite (11) on both: 4
                        int st = data.has("currentState" + half) ? data.get("currentState" + half).getAsInt() : 0;
                        st = op == 11 ? (st >= 3 ? 4 : st) : (st == 4 ? 4 : st | (op == 9 ? 1 : 2));
                        data.addProperty("currentState" + half, st);
                    }
                }
            }
            if ("targetAngle".equals(k)) {
                data.add("currentAngle", v);
            }
        }
        if (notify && !before.equals(data.toString())) {
            tell(d, "data");
        }
    }

    private void tell(JsonObject d, String event) {
        if (deviceListener != null) {
            deviceListener.changed(d.deepCopy(), event);
        }
    }

    private JsonObject recentVersion(Map<String, String> p) {
        int type = (int) num(p.get("versionType"));
        JsonObject v = versions.get(p.get("ownerCode") + "/" + type);
        JsonObject out;
        if (v != null) {
            out = pub(v);
        } else {
            // nothing newer published: a device's latest is what it runs
            out = obj("productLineCode", p.get("productLineCode"));
            String mac = p.get("mac") != null ? p.get("mac") : p.get("productLineCode");
            JsonObject d = mac == null ? null : devices.get(lower(mac));
            if (d != null) {
                out.addProperty("lastVersion", str(d, "fwVersion"));
            }
        }
        return ok("appVersion", out);
    }

    // ---------------------------------------------------------------- sceneService, reactService

    private JsonObject sceneService(String method, Map<String, String> p, Map<String, List<byte[]>> f) {
        JsonObject u = user(p);
        switch (method) {
            case "addScene":
            case "addSceneWithDevicesAndTimers": {
                if (p.containsKey("areaCode")) {
                    area(u, p.get("areaCode"));
                }
                JsonObject s = obj("sceneCode", next("S"), "sceneName", need(p, "sceneName"), "areaCode", p.get("areaCode"),
                        "sceneLogo", storeFile(f, "file", p.get("logoValue")), "_owner", str(u, "userCode"));
                s.add("rules", p.containsKey("rules") ? array(p.get("rules")) : new JsonArray());
                scenes.put(str(s, "sceneCode"), s);
                JsonArray added = new JsonArray();
                if (p.containsKey("timers")) {
                    for (JsonElement e : array(p.get("timers"))) {
                        JsonObject t = newTimer(u, e.getAsJsonObject());
                        JsonArray rules = new JsonArray();
                        rules.add(obj("sceneCode", str(s, "sceneCode")));
                        t.add("rules", rules);
                        added.add(pub(t));
                    }
                }
                return ok("sceneCode", str(s, "sceneCode"), "sceneLogo", str(s, "sceneLogo"), "timers", added);
            }
            case "delScene": {
                JsonObject s = ownScene(u, p.get("sceneCode"));
                scenes.remove(str(s, "sceneCode"));
                timers.values().removeIf(t -> str(s, "sceneCode").equals(timerScene(t)));
                return ok("sceneCode", str(s, "sceneCode"));
            }
            case "configScene":
                ownScene(u, p.get("sceneCode")).add("rules", array(p.get("rules")));
                return ok("sceneCode", p.get("sceneCode"));
            case "getSceneWithTimers": {
                JsonObject s = scene(u, p.get("sceneCode"));
                JsonObject out = ok(pub(s));
                JsonArray list = new JsonArray();
                for (JsonObject t : timers.values()) {
                    if (str(s, "sceneCode").equals(timerScene(t))) {
                        list.add(pub(t));
                    }
                }
                out.add("timers", list);
                return out;
            }
            case "getScenes":
                return ok("scenes", listed(scenes, u));
            case "triggerScene":
                runScene(str(scene(u, p.get("sceneCode")), "sceneCode"));
                return ok();
            case "updScene":
            case "updSceneWithDevices": {
                JsonObject s = ownScene(u, p.get("sceneCode"));
                if (p.containsKey("sceneName")) {
                    s.addProperty("sceneName", p.get("sceneName"));
                }
                if (p.containsKey("areaCode")) {
                    s.addProperty("areaCode", str(area(u, p.get("areaCode")), "areaCode"));
                }
                if (p.containsKey("rules")) {
                    s.add("rules", array(p.get("rules")));
                }
                String logo = storeFile(f, "file", p.get("logoValue"));
                if (logo != null) {
                    s.addProperty("sceneLogo", logo);
                }
                return ok("sceneCode", str(s, "sceneCode"), "sceneLogo", str(s, "sceneLogo"));
            }
            // reactService: the keys of a scene panel (remote)
            case "setScenePanel":
                ownDevice(u, p.get("mac")).add("_keyList", array(p.get("keyList")));
                return ok();
            case "getScenePanel": {
                JsonObject d = device(u, p.get("mac"));
                return ok("keyList", d.has("_keyList") ? d.get("_keyList").deepCopy() : new JsonArray());
            }
            default:
                return null;
        }
    }

    private JsonObject scene(JsonObject u, String code) {
        JsonObject s = code == null ? null : scenes.get(code);
        if (s == null || !mine(s, u)) {
            throw new Fail("20006", "scene not found");
        }
        return s;
    }

    private JsonObject ownScene(JsonObject u, String code) {
        JsonObject s = scene(u, code);
        if (!str(u, "userCode").equals(str(s, "_owner"))) {
            throw new Fail("20012", "no permission on a shared scene");
        }
        return s;
    }

    /** A scene or timer of the user, or of a home they see. */
    private boolean mine(JsonObject x, JsonObject u) {
        return str(u, "userCode").equals(str(x, "_owner"))
                || (x.has("areaCode") && areas.containsKey(str(x, "areaCode")) && canSee(areas.get(str(x, "areaCode")), u));
    }

    /** The user's scenes or timers, newest first, with their order. */
    private JsonArray listed(Map<String, JsonObject> all, JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : all.values()) {
            if (mine(x, u)) {
                list.add(0, x);
            }
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject o = pub(list.get(i));
            o.addProperty("order", i);
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- timerService

    private JsonObject timerService(String method, Map<String, String> p) {
        JsonObject u = user(p);
        switch (method) {
            case "addTimer": {
                JsonObject t = newTimer(u, timerFields(u, p));
                return ok("timerCode", str(t, "timerCode"));
            }
            case "updateTimer": {
                JsonObject t = timer(u, p.get("timerCode"));
                timerFields(u, p).entrySet().forEach(x -> t.add(x.getKey(), x.getValue()));
                return ok("timerCode", str(t, "timerCode"));
            }
            case "changeTimerStatus":
                timer(u, p.get("timerCode")).addProperty("timerStatus", (int) num(p.get("timerStatus")));
                return ok();
            case "stopTimer":
                timer(u, p.get("timerCode")).addProperty("timerStatus", 0);
                return ok();
            case "delTimer":
                timers.remove(str(timer(u, p.get("timerCode")), "timerCode"));
                return ok("timerCode", p.get("timerCode"));
            case "getTimer":
                return ok(pub(timer(u, p.get("timerCode"))));
            case "getTimers":
                return ok("timers", listed(timers, u));
            default:
                return null;
        }
    }

    /** The timer fields a request sets, typed as the Timer model reads them. */
    private JsonObject timerFields(JsonObject u, Map<String, String> p) {
        JsonObject t = new JsonObject();
        for (String k : new String[]{"repeat", "timeOffset"}) {
            if (p.containsKey(k)) {
                t.addProperty(k, (int) num(p.get(k)));
            }
        }
        for (String k : new String[]{"days", "time", "timeZone", "timerAlias", "timerLogo"}) {
            if (p.containsKey(k)) {
                t.addProperty(k, p.get(k));
            }
        }
        if (p.containsKey("areaCode")) {
            t.addProperty("areaCode", str(area(u, p.get("areaCode")), "areaCode"));
        }
        if (p.containsKey("logoValue")) {
            t.addProperty("logo", p.get("logoValue"));
        }
        if (p.containsKey("rules")) {
            t.add("rules", array(p.get("rules")));
        }
        return t;
    }

    private JsonObject newTimer(JsonObject u, JsonObject fields) {
        JsonObject t = fields.deepCopy();
        t.addProperty("timerCode", next("T"));
        t.addProperty("timerStatus", 1);
        t.addProperty("_owner", str(u, "userCode"));
        if (!t.has("rules")) {
            t.add("rules", new JsonArray());
        }
        timers.put(str(t, "timerCode"), t);
        return t;
    }

    private JsonObject timer(JsonObject u, String code) {
        JsonObject t = code == null ? null : timers.get(code);
        if (t == null || !mine(t, u)) {
            throw new Fail("20006", "timer not found");
        }
        return t;
    }

    private static String timerScene(JsonObject t) {
        JsonArray rules = t.getAsJsonArray("rules");
        return rules != null && rules.size() > 0 && rules.get(0).isJsonObject() ? str(rules.get(0).getAsJsonObject(), "sceneCode") : null;
    }

    // ---------------------------------------------------------------- oauthCenter (installer cases, Alexa)

    private JsonObject oauthCenter(String method, Map<String, String> p) {
        if ("oauthService/generateCode4AlexaApp2App".equals(method)) {
            JsonObject u = existing(p.get("loginName"));
            checkPassword(u, p.get("password"), false);
            String code = hex(16);
            alexa(u, need(p, "clientId")).addProperty("code", code);
            return ok("code", code);
        }
        JsonObject u = user(p);
        switch (method) {
            case "oauthService/bindAmazonSkill": {
                JsonObject a = alexa(u, need(p, "clientId"));
                a.addProperty("authCode", need(p, "authCode"));
                a.addProperty("redirectUri", p.get("redirectUri"));
                a.addProperty("status", 1);
                return ok("status", 1);
            }
            case "oauthService/getAmazonSkillStatus":
                return ok("status", num(alexa(u, need(p, "clientId")), "status"));
            case "oauthService/disableAmazonSkill":
                alexa(u, need(p, "clientId")).addProperty("status", 0);
                return ok();
            case "aftermarketService/generateCode": {
                String code = digits(6);
                staffCodes.put(code, str(u, "userCode"));
                return ok("code", code);
            }
            case "aftermarketService/checkCode": {
                JsonObject staff = staff(p.get("code"));
                return ok("staffNo", str(staff, "userCode"), "name", str(staff, "nickName"), "email", str(staff, "email"),
                        "logo", str(staff, "logo"));
            }
            case "aftermarketService/authorize": {
                JsonObject staff = staff(p.get("code"));
                staffCodes.remove(p.get("code"));
                JsonObject c = obj("caseNo", next("CS"), "staffNo", str(staff, "userCode"), "staffEmail", str(staff, "email"),
                        "status", 0, "hidden", false, "createTime", System.currentTimeMillis());
                cases(u).add(str(c, "caseNo"), c);
                return ok();
            }
            case "aftermarketService/getAllCasesByUser": {
                JsonArray list = new JsonArray();
                cases(u).entrySet().forEach(e -> {
                    if (!e.getValue().getAsJsonObject().get("hidden").getAsBoolean()) {
                        list.add(e.getValue().deepCopy());
                    }
                });
                return ok("cases", list);
            }
            case "aftermarketService/closeCasesByUser":
            case "aftermarketService/hideCasesByUser": {
                JsonElement c = cases(u).get(p.get("caseNo") == null ? "" : p.get("caseNo"));
                if (c == null) {
                    throw new Fail("20006", "case not found");
                }
                if (method.endsWith("closeCasesByUser")) {
                    c.getAsJsonObject().addProperty("status", 1);
                } else {
                    c.getAsJsonObject().addProperty("hidden", true);
                }
                return ok();
            }
            default:
                return null;
        }
    }

    /** The user's link with an Alexa skill (clientId): code given, authCode bound, status 1 enabled / 0 disabled. */
    private static JsonObject alexa(JsonObject u, String clientId) {
        if (!u.has("_alexa")) {
            u.add("_alexa", new JsonObject());
        }
        JsonObject all = u.getAsJsonObject("_alexa");
        if (!all.has(clientId)) {
            all.add(clientId, obj("status", 0));
        }
        return all.getAsJsonObject(clientId);
    }

    /** The installer cases the user opened (caseNo -> case). */
    private static JsonObject cases(JsonObject u) {
        if (!u.has("_cases")) {
            u.add("_cases", new JsonObject());
        }
        return u.getAsJsonObject("_cases");
    }

    private JsonObject staff(String code) {
        JsonObject staff = code == null || !staffCodes.containsKey(code) ? null : users.get(staffCodes.get(code));
        if (staff == null) {
            throw new Fail("20104", "wrong or expired code");
        }
        return staff;
    }

    // ---------------------------------------------------------------- msgService (messages, feedback)

    private JsonObject msgService(String method, Map<String, String> p, Map<String, List<byte[]>> f) {
        if ("addFeedbackUnlogin".equals(method)) {
            JsonObject fb = newFeedback(null, obj("email", p.get("email"), "content", p.get("content"),
                    "fbTopic", p.get("fbTopic"), "fbType", p.get("fbType")), f.getOrDefault("files", new ArrayList<>()));
            return ok("fbNo", str(fb, "fbNo"));
        }
        JsonObject u = user(p);
        switch (method) {
            case "getUserMsgs": {
                JsonArray list = new JsonArray();
                for (JsonObject m : messages.values()) {
                    if (str(u, "userCode").equals(str(m, "_owner"))) {
                        list.add(pub(m));
                    }
                }
                return ok("msgData", list);
            }
            case "hasMsgToRead": {
                int unread = 0;
                for (JsonObject m : messages.values()) {
                    if (str(u, "userCode").equals(str(m, "_owner")) && num(m, "readed") == 0) {
                        unread++;
                    }
                }
                return ok("msgState", obj("hasNew", unread > 0 ? 1 : 0, "unread", unread));
            }
            case "setReaded": {
                JsonObject m = messages.get(p.get("msgCode"));
                if (m == null || !str(u, "userCode").equals(str(m, "_owner"))) {
                    throw new Fail("20006", "message not found");
                }
                m.addProperty("readed", 1);
                return ok();
            }
            case "addFeedback": {
                JsonObject fb = newFeedback(u, obj("content", p.get("content"), "fbTopic", p.get("fbTopic"),
                        "fbType", p.get("fbType")), f.getOrDefault("files", new ArrayList<>()));
                return ok("fbNo", str(fb, "fbNo"));
            }
            case "addFeedbackRecord": {
                JsonObject fb = feedback(u, p.get("fbNo"));
                JsonArray urls = new JsonArray();
                for (byte[] bytes : f.getOrDefault("files", new ArrayList<>())) {
                    urls.add(storeBytes(bytes));
                }
                fb.getAsJsonArray("records").add(obj("content", p.get("content"), "from", "user",
                        "time", System.currentTimeMillis(), "files", urls));
                return ok();
            }
            case "closeFeedback":
                feedback(u, p.get("fbNo")).addProperty("status", 1);
                return ok();
            case "getFeedbackInfo":
                return ok("feedbackInfo", pub(feedback(u, p.get("fbNo"))));
            case "getFeedbacks": {
                JsonArray list = new JsonArray();
                for (JsonObject fb : feedbacks.values()) {
                    if (str(u, "userCode").equals(str(fb, "_owner"))) {
                        JsonObject o = pub(fb);
                        o.remove("records");
                        list.add(o);
                    }
                }
                return ok("feedbacks", list);
            }
            case "presignAtt": {
                feedback(u, p.get("fbNo"));
                return ok("presigned", url() + "files/att-" + p.get("fbNo") + "-" + hex(8));
            }
            default:
                return null;
        }
    }

    private JsonObject newFeedback(JsonObject u, JsonObject fields, List<byte[]> attachments) {
        JsonObject fb = fields.deepCopy();
        fb.addProperty("fbNo", next("FB"));
        fb.addProperty("status", 0);
        fb.addProperty("createTime", System.currentTimeMillis());
        if (u != null) {
            fb.addProperty("_owner", str(u, "userCode"));
        }
        JsonArray urls = new JsonArray();
        for (byte[] bytes : attachments) {
            urls.add(storeBytes(bytes));
        }
        JsonArray records = new JsonArray();
        records.add(obj("content", str(fields, "content"), "from", "user", "time", System.currentTimeMillis(), "files", urls));
        fb.add("records", records);
        feedbacks.put(str(fb, "fbNo"), fb);
        return fb;
    }

    private JsonObject feedback(JsonObject u, String fbNo) {
        JsonObject fb = fbNo == null ? null : feedbacks.get(fbNo);
        if (fb == null || !str(u, "userCode").equals(str(fb, "_owner"))) {
            throw new Fail("20006", "feedback not found");
        }
        return fb;
    }

    private void message(String userCode, String msgType, String content) {
        JsonObject m = obj("msgCode", next("M"), "msgType", msgType, "content", content, "readed", 0,
                "createTime", System.currentTimeMillis(), "_owner", userCode);
        messages.put(str(m, "msgCode"), m);
    }

    // ---------------------------------------------------------------- users, sessions, shares

    private JsonObject newUser(String loginName, String md5) {
        if (loginName == null || loginName.isEmpty() || md5 == null || md5.isEmpty()) {
            throw new Fail("20001", "loginName and password are needed");
        }
        if (byLogin(loginName) != null) {
            throw new Fail("20103", "account already exists");
        }
        JsonObject u = obj("userCode", hex(16), "loginName", loginName, "email", loginName.contains("@") ? loginName : "",
                "nickName", "", "logo", "", "_pwd", md5);
        users.put(str(u, "userCode"), u);
        return u;
    }

    private JsonObject byLogin(String loginName) {
        for (JsonObject u : users.values()) {
            if (str(u, "loginName").equalsIgnoreCase(loginName)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject existing(String loginName) {
        JsonObject u = loginName == null ? null : byLogin(loginName);
        if (u == null) {
            throw new Fail("20105", "account does not exist");
        }
        return u;
    }

    private JsonObject user(Map<String, String> p) {
        JsonObject s = p.get("accessToken") == null ? null : sessions.get(p.get("accessToken"));
        if (s == null || !users.containsKey(str(s, "user"))) {
            throw new Fail("20102", "invalid token");
        }
        if (s.get("expired").getAsBoolean()) {
            throw new Fail("20108", "token expired");
        }
        return users.get(str(s, "user"));
    }

    private JsonObject userOut(JsonObject u) {
        return pub(u);
    }

    private void checkPassword(JsonObject u, String sent, boolean v2) {
        String md5 = str(u, "_pwd");
        boolean match = sent != null && (v2 && passwordV2Matcher != null ? passwordV2Matcher.test(sent, md5)
                : sent.equalsIgnoreCase(md5));
        if (!match) {
            throw new Fail("20101", "wrong password");
        }
    }

    private JsonObject newSession(JsonObject u) {
        JsonObject s = obj("accessToken", hex(32), "refreshToken", hex(32), "user", str(u, "userCode"), "expired", false);
        sessions.put(str(s, "accessToken"), s);
        return s;
    }

    private String resetCode(JsonObject u) {
        String code = digits(6);
        pendingCodes.put("reset:" + str(u, "userCode"), code);
        return code;
    }

    private void checkCode(String what, String code, boolean use) {
        if (code == null || !code.equals(pendingCodes.get(what))) {
            throw new Fail("20104", "wrong or expired code");
        }
        if (use) {
            pendingCodes.remove(what);
        }
    }

    private void mail(String to, String what, String code) {
        mails.add(obj("to", to, "what", what, "code", code));
    }

    private void deleteUser(JsonObject u) {
        String code = str(u, "userCode");
        users.remove(code);
        sessions.values().removeIf(s -> code.equals(str(s, "user")));
        areas.values().removeIf(a -> code.equals(str(a, "_owner")));
        devices.values().removeIf(d -> code.equals(str(d, "_owner")));
        scenes.values().removeIf(s -> code.equals(str(s, "_owner")));
        timers.values().removeIf(t -> code.equals(str(t, "_owner")));
        sorts.values().removeIf(s -> code.equals(str(s, "_owner")));
        shares.values().removeIf(s -> code.equals(str(s, "_owner")) || code.equals(str(s, "dest")));
        messages.values().removeIf(m -> code.equals(str(m, "_owner")));
    }

    /** A share of homes/rooms (resourceType 0, "areas") or devices (1, "devices") with destAccount. */
    private JsonObject newShare(JsonObject u, Map<String, String> p) {
        JsonObject dest = existing(p.get("destAccount"));
        int type = (int) num(p.get("resourceType"));
        JsonArray resources = new JsonArray();
        for (JsonElement e : array(type == 1 ? p.get("devices") : p.get("areas"))) {
            resources.add(type == 1 ? str(ownDevice(u, str(e.getAsJsonObject(), "mac")), "mac")
                    : str(ownArea(u, e.getAsString()), "areaCode"));
        }
        JsonObject share = obj("shareCode", next("SH"), "_owner", str(u, "userCode"), "dest", str(dest, "userCode"),
                "destAccount", str(dest, "loginName"), "resourceType", type, "accept", "0", "confirm", "-1",
                "authAlias", p.get("authAlias"), "active", false);
        share.add("resources", resources);
        if (p.get("limitSecs") != null && !p.get("limitSecs").isEmpty()) {
            share.addProperty("expireTime", System.currentTimeMillis() + (long) num(p.get("limitSecs")) * 1000);
        } else if (p.get("expireTime") != null && !p.get("expireTime").isEmpty()) {
            share.addProperty("expireTime", (long) num(p.get("expireTime")));
        }
        shares.put(str(share, "shareCode"), share);
        return share;
    }

    private JsonObject share(JsonObject u, String shareCode) {
        JsonObject share = shareCode == null ? null : shares.get(shareCode);
        if (share == null || !(str(u, "userCode").equals(str(share, "_owner")) || str(u, "userCode").equals(str(share, "dest")))) {
            throw new Fail("20006", "share not found");
        }
        return share;
    }

    private boolean live(JsonObject share) {
        return share.get("active").getAsBoolean()
                && (!share.has("expireTime") || share.get("expireTime").getAsLong() > System.currentTimeMillis());
    }

    /** The live share giving the user this area (0) or device (1), or null. */
    private JsonObject activeShare(JsonObject u, int type, String code) {
        for (JsonObject s : shares.values()) {
            if (live(s) && str(u, "userCode").equals(str(s, "dest")) && num(s, "resourceType") == type
                    && s.getAsJsonArray("resources").contains(new JsonPrimitive(code))) {
                return s;
            }
        }
        return null;
    }

    /** Whether the owner shares this area or device with anyone. */
    private boolean ownerShares(String owner, int type, String code) {
        for (JsonObject s : shares.values()) {
            if (live(s) && eq(owner, str(s, "_owner")) && num(s, "resourceType") == type
                    && s.getAsJsonArray("resources").contains(new JsonPrimitive(code))) {
                return true;
            }
        }
        return false;
    }

    /** isShared/sharedBy/resourceType/expireTime as the viewer sees them; sharedBy is the owner's email. */
    private void shareInfo(JsonObject o, JsonObject u, String owner, JsonObject share, boolean sharedByOwner, int resourceType) {
        JsonObject ownerUser = owner == null ? null : users.get(owner);
        String ownerEmail = ownerUser == null ? "" : str(ownerUser, "email");
        if (!str(u, "userCode").equals(owner)) {
            o.addProperty("isShared", 1);
            o.addProperty("sharedBy", ownerEmail);
            o.addProperty("resourceType", resourceType);
            if (share != null && share.has("expireTime")) {
                o.addProperty("expireTime", share.get("expireTime").getAsLong());
            }
        } else {
            o.addProperty("isShared", sharedByOwner ? 1 : 0);
            o.addProperty("sharedBy", sharedByOwner ? ownerEmail : "");
        }
    }

    private void cancelShares(JsonObject u, Map<String, String> p) {
        JsonObject dest = existing(p.get("destAccount"));
        int type = (int) num(p.get("resourceType"));
        List<String> codes = new ArrayList<>();
        for (JsonElement e : array(type == 1 ? p.get("devices") : p.get("areas"))) {
            codes.add(type == 1 ? lower(str(e.getAsJsonObject(), "mac")) : e.getAsString());
        }
        for (JsonObject s : shares.values()) {
            if (str(u, "userCode").equals(str(s, "_owner")) && str(dest, "userCode").equals(str(s, "dest"))
                    && num(s, "resourceType") == type) {
                JsonArray left = new JsonArray();
                s.getAsJsonArray("resources").forEach(r -> {
                    if (!codes.contains(r.getAsString())) {
                        left.add(r);
                    }
                });
                s.add("resources", left);
            }
        }
        shares.values().removeIf(s -> s.getAsJsonArray("resources").size() == 0);
    }

    /** The accounts an area (resourceType 0, areaCode) or device (1, mac) is shared with. */
    private JsonArray destAccounts(JsonObject u, Map<String, String> p) {
        int type = (int) num(p.get("resourceType"));
        String code = type == 1 ? str(ownDevice(u, p.get("mac")), "mac") : str(ownArea(u, p.get("areaCode")), "areaCode");
        JsonArray out = new JsonArray();
        for (JsonObject s : shares.values()) {
            if (live(s) && str(u, "userCode").equals(str(s, "_owner")) && num(s, "resourceType") == type
                    && s.getAsJsonArray("resources").contains(new JsonPrimitive(code)) && users.containsKey(str(s, "dest"))) {
                JsonObject d = users.get(str(s, "dest"));
                out.add(obj("loginName", str(d, "loginName"), "email", str(d, "email"), "userCode", str(d, "userCode"),
                        "nickName", str(d, "nickName"), "logo", str(d, "logo"), "authAlias", str(s, "authAlias"),
                        "expireTime", s.has("expireTime") ? s.get("expireTime").getAsLong() : null));
            }
        }
        return out;
    }

    /**
     * Areas (resourceType 0) or devices (1, one area per share holding them) the user shared with
     * others (accountType 0) or that are shared with them (1).
     */
    private JsonArray authorizes(JsonObject u, int resourceType, int accountType) {
        JsonArray out = new JsonArray();
        for (JsonObject s : shares.values()) {
            boolean mineToGive = accountType == 0 && str(u, "userCode").equals(str(s, "_owner"));
            boolean given = accountType == 1 && str(u, "userCode").equals(str(s, "dest"));
            if (live(s) && (mineToGive || given) && num(s, "resourceType") == resourceType) {
                JsonObject viewer = given ? u : users.get(str(s, "_owner"));
                JsonArray shared = new JsonArray();
                for (JsonElement r : s.getAsJsonArray("resources")) {
                    JsonObject a = resourceType == 0 ? areas.get(r.getAsString()) : null;
                    JsonObject d = resourceType == 1 ? devices.get(lower(r.getAsString())) : null;
                    if (a != null) {
                        JsonObject o = areaOut(a, viewer, true);
                        o.addProperty("destAccount", str(s, "destAccount"));
                        out.add(o);
                    } else if (d != null) {
                        shared.add(deviceOut(d, viewer, true));
                    }
                }
                if (shared.size() > 0) {
                    JsonObject o = obj("destAccount", str(s, "destAccount"));
                    o.add("devices", shared);
                    out.add(o);
                }
            }
        }
        return out;
    }

    private JsonObject transfer(Map<String, String> p) {
        JsonObject t = p.get("transferCode") == null ? null : transfers.get(p.get("transferCode"));
        if (t == null) {
            throw new Fail("20006", "transfer code not found");
        }
        return t;
    }

    // ---------------------------------------------------------------- small helpers

    /** Keeps an uploaded file (part name) and gives its URL; else the logo value sent; else null. */
    private String storeFile(Map<String, List<byte[]>> f, String part, String logoValue) {
        List<byte[]> list = f.get(part);
        if (list != null && !list.isEmpty()) {
            return storeBytes(list.get(0));
        }
        return logoValue;
    }

    private String storeBytes(byte[] bytes) {
        String id = hex(16) + ".png";
        files.put(id, bytes);
        return url() + "files/" + id;
    }

    private static JsonObject ok(Object... keysAndValues) {
        JsonObject o = obj("retCode", "20000", "retMsg", "success");
        JsonObject more = obj(keysAndValues);
        more.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    private static JsonObject ok(JsonObject fields) {
        JsonObject o = ok();
        fields.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            String k = (String) keysAndValues[i];
            if (v == null) {
                continue;
            }
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }

    /** A copy without the store's own keys (those starting with "_"). */
    private static JsonObject pub(JsonObject x) {
        JsonObject o = new JsonObject();
        x.entrySet().forEach(e -> {
            if (!e.getKey().startsWith("_")) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
        });
        return o;
    }

    private static List<JsonObject> copies(Iterable<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        list.forEach(x -> out.add(x.deepCopy()));
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e instanceof JsonNull ? null : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e instanceof JsonNull ? 0 : e.getAsDouble();
    }

    private static double num(String s) {
        if (s == null || s.isEmpty()) {
            throw new Fail("20001", "a number is needed");
        }
        return Double.parseDouble(s);
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            throw new Fail("20001", key + " is needed");
        }
        return v;
    }

    /** A form value as JSON: a number when it is one, a parsed object/array, else the string. */
    private static JsonElement typed(String v) {
        if (v.matches("-?\\d+")) {
            return new JsonPrimitive(Long.parseLong(v));
        }
        if (v.matches("-?\\d*\\.\\d+")) {
            return new JsonPrimitive(Double.parseDouble(v));
        }
        if (v.startsWith("{") || v.startsWith("[")) {
            return JsonParser.parseString(v);
        }
        return new JsonPrimitive(v);
    }

    private static JsonArray array(String json) {
        if (json == null || json.isEmpty()) {
            return new JsonArray();
        }
        JsonElement e = JsonParser.parseString(json);
        if (!e.isJsonArray()) {
            throw new Fail("20001", "a JSON list is needed");
        }
        return e.getAsJsonArray();
    }

    private static String lower(String mac) {
        return mac == null ? null : mac.toLowerCase();
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null || b.isEmpty() : a.equals(b);
    }

    private String next(String prefix) {
        return prefix + String.format("%06d", ++seq);
    }

    private static String hex(int length) {
        StringBuilder b = new StringBuilder();
        while (b.length() < length) {
            b.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return b.toString();
    }

    private static String digits(int length) {
        StringBuilder b = new StringBuilder();
        while (b.length() < length) {
            b.append(RANDOM.nextInt(10));
        }
        return b.toString();
    }
}
