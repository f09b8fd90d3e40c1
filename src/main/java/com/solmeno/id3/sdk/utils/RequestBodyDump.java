/*
 * Builds the request-log text for an OkHttp request body. Multipart bodies appear by length only,
 * and other bodies have their decoded text run through Utils.encryptionString.
 */
package com.solmeno.id3.sdk.utils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;

/**
 * Text of a request body for the request log. Form bodies go through Utils.encryptionString, which
 * masks tokens and drops passwords; multipart bodies (files) are given by size only.
 */
public class RequestBodyDump {

    public static String dumpRequestBody(RequestBody body) {
        try {
            if (body instanceof MultipartBody) {
                // contentLength is -1 when OkHttp does not know the size.
                return "\n--> Body: multipart, " + body.contentLength() + " bytes";
            }
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                // Falls back to UTF-8 when the content type names no charset.
                charset = contentType.charset(StandardCharsets.UTF_8);
            }
            return "\n--> Body:\n" + Utils.encryptionString(buffer.readString(charset));
        } catch (IOException e) {
            // A body that cannot be written puts the exception's text in the log.
            return "\n--> Body: " + e;
        }
    }
}
