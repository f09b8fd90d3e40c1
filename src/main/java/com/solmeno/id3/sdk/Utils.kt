/*
 * Small Android helpers: one builds broadcast PendingIntents, the other deletes a file or a whole
 * directory tree.
 */
package com.solmeno.id3.sdk

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.io.File

object Utils {
    /**
     * Android 12 and later require a mutability flag, and FLAG_UPDATE_CURRENT replaces the extras
     * of a matching existing PendingIntent.
     */
    fun getPendingIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent {
        return PendingIntent.getBroadcast(
            context,
            requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Works depth-first, deleting children before their directory; returns true whenever the path
     * existed.
     */
    fun deleteFile(file: File): Boolean {
        return if (file.exists()) {
            if (file.isFile) {
                file.delete()  // 删除文件
            } else if (file.isDirectory) {
                file.listFiles().forEach { deleteFile(it) }  // 递归删除目录中的文件和子目录
                file.delete()  // 删除空目录
            }
            true
        } else {
            false  // 文件或目录不存在
        }
    }
}
