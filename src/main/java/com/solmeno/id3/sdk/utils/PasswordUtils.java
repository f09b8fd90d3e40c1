/*
 * Turns a string into Base64 text of its AES-encrypted UTF-8 bytes and back, using the key that
 * AESUtils.getKey gives for the key name. A value round-trips only when encrypt and decrypt get
 * the same key name.
 */
package com.solmeno.id3.sdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encrypts values kept in SharedPreferences: AES (see AESUtils) under a key derived from the given
 * key name, stored as Base64 text. decrypt returns null for empty or unreadable text.
 */
public class PasswordUtils {

    public static String encrypt(String key, String plain) {
        if (plain == null) {
            return null;
        }
        byte[] encrypted = AESUtils.encryptAES(plain.getBytes(StandardCharsets.UTF_8), AESUtils.getKey(key));
        return encrypted == null ? null : Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String cipherText) {
        if (TextUtils.isEmpty(cipherText)) {
            return null;
        }
        try {
            byte[] plain = AESUtils.decryptAES(Base64.decode(cipherText, Base64.NO_WRAP), AESUtils.getKey(key));
            return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Base64.decode throws this on malformed input, so text that is not Base64 gives null
            // instead of an exception.
            return null;
        }
    }
}
