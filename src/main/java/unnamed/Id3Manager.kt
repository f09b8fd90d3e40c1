/*
 * Lazily created singleton that keeps the Application given to init and passes it to PushManager
 * on start. Calling start before init does nothing, because the application is still null. isReady
 * only reports PushManager's hasNewMessage.
 */
package unnamed

import android.app.Application
import com.solmeno.id3.ui.module.getui.PushManager

/**
 * App-wide push client: started once the user is in, it opens the local store of push messages
 * and tells whether one came in that the push list has not shown yet.
 */
class Id3Manager private constructor() {
    private var application: Application? = null

    companion object {
        val instance: Id3Manager by lazy { Id3Manager() }
    }

    fun init(application: Application) {
        this.application = application
    }

    fun start() {
        application?.let { PushManager.getInstance().init(it) }
    }

    fun isReady(): Boolean = PushManager.getInstance().hasNewMessage()
}
