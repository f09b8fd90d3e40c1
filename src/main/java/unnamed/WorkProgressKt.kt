package unnamed

import androidx.work.impl.model.b

/**
 * Maps a [b] to a [WorkProgressInfo].
 */
internal fun b.toWorkProgress(): WorkProgressInfo {
    // Builds a new WorkProgressInfo on each call; nothing is cached.
    return WorkProgressInfo(a, d())
}
