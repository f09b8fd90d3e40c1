/*
 * Fetches a gzip-compressed certificate over HTTP, checks it against a signature carried in the
 * same JSON response, and keeps the accepted bytes in a static field and optionally in a file
 * under the app's external files directory. getServerPublicCert works asynchronously and reports
 * through the result or error consumer it is given. On success it sets serverTrustedCertificate
 * before calling result. cacheServerTrustedCert writes bytes to server.bks and
 * getCacheServerTrustedCert reads them back and refreshes the same static field, so a stored copy
 * can be loaded without a network call. getServerTrustedCertificate returns whatever the last
 * successful fetch or file read stored.
 */
package com.solmeno.id3.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.solmeno.id3.sdk.data.response.CertResponse;
import com.solmeno.id3.sdk.service.ApiException;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class CertificateUtils {

    /**
     * Written from the OkHttp callback thread and from getCacheServerTrustedCert, and read by
     * getServerTrustedCertificate; null until one of those succeeds.
     */
    public static byte[] serverTrustedCertificate;

    /**
     * Does nothing on a null context or null bytes, and replaces any earlier server.bks; failures,
     * including a null external files directory, are only logged.
     */
    public static void cacheServerTrustedCert(Context ctx, byte[] serverCert) {
        if (null == ctx || null == serverCert) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(ctx.getExternalFilesDir(null).getPath() + "/server.bks");
            out.write(serverCert);
            out.flush();
            out.close();
            Timber.tag("cert").i("Cache server trusted cert success");
        } catch (Exception e) {
            Timber.tag("cert").w("Cache server trusted cert fail");
        }
    }

    /**
     * Sizes the array from File.length() and reads the file in one call; a missing file or any
     * failure returns null and leaves serverTrustedCertificate as it was.
     */
    public static byte[] getCacheServerTrustedCert(Context ctx) {
        if (null == ctx) {
            return null;
        }
        try {
            File file = new File(ctx.getExternalFilesDir(null).getPath() + "/server.bks");
            FileInputStream in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            in.read(data);
            in.close();
            serverTrustedCertificate = data;
            return data;
        } catch (Exception e) {
            Timber.tag("cert").e("get cache server trusted cert fail");
            return null;
        }
    }

    public static TrustManager[] getNoneAuthTrustManager() {
        TrustManager[] trustAllCerts = new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain,
                                                   String authType) {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain,
                                                   String authType) {
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return null;
                    }
                }
        };
        return trustAllCerts;
    }

    /**
     * Returns as soon as the request is queued, and the consumers are later called on an OkHttp
     * worker thread rather than the caller's thread.
     */
    public static void getServerPublicCert(final Consumer<byte[]> result, final Consumer<ApiException> error) {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        // cert type
        builder.add("certType", "1");
        Request request = new Request.Builder()
                .url("")
                .post(builder.build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != error) {
                    try {
                        error.accept(ApiException.error(e));
                    } catch (Exception e1) {

                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Filled in by whichever check fails; it stays empty when the time, msgId or
                // digest is empty, or when result is null, so error then receives an exception
                // with an empty message.
                String errorMsg = "";
                if (response.isSuccessful()) {
                    String json = new String(response.body().bytes(), "utf-8");
                    CertResponse res = JSONUtils.fromJson(json, CertResponse.class);
                    if (null != res) {
                        String certData = res.getData();
                        if (!TextUtils.isEmpty(certData)) {
                            // The data field is Base64 text of gzip bytes, which are inflated at
                            // most 500 bytes per read; a 1,200-byte certificate therefore needs at
                            // least three reads before -1 ends the loop.
                            byte[] decode = Base64.decode(certData, Base64.DEFAULT);
                            GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(decode));
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            int bufferSize = 500;
                            byte[] buffer = new byte[bufferSize];
                            int readCount;
                            while ((readCount = gis.read(buffer, 0, bufferSize)) != -1) {
                                out.write(buffer, 0, readCount);
                            }
                            gis.close();
                            // The digest covers the inflated certificate bytes, not the Base64
                            // text, so the signature binds the actual certificate content.
                            String certDer = MD5.encode(out.toByteArray());
                            String date = null;
                            if (!TextUtils.isEmpty(res.getTime())) {
                                // Only a time made of exactly two space-separated parts is used,
                                // and only its second part is kept: "A B" gives "B". Any other
                                // count leaves date null, which skips the check.
                                String[] s = res.getTime().split(" ");
                                if (s.length == 2) {
                                    date = s[1];
                                }
                            }
                            // check integrity of cert from server
                            if (!TextUtils.isEmpty(date)
                                    && !TextUtils.isEmpty(res.getMsgId())
                                    && !TextUtils.isEmpty(certDer)) {
                                // Lowercased digest, then date, then msgId are joined and encoded
                                // again, and the lowercased result must equal the sign field
                                // exactly, so the server's sign must also be lowercase.
                                String sign = MD5.encode(certDer.toLowerCase() + date + res.getMsgId()).toLowerCase();
                                boolean isLegal = sign.equals(res.getSign());
                                Timber.tag("cert").d("server cert  is legal:%b", isLegal);
                                if (!isLegal) {
                                    errorMsg = " Server cert integrity check fail.";
                                } else {
                                    if (null != result) {
                                        try {
                                            // The same inflated bytes that were digested are
                                            // stored and handed to result; the return skips the
                                            // error report below.
                                            byte[] cert = out.toByteArray();
                                            serverTrustedCertificate = cert;
                                            result.accept(cert);
                                            return;
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            }
                        } else {
                            errorMsg = " Server response data field is empty .";
                        }
                    } else {
                        errorMsg = " Server response json format error .";
                    }
                } else {
                    // A non-2xx status is reported without reading the body.
                    errorMsg = "Http error, http response code:  " + response.code();
                }
                // Every path that did not return after a successful result ends here, with
                // errorMsg naming the failed check.
                if (null != error) {
                    try {
                        error.accept(ApiException.error(new Exception(errorMsg)));
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * May return null when no fetch or file read has succeeded yet.
     */
    public static byte[] getServerTrustedCertificate() {
        return serverTrustedCertificate;
    }
}
