/*
 * Being Serializable, it can go into intent extras or a Bundle; the default type 0 counts as
 * neither image nor video.
 */
package unnamed

import java.io.Serializable

/**
 * A photo or video attached to a feedback: its file path and type (1 image, 2 video).
 */
class FeedbackMedia : Serializable {
    var path: String? = null
    var type: Int = 0

    fun isImage(): Boolean = type == 1

    fun isVideo(): Boolean = type == 2
}
