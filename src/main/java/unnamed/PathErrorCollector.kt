/*
 * Counts every error given to addError but keeps only the first maxErrors, wrapping each in a
 * FileSystemException that names the current path when one is set. exitPath requires its name to
 * match the path's last element, so calls must pair with enterPath.
 */
package unnamed

import java.nio.file.FileSystemException
import java.nio.file.Path

internal class PathErrorCollector(val maxErrors: Int = 64) {
    var errorCount = 0
        private set
    val errors: MutableList<Exception> = mutableListOf()

    var path: Path? = null

    fun addError(exception: Exception) {
        errorCount++
        if (errors.size < maxErrors) {
            var error = exception
            if (path != null) {
                error = FileSystemException(path.toString()).apply { initCause(exception) }
            }
            errors.add(error)
        }
    }

    fun enterPath(name: Path) {
        path = path?.resolve(name)
    }

    fun exitPath(name: Path) {
        require(name == path?.fileName)
        path = path?.parent
    }
}
