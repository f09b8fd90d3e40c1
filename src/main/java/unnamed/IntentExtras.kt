/*
 * Builds the launcher broadcast for a scene shortcut, whose launch intent is
 * SceneExecuteActivity's intent for the scene code, and reads a scene code back out of an intent.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.solmeno.id3.sdk.data.Scene
import com.solmeno.id3.ui.module.scene.SceneExecuteActivity

/**
 * Intents of the scene shortcuts: the launcher broadcast that places or removes one, and the scene
 * code that a shortcut's launch intent carries.
 */
object IntentExtras {
    private const val ACTION_INSTALL = "com.android.launcher.action.INSTALL_SHORTCUT"
    private const val ACTION_UNINSTALL = "com.android.launcher.action.UNINSTALL_SHORTCUT"

    fun createShortcutIntent(context: Context, scene: Scene, install: Boolean, bitmap: Bitmap? = null): Intent {
        val intent = Intent(if (install) ACTION_INSTALL else ACTION_UNINSTALL)
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, SceneExecuteActivity.createIntent(context, scene.sceneCode))
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, scene.sceneName)
        bitmap?.let { intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, it) }
        // Asks the launcher not to add a second shortcut with the same name and intent.
        intent.putExtra("duplicate", false)
        return intent
    }

    fun extractSceneCode(intent: Intent): String {
        // A missing extra gives an empty code rather than null.
        return intent.getStringExtra("object") ?: ""
    }
}
