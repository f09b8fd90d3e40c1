package com.solmeno.id3.sdk;

/**
 * Server addresses and switches. The values here are the defaults; ID3Sdk.initConfig overwrites
 * them from the manifest meta-data, and MQManager stores the MQTT client id.
 */
public class SDKConfig {

    public static String APP_CODE = "YOUR_APP_CODE";

    public static boolean HTTP_SSL_ENABLE = true;
    public static boolean MQ_SSL_ENABLE = true;
    public static boolean MQ_SSL_SERVER_AUTH_ENABLE = false;
    /**
     * True when the cloud certificate handed to RetrofitBuilder is a BKS key store rather than one
     * X.509 certificate.
     */
    public static boolean CLOUD_CERTIFICATE_KEYSTORE_PROTECTED = false;

    public static int API_TCP_PORT = 8443;
    public static int MQ_TCP_PORT = 3443;

    public static String DOMAIN = "connector.vendor.example";
    public static String DOMAIN_DEVICE = "device.vendor.example";
    public static String API_URL = "http://" + DOMAIN + ":8091";
    public static String API_HTTPS_URL = "https://" + DOMAIN + ":" + API_TCP_PORT;
    public static String MQ_URI = DOMAIN + ":3010";
    public static String MQ_URI_SSL = DOMAIN + ":" + MQ_TCP_PORT;

    public static String DEVICE_KEY;

    public static String clientId;

    /**
     * Full address of an image the server names by path; a full URL or an empty value is returned
     * as it is.
     */
    public static String imageUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = HTTP_SSL_ENABLE ? API_HTTPS_URL : API_URL;
        return path.startsWith("/") ? base + path : base + "/" + path;
    }
}
