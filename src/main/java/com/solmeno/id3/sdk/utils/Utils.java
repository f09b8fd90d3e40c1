/*
 * Static helpers for an Android SDK cover several jobs: printing objects and throwables, reading
 * app metadata through the running Application, shrinking image files to a byte limit, building
 * message ids, masking sensitive values in JSON bodies and form strings, and probing network
 * reachability. The JSON masking methods pass every object they visit to removeMsg, which edits it
 * in place, and removeLogoMsg picks the per-endpoint walker from the request URL. The Java-API and
 * TCP reachability probes run on a one-thread executor and wait at most three seconds.
 * isAvailableByPing tries a shell ping first and falls back to a TCP connect. TIME_FORMAT is the
 * only shared mutable state and is used by generateTimeBasedMsgId.
 */
package com.solmeno.id3.sdk.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ShellUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Utils {

    /**
     * Built once in the static block and reused by every generateTimeBasedMsgId call. The pattern
     * yields a 17-digit string in the default time zone, with milliseconds as the last three
     * digits.
     */
    private static SimpleDateFormat TIME_FORMAT;
    /**
     * The CN pair is used when the default time zone id is exactly Asia/Shanghai and the EU pair
     * otherwise. The domains serve isAvailableByJavaNetApi() and the TCP fallback of
     * isAvailableByPing().
     */
    private static String pingDomainCN = "www.baidu.com";
    private static String pingDomainEU = "www.google.com";
    /**
     * The IP addresses are used only by isAvailableByPing() for the shell ping, so that first
     * probe needs no name lookup.
     */
    private static String pingIPAddressCN = "223.6.6.6";    //阿里dns服务器
    private static String pingIPAddressEU = "8.8.8.8";      //谷歌dns服务器

    static {
        TIME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    }

    /**
     * A null argument yields "null" and a non-array uses its own toString. Primitive arrays go to
     * the matching Arrays.toString overload. Object arrays use deepToString, so nested arrays
     * print their contents: new int[][]{{1,2}} gives "[[1, 2]]" rather than an identity hash.
     */
    public static String toString(Object obj) {
        if (obj == null) {
            return "null";
        }
        if (!obj.getClass().isArray()) {
            return obj.toString();
        }

        // Arrays are easy :-)
        if (obj instanceof boolean[]) {
            return Arrays.toString((boolean[]) obj);
        }
        if (obj instanceof byte[]) {
            return Arrays.toString((byte[]) obj);
        }
        if (obj instanceof char[]) {
            return Arrays.toString((char[]) obj);
        }
        if (obj instanceof short[]) {
            return Arrays.toString((short[]) obj);
        }
        if (obj instanceof int[]) {
            return Arrays.toString((int[]) obj);
        }
        if (obj instanceof long[]) {
            return Arrays.toString((long[]) obj);
        }
        if (obj instanceof float[]) {
            return Arrays.toString((float[]) obj);
        }
        if (obj instanceof double[]) {
            return Arrays.toString((double[]) obj);
        }
        if (obj instanceof Object[]) {
            return Arrays.deepToString((Object[]) obj);
        }
        return "Couldn't find a correct type for the object";
    }

    /**
     * check is debug
     */
    public static boolean isDebug() {
        // Reaches the running Application through ActivityThread.currentApplication by reflection,
        // so no Context has to be passed in. Any reflection failure, or a null application before
        // one exists, yields false. Otherwise it tests the FLAG_DEBUGGABLE bit of the
        // application's flags.
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentApplication = activityThread.getMethod("currentApplication");
            Application app = (Application) currentApplication.invoke(null, (Object[]) null);

            if (app != null) {
                ApplicationInfo appInfo = app.getApplicationInfo();
                return 0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param context
     * @return the version name of apk
     */
    public static String getVersion(Context context) {
        // Starts from an empty string, so a failed package lookup returns "" instead of throwing.
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * @return current time zone id
     */
    public static String getCurrentTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * @param throwable
     * @return the stack string of the throwable object
     */
    public static String getStackTraceString(Throwable throwable) {
        // Walks the whole cause chain first. If any link is an UnknownHostException, the result is
        // an empty string, so failed host lookups contribute no trace text. Otherwise the full
        // trace, including causes, is printed into a StringWriter and returned.
        if (throwable == null) {
            return "";
        }

        Throwable tr = throwable;
        while (tr != null) {
            if (tr instanceof UnknownHostException) {
                return "";
            }
            tr = tr.getCause();
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * @return the string resource with the given id from the current application
     */
    public static String getString(int id) {
        // Uses the same reflective Application lookup as isDebug. An unknown resource id makes
        // getString throw, and that exception is caught here, so both that case and a missing
        // application return "".
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentApplication = activityThread.getMethod("currentApplication");
            Application app = (Application) currentApplication.invoke(null, (Object[]) null);
            if (app != null) {
                return app.getString(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @param s
     * @return whether the char sequence is null or empty
     */
    public static boolean isEmpty(CharSequence s) {
        if (s == null || s.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * @param level
     * @return return log level string
     */
    public static String logLevel(int level) {
        // Maps the android.util.Log priority constants, VERBOSE (2) through ASSERT (7), to their
        // names. Any other int, such as 0 or 8, gives "UNKNOWN".
        switch (level) {
            case Log.VERBOSE:
                return "VERBOSE";
            case Log.DEBUG:
                return "DEBUG";
            case Log.INFO:
                return "INFO";
            case Log.WARN:
                return "WARN";
            case Log.ERROR:
                return "ERROR";
            case Log.ASSERT:
                return "ASSERT";
        }
        return "UNKNOWN";
    }

    /**
     * @param bitMap
     * @param width
     * @param height
     * @param output
     * @param quality
     * @return create a scaled bitmap
     */
    private static Bitmap generateScaledBmp(Bitmap bitMap, int width, int height,
                                            ByteArrayOutputStream output,
                                            int quality) {
        // Stretches the whole source onto a new ARGB_8888 bitmap of exactly width by height, so
        // the aspect ratio comes from the caller's sizes. It then recycles the source, so callers
        // must not touch the passed bitmap afterwards. The JPEG bytes are appended to output, so
        // callers reset output before each call or the encodes pile up.
        Bitmap resizeBitmap;
        resizeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resizeBitmap);
        canvas.drawBitmap(bitMap, null,
                new Rect(0, 0, resizeBitmap.getWidth(), resizeBitmap.getHeight()), null);
        if (!bitMap.isRecycled()) {
            bitMap.recycle();
        }
        resizeBitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        return resizeBitmap;
    }

    /**
     * @param src      the bmp file that want to compress
     * @param maxBytes the input file max bytes
     * @return the same file, overwritten with the compressed image if it was too large
     */
    public static File compressBmpFileToTargetSize(File src, long maxBytes) {
        // Files at or under maxBytes are returned untouched. Larger ones are decoded, and the
        // first encode already halves both sides. For example, a 4000x3000 image is first encoded
        // at 2000x1500, then at 1000x750, 500x375 and so on while the JPEG is still too big. The
        // file keeps its name but ends up holding JPEG data.
        if (src.length() > maxBytes) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            Bitmap bitMap = BitmapFactory.decodeFile(src.getAbsolutePath(), opts);
            // The default Options do not set inJustDecodeBounds, so decodeFile decodes the full
            // pixels and also fills outWidth and outHeight. Integer division drops odd remainders,
            // so 1001 becomes 500.
            int reHeight = opts.outHeight / 2;
            int reWidth = opts.outWidth / 2;

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            output.reset();
            bitMap = generateScaledBmp(bitMap, reWidth, reHeight, output, 100);

            int count = 0;
            // The check allows count values 0 to 10, so the loop body runs at most eleven times.
            // After that, the last encode is written even if it is still over maxBytes. Each pass
            // halves the previous size again and resets output, so only the newest encode is kept.
            while (output.size() > maxBytes && count <= 10) {
                count++;
                output.reset();
                reWidth /= 2;
                reHeight /= 2;
                bitMap = generateScaledBmp(bitMap, reWidth, reHeight, output, 100);
            }
            try {
                // Overwrites the source file with the final JPEG bytes. An I/O error is only
                // printed, and the same File object is returned either way.
                FileOutputStream fos = new FileOutputStream(src);
                byte[] bytes = output.toByteArray();
                fos.write(bytes);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return src;
    }

    /**
     * @return a message id built from the current time (yyyyMMddHHmmssSSS)
     */
    public static String generateTimeBasedMsgId() {
        // Gives a 17-digit id from the shared formatter. Two calls within the same millisecond
        // give the same id.
        return TIME_FORMAT.format(new Date());
    }

    /**
     * @return a message id built from a random uuid without dashes, in upper case
     */
    public static String generateUuidBasedMsgId() {
        // A random UUID with its four dashes removed gives 32 upper-case hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
    }

    /**
     * @param line
     * @return the string without a leading UTF-8 BOM
     */
    public static String deleteUTF8Bom(String line) {
        // Encodes the string with the platform default charset, which is UTF-8 on Android. A
        // leading U+FEFF character then shows up as the three bytes checked here, and the
        // remaining bytes are decoded back. A null line throws a NullPointerException.
        byte[] bom = new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
        byte[] contents = line.getBytes();
        if (contents.length >= bom.length
                && contents[0] == bom[0]
                && contents[1] == bom[1]
                && contents[2] == bom[2]) {
            line = new String(contents, bom.length, contents.length - bom.length);
        }
        return line;
    }

    /**
     * Parses and masks the top-level body first, so a non-JSON body throws JSONException whatever
     * the URL. For the three walker endpoints, that masked copy is dropped and the raw body goes
     * to the walker, which masks only the nested arrays it visits. The batch data model endpoint
     * gets a fixed body holding only retCode. Any other URL gets only its top-level keys masked,
     * while nested objects stay as they were.
     */
    public static String removeLogoMsg(String url, String body) throws JSONException {
        String result = body;
        JSONObject retObj = new JSONObject(body);
        retObj = removeMsg(retObj);
        switch (url) {
            case "https://api.blinds.example:8443/userCenter/areaService/getAreasWithDevices":
                return removeLocationMsg(url, body);
            case "https://api.blinds.example:8443/userCenter/deviceService/listWithSlaves":
                return removeDeviceLogoMsg(url, body);
            case "https://api.blinds.example:8443/userCenter/deviceService/getBatchDataModel":
                return "{\"retCode\":\"20000\"}";
            case "https://api.blinds.example:8443/userCenter/sceneService/getScenes":
                return removeSceneLogoMsg(url, body);
            default:
                result = retObj.toString();
                break;
        }
        return result;
    }

    /**
     * Visits each entry of devices and each entry of its childs array, two levels deep. removeMsg
     * edits those objects inside the array, so the array put back under devices already carries
     * the changes. A URL other than the device list returns the body unchanged. Non-object
     * elements throw ClassCastException.
     */
    public static String removeDeviceLogoMsg(String url, String body) throws JSONException {
        String result = body;
        if (url.equals("https://api.blinds.example:8443/userCenter/deviceService/listWithSlaves")) {
            JSONObject jsonBody = new JSONObject(body);
            if (jsonBody.has("devices")) {
                JSONArray devices = (JSONArray) jsonBody.get("devices");
                for (int i = 0; i < devices.length(); i++) {
                    JSONObject deviceObj = (JSONObject) devices.get(i);
                    deviceObj = removeMsg(deviceObj);
                    if (deviceObj.has("childs")) {
                        JSONArray childDevices = (JSONArray) deviceObj.get("childs");
                        for (int j = 0; j < childDevices.length(); j++) {
                            JSONObject childObj = (JSONObject) childDevices.get(j);
                            childObj = removeMsg(childObj);
                        }
                    }
                }
                jsonBody.remove("devices");
                jsonBody.put("devices", devices);
            }
            result = jsonBody.toString();
        }
        return result;
    }

    /**
     * Masks each area and its devices. For childAreas it masks each child area and then goes one
     * level further: the grandchild areas and their devices. Devices held directly by a
     * first-level child area, and any areas deeper than grandchildren, are not visited. A
     * different URL returns the body unchanged.
     */
    public static String removeLocationMsg(String url, String body) throws JSONException {
        String result = body;
        if (url.equals("https://api.blinds.example:8443/userCenter/areaService/getAreasWithDevices")) {
            JSONObject jsonBody = new JSONObject(body);
            if (jsonBody.has("areas")) {
                JSONArray areas = (JSONArray) jsonBody.get("areas");
                for (int i = 0; i < areas.length(); i++) {
                    JSONObject areaObj = (JSONObject) areas.get(i);
                    areaObj = removeMsg(areaObj);
                    if (areaObj.has("devices")) {
                        JSONArray devices = (JSONArray) areaObj.get("devices");
                        for (int j = 0; j < devices.length(); j++) {
                            JSONObject childObj = (JSONObject) devices.get(j);
                            childObj = removeMsg(childObj);
                        }
                    }
                    if (areaObj.has("childAreas")) {
                        JSONArray childAreas = (JSONArray) areaObj.get("childAreas");
                        for (int k = 0; k < childAreas.length(); k++) {
                            JSONObject childAreasObj = (JSONObject) childAreas.get(k);
                            childAreasObj = removeMsg(childAreasObj);
                            if (childAreasObj.has("childAreas")) {
                                JSONArray childChildAreas = (JSONArray) childAreasObj.get("childAreas");
                                for (int m = 0; m < childChildAreas.length(); m++) {
                                    JSONObject childAreaObj = (JSONObject) childChildAreas.get(m);
                                    childAreaObj = removeMsg(childAreaObj);
                                    if (childAreaObj.has("devices")) {
                                        JSONArray devices1 = (JSONArray) childAreaObj.get("devices");
                                        for (int n = 0; n < devices1.length(); n++) {
                                            JSONObject childObj = (JSONObject) devices1.get(n);
                                            childObj = removeMsg(childObj);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                jsonBody.remove("areas");
                jsonBody.put("areas", areas);
            }
            result = jsonBody.toString();
        }
        return result;
    }

    /**
     * content is re-parsed from its string form, so content given either as an object or as a JSON
     * string ends up as a masked nested object. devices and their rules are read from the top
     * level, not from content, and are only visited when content is present.
     */
    public static String removeMqMsg(String body) throws JSONException {
        JSONObject retObj = new JSONObject(body);
        retObj = removeMsg(retObj);
        if (retObj.has("content")) {
            JSONObject content = new JSONObject(retObj.get("content").toString());
            content = removeMsg(content);
            retObj.remove("content");
            retObj.put("content", content);
            if (retObj.has("devices")) {
                JSONArray device = (JSONArray) retObj.get("devices");
                for (int k = 0; k < device.length(); k++) {
                    JSONObject deviceObject = (JSONObject) device.get(k);
                    deviceObject = removeMsg(deviceObject);
                    if (deviceObject.has("rules")) {
                        JSONArray rules = (JSONArray) deviceObject.get("rules");
                        for (int m = 0; m < rules.length(); m++) {
                            JSONObject childObj = (JSONObject) rules.get(m);
                            childObj = removeMsg(childObj);
                        }
                    }
                }
            }
        }

        return retObj.toString();
    }

    /**
     * Masks each scene and every rule object in that scene's rules array. Bodies for other URLs
     * are returned unchanged.
     */
    public static String removeSceneLogoMsg(String url, String body) throws JSONException {
        String result = body;
        if (url.equals("https://api.blinds.example:8443/userCenter/sceneService/getScenes")) {
            JSONObject jsonBody = new JSONObject(body);
            if (jsonBody.has("scenes")) {
                JSONArray scenes = (JSONArray) jsonBody.get("scenes");
                for (int i = 0; i < scenes.length(); i++) {
                    JSONObject sceneObj = (JSONObject) scenes.get(i);
                    sceneObj = removeMsg(sceneObj);
                    if (sceneObj.has("rules")) {
                        JSONArray rules = (JSONArray) sceneObj.get("rules");
                        for (int j = 0; j < rules.length(); j++) {
                            JSONObject ruleObj = (JSONObject) rules.get(j);
                            ruleObj = removeMsg(ruleObj);
                        }
                    }
                }
                jsonBody.remove("scenes");
                jsonBody.put("scenes", scenes);
            }
            result = jsonBody.toString();
        }
        return result;
    }

    /**
     * Edits obj in place and returns the same instance. It drops location keys (lat, lng) and
     * image keys. ssid and modelCode are masked from their toString form, so numeric values work
     * too. The token, userCode and appCode values are cast to String, so a non-string value for
     * them throws ClassCastException.
     */
    private static JSONObject removeMsg(JSONObject obj) throws JSONException {
        if (obj.has("lat")) {
            obj.remove("lat");
        }
        if (obj.has("lng")) {
            obj.remove("lng");
        }
        if (obj.has("logo")) {
            obj.remove("logo");
        }
        if (obj.has("deviceLogo")) {
            obj.remove("deviceLogo");
        }
        if (obj.has("ssid")) {
            // With back 4, the first five characters become stars. Example: "HomeNet-5G" (10
            // chars) keeps indices 5 to 9 and gives "*****et-5G".
            obj.put("ssid", encryptionStringFrom((String) obj.get("ssid").toString(), 4));
        }
        if (obj.has("modelCode")) {
            // Keeps the first 8 and last 8 characters. A value shorter than 16 characters becomes
            // all stars of the same length.
            obj.put("modelCode", encryptionString((String) obj.get("modelCode").toString(), 8, 8));
        }
        if (obj.has("areaLogo")) {
            obj.remove("areaLogo");
        }
        if (obj.has("sceneLogo")) {
            obj.remove("sceneLogo");
        }
        if (obj.has("logoUrl")) {
            obj.remove("logoUrl");
        }
        if (obj.has("deviceLogo")) {
            obj.remove("deviceLogo");
        }
        if (obj.has("accessToken")) {
            String accessToken = (String) obj.get("accessToken");
            obj.remove("accessToken");
            obj.put("accessToken", encryptionString(accessToken, 8, 8));
        }
        if (obj.has("refreshToken")) {
            String refreshToken = (String) obj.get("refreshToken");
            obj.remove("refreshToken");
            obj.put("refreshToken", encryptionString(refreshToken, 8, 8));
        }
        if (obj.has("userCode")) {
            String userCode = (String) obj.get("userCode");
            obj.remove("userCode");
            obj.put("userCode", encryptionString(userCode, 8, 8));
        }
        if (obj.has("appCode")) {
            String appCode = (String) obj.get("appCode");
            obj.remove("appCode");
            obj.put("appCode", encryptionString(appCode, 8, 8));
        }
        if (obj.has("email")) {
            String email = (String) obj.get("email");
            obj.remove("email");
            // Keeps only the part before the first '@', so "user@host" becomes "user". A value
            // that starts with '@' becomes "".
            obj.put("email", encryptionSpit(email, "@", 0));
        }
        return obj;
    }

    /**
     * Handles one key=value pair of a form or query string, matched by prefix. The front counts
     * equal the key plus '=' plus eight value characters: "accessToken=" is 12 characters, plus 8,
     * gives 20, and "userCode=" is 9, plus 8, gives 17. Pairs starting with password, oldPwd, lat
     * or lng, including keys such as "latitude", become empty. email and loginName keep the value
     * up to the URL-encoded '@' (%40), so "email=a%40b.com" becomes "email=a". Unmatched pairs
     * pass through unchanged.
     */
    public static String removePwd(String src) {
        String dst = src;
        if (dst.startsWith("accessToken")) {
            dst = encryptionString(src, 20, 8);
        } else if (dst.startsWith("refreshToken")) {
            dst = encryptionString(src, 21, 8);
        } else if (dst.startsWith("password")
                || dst.startsWith("oldPwd")
                || dst.startsWith("lat")
                || dst.startsWith("lng")
                || dst.startsWith("\"lat\"")
                || dst.startsWith("\"lng\"")) {
            dst = "";
        } else if (dst.startsWith("appCode")) {
            dst = encryptionString(src, 16, 8);
        } else if (dst.startsWith("userCode")) {
            dst = encryptionString(src, 17, 8);
        } else if (dst.startsWith("email") || dst.startsWith("loginName")) {
            dst = encryptionSpit(src, "%40", 0);
        }
        return dst;
    }

    /**
     * Splits on '&', masks each pair with removePwd and joins the pairs that are not empty with
     * newlines. The separator depends only on the index, so a dropped final pair leaves a trailing
     * newline: "userCode=…&password=x" ends in "\n".
     */
    public static String encryptionString(String src) {

        if (src == null || src.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        String[] list = src.split("&");
        for (int i = 0; i < list.length; i++) {
            String s = removePwd(list[i]);

            if (!s.isEmpty()) {
                builder.append(s);
                if (i != list.length - 1) {
                    builder.append("\n");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Keeps front leading and tail trailing characters and stars the rest, keeping the length.
     * With "ABCDEFGHIJKLMNOPQR" (18 chars) and 8/8, indices 8 and 9 are starred:
     * "ABCDEFGH**KLMNOPQR". A string of exactly front+tail characters comes back unchanged, and a
     * shorter one becomes all stars. A null src throws NullPointerException.
     */
    public static String encryptionString(String src, Integer front, Integer tail) {
        String result = src;
        int length = result.length();
        char[] temp = new char[length];
        StringBuffer stringBuffer = new StringBuffer();
        if (length < front + tail) {
            for (int i = 0; i < length; i++) {
                stringBuffer.append("*");
            }
            return stringBuffer.toString();
        }
        for (int i = 0; i < length; i++) {
            temp[i] = result.charAt(i);
            if (i < front || i >= length - tail) {
                stringBuffer.append(temp[i]);
            } else {
                stringBuffer.append("*");
            }
        }

        return stringBuffer.toString();
    }

    /**
     * String.split treats target as a regular expression. The "@" and "%40" used here have no
     * special characters. Pieces are taken by index, so a src without target returns whole, and an
     * index past the last piece throws ArrayIndexOutOfBoundsException.
     */
    public static String encryptionSpit(String src, String target, Integer index) {
        String result = src;

        String[] splits = result.split(target);
        String value = "";
        if (splits[index].isEmpty() || splits[index] == null) {
            value = "";
        } else {
            value = splits[index];
        }

        return value;
    }

    /**
     * Stars indices 0 through back inclusive, which is back+1 characters, and keeps the rest. A
     * string no longer than back+1 comes out entirely starred. A string shorter than back takes
     * the early all-star branch with the same result.
     */
    public static String encryptionStringFrom(String src, Integer back) {
        String result = src;
        int length = result.length();
        char[] temp = new char[length];
        StringBuffer stringBuffer = new StringBuffer();

        if (length < back) {
            for (int i = 0; i < length; i++) {
                stringBuffer.append("*");
            }
            return stringBuffer.toString();
        }
        for (int i = 0; i < length; i++) {
            temp[i] = result.charAt(i);
            if (i > back) {
                stringBuffer.append(temp[i]);
            } else {
                stringBuffer.append("*");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 比较cs与cs2两个字符串是否相等
     *
     * @param cs  字符串1
     * @param cs2 字符串2
     * @return 相等为true，否则false
     */
    public static boolean equals(CharSequence cs, CharSequence cs2) {
        // The identity check also makes two nulls equal, and exactly one null gives false. After
        // the length check, two Strings use String.equals. Any other CharSequence pair is compared
        // character by character, so a StringBuilder and a String with the same text count as
        // equal.
        if (cs == cs2) {
            return true;
        }

        if (cs == null || cs2 == null) {
            return false;
        }
        final int length = cs.length();
        if (length != cs2.length()) {
            return false;
        }

        if (cs instanceof String && cs2 instanceof String) {
            return cs.equals(cs2);
        } else {
            for (int i = 0; i < length; i++) {
                if (cs.charAt(i) != cs2.charAt(i)) {
                    return false;
                }
            }
            return true;
        }
    }

    // compares two strings, also ignoring a leading UTF-8 BOM
    public static boolean equlsTwoString(String str, String str2) {
        // Compares directly first and only then strips a BOM from both sides. A null in either
        // argument ends in a NullPointerException, either here or inside deleteUTF8Bom.
        if (str.equals(str2)) {
            return true;
        } else {

            if (Utils.deleteUTF8Bom(str).equals(Utils.deleteUTF8Bom(str2))) {
                return true;
            } else {
                return false;
            }

        }
    }

    /**
     * 功能：获取WiFi使用的网络网卡接口
     */
    public static NetworkInterface getWiFiNetworkInterface() {
        // Returns the first interface whose name starts with "wlan" and has at least one address,
        // in enumeration order. If none qualifies or the lookup throws, it logs the error and
        // returns null.
        try {
            Enumeration<NetworkInterface> interfacesEnumeration = NetworkInterface.getNetworkInterfaces();
            while (interfacesEnumeration.hasMoreElements()) {
                NetworkInterface iFace = interfacesEnumeration.nextElement();
                if (iFace != null
                        && iFace.getName().startsWith("wlan")
                        && iFace.getInetAddresses().hasMoreElements()) {
                    return iFace;
                }
            }
        } catch (Exception exception) {
            Timber.tag("Utils-tag").e("getWiFiNetworkInterface  : " + exception);
        }
        return null;
    }

    /**
     * 判断公网是否可用
     */
    public static boolean isAvailableByJavaNetApi() {
        // Uses the same time-zone rule as isAvailableByPing(), but probes only the domain, with no
        // ICMP-to-IP step and no TCP fallback.
        TimeZone timeZone = TimeZone.getDefault();
        String pingAddress = (timeZone != null && "Asia/Shanghai".equals(timeZone.getID()) ? pingDomainCN : pingDomainEU);
        return isAvailableByJavaNetApi(pingAddress);
    }

    /**
     * 通过Java API的InetAddress类判断主机是否可达
     *
     * @param host
     */
    public static boolean isAvailableByJavaNetApi(final String host) {
        // A null or empty host falls back to this fixed address.
        String address = "223.5.5.5";
        if (host != null && host.length() > 0) {
            address = host;
        }

        final String ipAddress = address;
        try {
            // Each call creates a fresh one-thread pool, and the finally block shuts it down. The
            // 3-second future.get bound also covers the name lookup inside the task. If lookup
            // plus the 3000 ms probe run past it, the TimeoutException is caught and the result is
            // false. shutdown does not interrupt a task that is still running, so it finishes in
            // the background.
            ExecutorService executor = Executors.newFixedThreadPool(1);
            FutureTask<Boolean> future = new FutureTask<>(
                    new Callable<Boolean>() {//使用Callable接口作为构造参数
                        public Boolean call() {
                            try {
                                if (InetAddress.getByName(ipAddress).isReachable(3000)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            } catch (Exception e) {
                                Timber.tag("Utils-tag").e("isAvailableByJavaNetApi has error:" + e);
                                return false;
                            }
                        }
                    });
            executor.submit(future);
            try {
                boolean ret = future.get(3, TimeUnit.SECONDS);
                return ret;
            } finally {
                executor.shutdown();
            }
        } catch (Exception e) {
            Timber.tag("Utils-tag").e("isAvailableByJavaNetApi error:" + e);
            return false;
        }
    }

    /**
     * 使用TCP连接到指定的地址及端口
     *
     * @param host    IP 地址或者域名
     * @param tcpPort TCP端口号
     */
    public static boolean isAvailableByTcpConnect(final String host, int tcpPort) {
        // A tcpPort of zero or below falls back to port 80. The host is resolved inside the task,
        // and site-local, link-local, loopback and wildcard addresses count as unreachable, so a
        // name that resolves into the local network gives false. Any exception other than
        // IOException inside the task, and a timeout, reach the outer catch and also give false.
        boolean result = false;
        try {
            int port = 80;
            if (tcpPort > 0) {
                port = tcpPort;
            }
            final int tcpPort2 = port;
            ExecutorService executor = Executors.newFixedThreadPool(1);
            FutureTask<Boolean> future = new FutureTask<>(
                    new Callable<Boolean>() {//使用Callable接口作为构造参数
                        public Boolean call() {
                            Socket socket = new Socket();
                            try {
                                InetAddress inetAddress = InetAddress.getByName(host);
                                if (inetAddress == null) {
                                    return false;
                                }
                                if (!inetAddress.isSiteLocalAddress()
                                        && !inetAddress.isLinkLocalAddress()
                                        && !inetAddress.isLoopbackAddress()
                                        && !inetAddress.isAnyLocalAddress()) {
                                    // A 3000 ms connect timeout inside a 3-second outer wait. A
                                    // slow name lookup can use up the outer budget before the
                                    // connect finishes.
                                    socket.connect(new InetSocketAddress(inetAddress, tcpPort2), 3000);
                                    boolean connRet = socket.isConnected();
                                    Timber.tag("Utils-tag").d("TcpConnect test, The host(%s) ip is %s,conn:%b ", host, inetAddress.getHostAddress(), connRet);
                                    //conn:true 表示主机可连接
                                    return connRet;
                                } else {
                                    Timber.tag("Utils-tag").w("The host(%s) ip %s Got is not correct", host, inetAddress.getHostAddress());
                                    return false;
                                }
                            } catch (IOException e) {
                                Timber.tag("Utils-tag").e("isAvailableByTcpConnect, error: %s", e);
                                return false;
                            } finally {
                                try {
                                    socket.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
            executor.submit(future);
            try {
                result = future.get(3, TimeUnit.SECONDS);
            } finally {
                executor.shutdown();
            }
        } catch (Exception e) {
            Timber.tag("Utils-tag").e("isAvailableByTcpConnect error:" + e);
        }
        return result;
    }

    /**
     * 判断公网是否可用
     */
    public static boolean isAvailableByPing() {
        // Pings the IP first, which needs no name resolution, and only if that fails tries a TCP
        // connect to the domain on port 80. In the worst case a call waits for the ping deadline
        // plus the three-second TCP wait.
        TimeZone timeZone = TimeZone.getDefault();
        String pingDomain = (timeZone != null && "Asia/Shanghai".equals(timeZone.getID()) ? pingDomainCN : pingDomainEU);
        String pingAddress = (timeZone != null && "Asia/Shanghai".equals(timeZone.getID()) ? pingIPAddressCN : pingIPAddressEU);
        boolean ret = isAvailableByPing(pingAddress);
        if (!ret) {
            Timber.tag("Utils-tag").d("ping %s by icmp fail ", pingAddress);
            //Try another PING
            ret = isAvailableByTcpConnect(pingDomain, 80);
            Timber.tag("Utils-tag").d("ping %s by tcp %s ", pingDomain, ret ? "success" : "fail");
        }
        return ret;
    }

    /**
     * 利用系统PING命令判断
     *
     * @param host
     */
    public static boolean isAvailableByPing(String host) {
        String address = "223.5.5.5";
        if (host != null && host.length() > 0) {
            address = host;
        }

        // only plain host names and IP addresses may reach the shell command
        if (!address.matches("[A-Za-z0-9.:\\-]+")) {
            return false;
        }

        boolean result = false;
        // -c 1 sends a single packet and -w 3 caps the whole run at three seconds. The exit code
        // is 0 only when a reply came back. The command runs without root on the caller's thread,
        // with no executor, so it blocks until ping exits.
        String cmd = String.format("ping -c 1 -w 3 %s", address);

        ShellUtils.CommandResult res = ShellUtils.execCmd(cmd, false);

        result = (res.result == 0);

        if (!TextUtils.isEmpty(res.errorMsg)) {
            Timber.tag("Utils-tag").d("ping %s message: %s", address, res.errorMsg);
        }

        if (!TextUtils.isEmpty(res.successMsg)) {
            Timber.tag("Utils-tag").d("ping %s message :%s", address, res.successMsg);
        }

        return result;
    }

    /**
     * Unlike getStackTraceString, this keeps traces that involve UnknownHostException. Printing
     * uses UTF-8, while toString decodes with the platform default charset, which is UTF-8 on
     * Android. Failures are logged and give "".
     */
    public static String peakThrowableCallStack(Throwable throwable) {
        String stackString = "";
        if (throwable == null)
            return stackString;
        try {
            OutputStream outputStream = new ByteArrayOutputStream();
            PrintStream printStream = new PrintStream(outputStream, true, "utf-8");
            throwable.printStackTrace(printStream);
            stackString = outputStream.toString();
        } catch (Exception e) {
            Timber.tag("Utils-tag").e("peakThrowableCallStack, error %s", e);
        }
        return stackString;
    }

    // encrypts the token with AES and returns it as a hex string
    public static String generateLanControlAccessToken(String originToken, String epk) {
        // Both the token and the key are passed as their UTF-8 bytes. Any failure, including a
        // null argument, is logged under the multicast tag and returns null, so callers must check
        // for null.
        String encryptedToken = null;
        try {
            encryptedToken = AESUtils.encryptAES2HexString(originToken.getBytes("utf-8"), epk.getBytes("utf-8"));
        } catch (Exception e) {
            Timber.tag("multicast").e("generateLanControlAccessToken  error :%s", e);
            return null;
        }
        return encryptedToken;
    }

    // decrypts a hex string token produced by generateLanControlAccessToken
    public static String parseLanControlAccessToken(String encryptedToken, String epk) {
        // The key is taken as UTF-8 bytes, while the decrypted bytes are decoded with the platform
        // default charset. Any failure, such as bad hex or the wrong key, is logged as a warning
        // and returns null.
        String decryptedToken = null;
        try {
            byte[] bt = AESUtils.decryptHexStringAES(encryptedToken, epk.getBytes("utf-8"));
            decryptedToken = new String(bt);
        } catch (Exception e) {
            Timber.tag("multicast").w("parseLanControlAccessToken  error :%s", e);
            return null;
        }
        return decryptedToken;
    }

}
