/*
 * Resolves and manages files in the app's private storage through a Context. The LAN control
 * tokens are kept as one JSON map in a single file: save overwrites it and read parses it back
 * through JSONUtils. A null context makes every method except getPrivateFilePath return false,
 * null or nothing.
 */
package com.solmeno.id3.sdk.utils;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Files in the app's private storage: named files under getFilesDir (crash.bin, the LAN control
 * tokens) and per-type folders for pictures the app takes.
 */
public class ContextFileUtils {

    private static final String LAN_CONTROL_TOKEN_FILE = "lan_control_token.json";

    /**
     * The app-specific external folder of that type when there is one, else the same folder under
     * getFilesDir; it is created when missing.
     */
    public static String getPrivateFilePath(Context context, String dir) {
        // getExternalFilesDir gives null when shared storage is not available, which triggers the
        // internal fallback.
        File folder = context.getExternalFilesDir(dir);
        if (folder == null) {
            folder = new File(context.getFilesDir(), dir);
        }
        if (!folder.exists()) {
            // The result of mkdirs is not checked, so the path is returned either way.
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    public static boolean hasContextFile(Context context, String name) {
        // getFileStreamPath resolves the name under getFilesDir, the same folder that
        // openFileInput reads.
        return context != null && context.getFileStreamPath(name).exists();
    }

    public static boolean deleteContextFile(Context context, String name) {
        // deleteFile gives false when the file did not exist.
        return context != null && context.deleteFile(name);
    }

    /**
     * Returns null when nothing was saved or the file cannot be read.
     */
    public static Map<String, String> readLanControlAccessToken(Context context) {
        if (context == null || !hasContextFile(context, LAN_CONTROL_TOKEN_FILE)) {
            return null;
        }
        try (FileInputStream in = context.openFileInput(LAN_CONTROL_TOKEN_FILE)) {
            // Buffer sized from the file's length on disk; files over 2 GB would overflow the int
            // cast.
            byte[] data = new byte[(int) context.getFileStreamPath(LAN_CONTROL_TOKEN_FILE).length()];
            int read = 0;
            // A single read may return fewer bytes than asked, so reading loops until the buffer
            // is full.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    // The stream ended early, so only the bytes actually read are decoded.
                    break;
                }
                read += n;
            }
            // Malformed JSON yields null through JSONUtils.fromJson rather than an exception.
            return JSONUtils.fromJson(new String(data, 0, read, StandardCharsets.UTF_8),
                    new TypeToken<LinkedHashMap<String, String>>() {}.getType());
        } catch (IOException e) {
            return null;
        }
    }

    public static void saveLanControlAccessToken(Context context, Map<String, String> tokens) {
        if (context == null || tokens == null) {
            return;
        }
        // MODE_PRIVATE replaces the whole file, so each save writes the complete map.
        try (FileOutputStream out = context.openFileOutput(LAN_CONTROL_TOKEN_FILE, Context.MODE_PRIVATE)) {
            out.write(JSONUtils.toJson(tokens).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write is only printed; the caller is not told, and a later read may find an
            // old or partial file.
            e.printStackTrace();
        }
    }
}
