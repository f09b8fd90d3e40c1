/*
 * Wraps one Cipher call. doFinal does the work, encryptAES and decryptAES pick the mode, and the
 * hex methods convert between text and bytes around them. Each call builds its own Cipher, so the
 * static methods share no cipher state.
 */
package com.solmeno.id3.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding for the LAN messages and LAN control tokens. The key is used as given, so
 * it must be 16, 24 or 32 bytes; getKey derives a 16-byte key from a user code. Every method
 * returns null when the key or the data is rejected.
 */
public class AESUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * The MD5 digest of the user code (null counts as empty), which is 16 bytes: an AES-128 key.
     */
    public static byte[] getKey(String userCode) {
        try {
            // The user code is hashed as UTF-8 bytes; an exception from the digest lookup yields a
            // null key, which doFinal then rejects.
            return MessageDigest.getInstance("MD5").digest((userCode == null ? "" : userCode).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] encryptAES(byte[] data, byte[] key) {
        return doFinal(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decryptAES(byte[] data, byte[] key) {
        return doFinal(Cipher.DECRYPT_MODE, data, key);
    }

    public static String encryptAES2HexString(byte[] data, byte[] key) {
        byte[] encrypted = encryptAES(data, key);
        if (encrypted == null) {
            return null;
        }
        // Sized for two hex digits per ciphertext byte.
        StringBuilder sb = new StringBuilder(encrypted.length * 2);
        for (byte b : encrypted) {
            // b & 0xff gives the 0 to 255 value, so a byte of -1 prints as FF; 16 bytes of
            // ciphertext give 32 characters.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static byte[] decryptHexStringAES(String hex, byte[] key) {
        // Odd-length text such as "ABC" cannot split into byte pairs, so it returns null before
        // any parsing.
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] data = new byte[hex.length() / 2];
        try {
            for (int i = 0; i < data.length; i++) {
                // Each pair is read in base 16 and narrowed to a byte: "A4" is 164, stored as -92.
                // A non-hex pair such as "G1" throws and yields null.
                data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return decryptAES(data, key);
    }

    private static byte[] doFinal(int mode, byte[] data, byte[] key) {
        // Checked first so that a missing input returns null instead of reaching Cipher.
        if (data == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
