/*
 * Writes Timber log output to a per-app text file and packages it for sharing. init stores the
 * Application, creates the logs directory and file, and plants a FileLoggingTree that appends each
 * message, plus a DebugTree when Utils.isDebug() is true. zipLogFiles bundles every file in that
 * directory into a zip in the cache directory, which exportZipToDownloads can then copy into the
 * public Downloads collection. logFile and zipFile are shared state read by the path and delete
 * helpers, so those helpers depend on init and zipLogFiles having run first.
 */
package com.solmeno.id3.sdk

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.solmeno.id3.sdk.utils.Utils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

object TimberFileLogger {
    private const val LOG_DIR = "logs"
    /**
     * Tag the file tree writes when a log call gives none; init replaces it.
     */
    private var defaultTag: String = "ID3SDK"
    private var application: Application? = null
    private var logFile: File? = null
    private var zipFile: File? = null

    @JvmStatic
    fun zipLogFiles(zipFileName: String = "logs.zip"): File? {
        // Both locations come from the Application stored by init, so init is expected to run
        // first; the zip is kept in zipFile so deleteZipFile can remove it later.
        val logsDir = File(application?.filesDir, LOG_DIR)
        zipFile = File(application?.cacheDir, zipFileName)

        return try {
            // Each file in logs becomes a flat entry named after the file, and a missing or empty
            // directory gives a zip with no entries; use closes the stream, which finishes the
            // archive, so the file is complete only after this block ends.
            ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { zipOut ->
                logsDir.listFiles()?.forEach { file ->
                    FileInputStream(file).use { fileIn ->
                        BufferedInputStream(fileIn).use { buffer ->
                            // 为每个文件创建 ZipEntry
                            zipOut.putNextEntry(ZipEntry(file.name))
                            val data = ByteArray(1024)
                            var count: Int
                            // Copies in 1 KB chunks until read returns -1; count bounds each
                            // write, so a short final chunk of 300 bytes adds only those 300
                            // bytes.
                            while (buffer.read(data).also { count = it } != -1) {
                                zipOut.write(data, 0, count)
                            }
                        }
                    }
                }
            }
            zipFile
        } catch (e: IOException) {
            // Any I/O failure is logged and turned into null rather than thrown.
            Timber.e(e, "Failed to zip log files")
            null
        }
    }

    fun exportZipToDownloads(context: Context, zipFile: File, outputFileName: String = "logs.zip"): Boolean {
        return try {
            val contentResolver = context.contentResolver
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, outputFileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "application/zip")
                // RELATIVE_PATH and the MediaStore.Downloads collection exist only from Android 10
                // (API 29).
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }

            // insert creates the Downloads entry and returns its Uri; when it returns null the
            // copy is skipped.
            val uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
            uri?.let {
                contentResolver.openOutputStream(it).use { outputStream ->
                    FileInputStream(zipFile).use { fis ->
                        fis.copyTo(outputStream!!)
                    }
                }
            }

            Timber.d("ZIP file exported to Downloads folder successfully")
            return true
        } catch (e: IOException) {
            Timber.e(e, "Failed to export ZIP file to Downloads")
            return false
        }
    }

    fun getLogFilePath(): String? {
        return logFile?.absolutePath
    }

    // 初始化配置
    fun init(application: Application, tag: String = "ID3SDK") {
        defaultTag = tag
        val logDir = File(application.filesDir, LOG_DIR)
        this.application = application
        if (!logDir.exists()) {
            logDir.mkdirs()
        }
        // The name joins the package name with the value from getVersion, so each version gets its
        // own file in logs.
        logFile = File(logDir, "${application.packageName}-${Utils.getVersion(application)}.txt")
        if (logFile?.exists() == false) {
            logFile?.createNewFile()
        }
        logFile?.let {
            Timber.tag(defaultTag)
            // Planted only once the file exists; from then on every Timber call in the process
            // also reaches this tree.
            Timber.plant(FileLoggingTree(it, defaultTag))
            if (Utils.isDebug()) {
                Timber.plant(Timber.DebugTree())
            }
        }
    }

    // 自定义文件日志 Tree
    internal class FileLoggingTree(private val logFile: File, private val defaultTag: String) :
        Timber.Tree() {
        /**
         * SimpleDateFormat keeps internal state, so it is used only inside log, which is
         * synchronized.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())

        /**
         * Serializes calls from different threads so lines don't interleave and the date format is
         * used by one thread at a time; each call opens the file in append mode and closes it,
         * writing "timestamp [tag] LABEL: message" and then the stack trace when t is set.
         */
        @Synchronized
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // I/O errors are swallowed so a logging failure never reaches the caller.
            try {
                FileWriter(logFile, true).use { writer ->
                    writer.append(
                        "${dateFormat.format(Date())} " +
                                "[${tag ?: defaultTag}] ${getPriorityString(priority)}: $message\n"
                    )
                    t?.let {
                        writer.append(Log.getStackTraceString(it)).append("\n")
                    }
                }
            } catch (e: IOException) {
                // 写入日志文件失败时忽略
            }
        }

        private fun getPriorityString(priority: Int): String {
            // Each Android priority maps to the fixed label written in the line; any other value
            // gives UNKNOWN.
            return when (priority) {
                Log.VERBOSE -> "MQ"
                Log.DEBUG -> "DEBUG"
                Log.INFO -> "UDP"
                Log.WARN -> "Network"
                Log.ERROR -> "ERROR"
                Log.ASSERT -> "ASSERT"
                else -> "UNKNOWN"
            }
        }
    }

    @JvmStatic
    fun deleteLogFile(): Boolean {
        // Only the current log file is removed; the result is false when init never ran or the
        // file is already gone.
        return if (logFile?.exists() == true) {
            logFile?.delete() ?: false
        } else false
    }

    @JvmStatic
    fun deleteZipFile(): Boolean {
        // Refers only to the zip from the most recent zipLogFiles call; the result is false if
        // none was made or it no longer exists.
        return if (zipFile?.exists() == true) {
            zipFile?.delete()
            Timber.d("ZIP file deleted successfully")
            true
        } else false
    }

    // 记录仅含 JSON 数据字段的日志
    fun logJsonV(tag: String = "ID3SDK-MQ", jsonString: String?, prefix: String?) {
        // 先确保 JSON 字符串不是空或空白
        if (jsonString.isNullOrBlank()) {
            // Logged at verbose level with the prefix; a null prefix is printed as the text null
            // by the string template.
            Timber.tag(tag).v("${prefix}Empty/Null JSON content")
            return
        }
        try {
            // 根据内容自动判断是 JSONObject 还是 JSONArray
            val formattedJson = when {
                // Only the first non-space character picks the parser, so " {\"a\":1}" is
                // re-printed with 4-space indents while "abc" passes through unchanged.
                jsonString.trim().startsWith("{") -> {
                    // JSON 对象
                    val jsonObject = JSONObject(jsonString)
                    jsonObject.toString(4) // 使用 4 个空格进行缩进，方便阅读
                }
                jsonString.trim().startsWith("[") -> {
                    // JSON 数组
                    val jsonArray = JSONArray(jsonString)
                    jsonArray.toString(4) // 使用 4 个空格进行缩进，方便阅读
                }
                else -> {
                    // 非 JSON 内容，原封不动记录
                    jsonString
                }
            }
            Timber.tag(tag).v("$prefix$formattedJson")
        } catch (e: Exception) {
            // 如果字符串无法被解析为 JSON，记录原始字符串
            Timber.tag(tag).v("Invalid JSON format", e)
            // Malformed input such as "{a:" ends up here, and the raw text is logged without the
            // prefix.
            Timber.tag(tag).v(jsonString) // 记录原始字符串
        }
    }

    // 仅能记录含 JSON 数据的字段
    fun logJson(tag: String = "JSON_LOG", jsonString: String?, prefix: String?, isShowAsDebug: Boolean = false) {
        // 先确保 JSON 字符串不是空或空白
        if (jsonString.isNullOrBlank()) {
            // Same detection as logJsonV, but an empty or null input is reported at error level.
            Timber.tag(tag).e("${prefix}Empty/Null JSON content")
            return
        }
        try {
            // 根据内容自动判断是 JSONObject 还是 JSONArray
            val formattedJson = when {
                jsonString.trim().startsWith("{") -> {
                    // JSON 对象
                    val jsonObject = JSONObject(jsonString)
                    jsonObject.toString(4) // 使用 4 个空格进行缩进，方便阅读
                }
                jsonString.trim().startsWith("[") -> {
                    // JSON 数组
                    val jsonArray = JSONArray(jsonString)
                    jsonArray.toString(4) // 使用 4 个空格进行缩进，方便阅读
                }
                else -> {
                    // 非 JSON 内容，原封不动记录
                    jsonString
                }
            }
            // True sends the text at info level, false at debug level.
            if (isShowAsDebug) {
                Timber.tag(tag).i("$prefix$formattedJson")
            } else {
                Timber.tag(tag).d("$prefix$formattedJson")
            }
        } catch (e: Exception) {
            // 如果字符串无法被解析为 JSON，记录原始字符串
            Timber.tag(tag).e("Invalid JSON format", e)
            // After the error line, the unparsed text is logged at debug level without the prefix.
            Timber.tag(tag).d(jsonString) // 记录原始字符串
        }
    }
}
