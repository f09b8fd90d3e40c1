/*
 * Hashes text or bytes with MD5 and renders the 16-byte digest as 32 upper-case hex characters.
 * Null text gives "" instead of a digest. A missing MD5 algorithm is rethrown as an
 * IllegalStateException rather than returned as null.
 */
package com.solmeno.id3.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex text. encode gives the 32-character upper-case form; encodeLow16 gives the
 * middle 16 characters (8 to 24) of a 32-character digest in lower case.
 */
public class MD5 {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return encode(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String encode(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // High nibble first, then low: byte 0xA7 becomes 'A' then '7'. The & 0x0f undoes
                // the sign extension that >> 4 gives negative bytes.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The argument is a 32-character MD5 hex string, as encode returns it.
     */
    public static String encodeLow16(String md5) {
        // Anything shorter than 24 characters cannot supply characters 8 to 23, so it returns "".
        if (md5 == null || md5.length() < 24) {
            return "";
        }
        // For a 32-character digest this keeps characters 8 to 23, sixteen in all, lower-cased.
        return md5.substring(8, 24).toLowerCase();
    }
}
