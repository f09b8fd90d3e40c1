/*
 * Resolves a uri to a name or path, and copies picked media into app-specific storage, naming the
 * copy after the source.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import java.io.File

/**
 * Turns picked content uris into file names and app files.
 */
object UriPathUtils {

    /**
     * The file path of a file uri, else the display name of the content; enough to tell its type
     * by extension. Null when neither is known.
     */
    fun getPath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        // Reads only the display-name column, at index 0. use closes the cursor on every path,
        // including the early return. A null cursor or an empty result gives null.
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) return cursor.getString(0)
        }
        return null
    }

    /**
     * Copies the picked picture (or video) into the app's own Pictures (or Movies) folder, so it
     * can be shown and shared through the app's FileProvider, and returns the copy's path.
     */
    fun getMediaPath(context: Context, uri: Uri, isImage: Boolean): String? {
        // Null when external storage is not available.
        val dir = context.getExternalFilesDir(if (isImage) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES)
            ?: return null
        dir.mkdirs()
        val name = getPath(context, uri)?.let { File(it).name } ?: return null
        // A millisecond timestamp prefix keeps repeated picks of the same file apart; for example,
        // IMG_1.jpg becomes <millis>_IMG_1.jpg.
        val file = File(dir, System.currentTimeMillis().toString() + "_" + name)
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file.absolutePath
    }
}
