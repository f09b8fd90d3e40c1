/*
 * Builds Retrofit clients for the SDK's plain and HTTPS base URLs from SDKConfig, each backed by
 * an OkHttp client that shares one static logging interceptor. All three public build methods
 * funnel into buildInternal, which sets timeouts, DNS and retry. It installs a trust manager built
 * from a supplied certificate only when an HTTPS build is given a certificate stream. Responses
 * are parsed with the shared Gson instance and returned as RxJava 2 types. The interceptor adds
 * Connection: close to each request, logs a summary of the request and its text response, and
 * rethrows call failures so callers can convert them with ApiException.error.
 */
package com.solmeno.id3.sdk.service;

import android.content.Context;

import com.solmeno.id3.sdk.SDKConfig;
import com.solmeno.id3.sdk.TimberFileLogger;
import com.solmeno.id3.sdk.utils.JSONUtils;
import com.solmeno.id3.sdk.utils.RequestBodyDump;
import com.solmeno.id3.sdk.utils.Utils;
import com.solmeno.id3.sdk.utils.XDns;

import io.reactivex.schedulers.Schedulers;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class RetrofitBuilder {

    /**
     * Seconds; used for connect, read and write whenever the caller passes zero or a negative
     * timeout.
     */
    private static final int DEFAULT_TIMEOUT = 30;
    /**
     * The same instance is added to every client built here, so it must keep no per-request state.
     */
    private static final InnerInterceptor interceptor = new InnerInterceptor();

    public static Retrofit build(int timeout) {
        return buildInternal(timeout, SDKConfig.API_URL, false, null, null);
    }

    /**
     * No certificate is passed, so the resulting client keeps the platform's default TLS trust.
     */
    public static Retrofit buildHttps(int timeout, Context context) {
        return buildInternal(timeout, SDKConfig.API_HTTPS_URL, true, context, null);
    }

    public static Retrofit buildHttps(int timeout, Context context, InputStream cert) {
        return buildInternal(timeout, SDKConfig.API_HTTPS_URL, true, context, cert);
    }

    private static Retrofit buildInternal(int timeout, String baseUrl, boolean isEnable, Context context, InputStream cert) {
        // For example, build(0) and build(-5) both get 30-second timeouts, while build(10) uses 10
        // seconds for each of the three phases.
        if (timeout <= 0)
            timeout = DEFAULT_TIMEOUT;

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .dns(new XDns(5000L, true, true))
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true);
        // Only HTTPS builds that have a certificate stream replace the trust setup; isEnable alone
        // changes nothing.
        if (isEnable && cert != null)
            setupSsl(builder, context, cert);

        // The RxJava adapter is created with the io scheduler, so the returned observables run
        // their calls on it without an explicit subscribeOn.
        return new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(JSONUtils.gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl(baseUrl)
                .build();
    }

    /**
     * If any step throws, the stack trace is printed and the builder keeps OkHttp's default socket
     * factory and trust manager, so the client is still built.
     */
    private static void setupSsl(OkHttpClient.Builder builder, Context context, InputStream cert) {
        try {
            String keyStoreType = "BKS";
            X509TrustManager xTrustManager = getX509TrustManager(context, keyStoreType, cert);
            SSLSocketFactory sslSocketFactory = getSSLSocketFactory(new TrustManager[]{xTrustManager});

            builder.sslSocketFactory(sslSocketFactory, xTrustManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static X509TrustManager getX509TrustManager(Context context, String keyStoreType, InputStream cert)
            throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException, NoSuchProviderException {
        Certificate x509Certificate = null;
        // When the config flag is set, the stream is read as a BKS keystore and its first trust
        // manager is used, ignoring keyStoreType. Otherwise the stream must hold one X.509
        // certificate, which is parsed with the BC provider.
        if (SDKConfig.CLOUD_CERTIFICATE_KEYSTORE_PROTECTED) {
            KeyStore keyStoreClient = KeyStore.getInstance("BKS");
            keyStoreClient.load(cert, "<keystore-password>".toCharArray());
            TrustManagerFactory trustManagerClient = TrustManagerFactory.getInstance("X509");
            trustManagerClient.init(keyStoreClient);
            X509TrustManager xTrustManager_None = (X509TrustManager) trustManagerClient.getTrustManagers()[0];
            return xTrustManager_None;
        } else {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509", "BC");
            x509Certificate = certificateFactory.generateCertificate(cert);

            if (keyStoreType == null || keyStoreType.isEmpty()) {
                keyStoreType = KeyStore.getDefaultType();
            }
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null creates an empty in-memory keystore, so the one certificate stored
            // under the alias ca becomes the only trust anchor.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", x509Certificate);

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            X509TrustManager d = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            return d;
        }
    }

    private static X509TrustManager getX509TrustManager(Context context, String keyStoreType, int certificateRawId)
            throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        InputStream cert = context.getResources().openRawResource(certificateRawId);
        Certificate x509Certificate = certificateFactory.generateCertificate(cert);
        cert.close();
        if (keyStoreType == null || keyStoreType.length() == 0) {
            keyStoreType = KeyStore.getDefaultType();
        }
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", x509Certificate);

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        return (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
    }

    /**
     * No key managers are given, so the client presents no certificate of its own; only server
     * verification changes.
     */
    private static SSLSocketFactory getSSLSocketFactory(TrustManager[] trustManagers) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustManagers, new SecureRandom());

        return sslContext.getSocketFactory();
    }

    public static class InnerInterceptor implements Interceptor {
        private InnerInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String content = request.method() + " " + request.url();

            // Each outgoing request carries Connection: close, so its connection is not kept for
            // reuse by later requests.
            Request closingRequest = request.newBuilder().addHeader("Connection", "close").build();

            // The token value goes into the log text only after passing through
            // Utils.encryptionString.
            if (closingRequest.header("accessToken") != null) {
                String access = "accessToken";
                content = content + "\n--> Header: " + access + "=" + Utils.encryptionString(closingRequest.header(access), 8, 8);
            }
            RequestBody body = closingRequest.body();
            if (body != null)
                content = content + RequestBodyDump.dumpRequestBody(body);

            Response response = null;
            try {
                response = chain.proceed(closingRequest);
                try {
                    // Requesting Long.MAX_VALUE pulls the whole body into the source's buffer.
                    // Logging then reads a clone, so the caller still receives the full,
                    // unconsumed body.
                    ResponseBody responseBody = response.body();
                    BufferedSource source = responseBody.source();
                    source.request(Long.MAX_VALUE);
                    Buffer buffer = source.buffer();
                    // UTF-8 is the default, replaced by the charset from Content-Type when that
                    // header names one.
                    Charset charset = Charset.forName("UTF-8");
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(Charset.forName("UTF-8"));
                    }
                    // Binary bodies are not logged. Outside debug builds, Utils.removeLogoMsg
                    // filters the text by URL before it is logged.
                    if (isPlaintext(buffer)) {
                        String readString = buffer.clone().readString(charset);
                        if (!Utils.isDebug())
                            readString = Utils.removeLogoMsg(closingRequest.url().toString(), readString);
                        String logTag = "ID3SDK-Response";
                        TimberFileLogger.INSTANCE.logJson(logTag, readString, (content + "\n--> " + "response:"), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                Timber.tag("Retrofit").e(e2, content);
                // I/O failures are rethrown as they are, so callers can map them to network error
                // codes; other failures of the call are rethrown unchecked after logging.
                if (e2 instanceof IOException)
                    throw (IOException) e2;
                throw new RuntimeException(e2);
            }
            return response;
        }

        // Checks the first code points of the body for control characters to decide whether it is text
        public boolean isPlaintext(Buffer buffer) {
            try {
                Buffer prefix = new Buffer();
                // Only the first 64 bytes and at most 16 code points are checked. For example,
                // {"a":1} passes, while a body starting with a NUL byte fails, because NUL is a
                // control character that is not whitespace; tabs and newlines are allowed.
                buffer.copyTo(prefix, 0, buffer.size() < 64 ? buffer.size() : 64);
                int i = 0;
                while (i < 16 && !prefix.exhausted()) {
                    int codePoint = prefix.readUtf8CodePoint();
                    if (!Character.isISOControl(codePoint) || Character.isWhitespace(codePoint)) {
                        i++;
                    } else {
                        return false;
                    }
                }
                return true;
            } catch (EOFException unused) {
                return false;
            }
        }
    }
}
