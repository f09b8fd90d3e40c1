/*
 * Builds one ShortcutInfoCompat per scene, keyed by the scene code, that starts
 * SceneExecuteActivity for that code. Adding, updating and disabling all use the same key, so they
 * all act on the same shortcut. isSupported tells whether addShortcut can succeed, since pinning
 * depends on the launcher.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.solmeno.id3.sdk.data.Scene
import com.solmeno.id3.ui.module.scene.SceneExecuteActivity

/**
 * Pinned home-screen shortcuts that run a scene, one per scene code, where the launcher supports
 * pinning.
 */
object ShortcutHelper {

    fun isSupported(context: Context): Boolean {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context)
    }

    fun addShortcut(context: Context, scene: Scene, bitmap: Bitmap?) {
        // The launcher shows its own confirmation; because the callback is null, nothing reports
        // whether the user placed the shortcut.
        ShortcutManagerCompat.requestPinShortcut(context, createInfo(context, scene, bitmap), null)
    }

    fun updateShortcut(context: Context, scene: Scene, bitmap: Bitmap?) {
        // Changes the label, icon and intent of an existing shortcut with this code in place.
        ShortcutManagerCompat.updateShortcuts(context, listOf(createInfo(context, scene, bitmap)))
    }

    fun removeShortcut(context: Context, scene: Scene) {
        // Disables rather than deletes: a pinned shortcut stays on the home screen but can no
        // longer be launched.
        ShortcutManagerCompat.disableShortcuts(context, listOf(scene.sceneCode), null)
    }

    // Without a bitmap the scene's own icon resource is used.
    private fun createInfo(context: Context, scene: Scene, bitmap: Bitmap?): ShortcutInfoCompat {
        val icon = if (bitmap != null) {
            IconCompat.createWithBitmap(bitmap)
        } else {
            IconCompat.createWithResource(context, DeviceIconMapper.getIconResource(context, scene.sceneLogo, DeviceIconMapper.SCENE_TYPE) as Int)
        }
        return ShortcutInfoCompat.Builder(context, scene.sceneCode)
            .setShortLabel(scene.sceneName)
            .setIcon(icon)
            .setIntent(SceneExecuteActivity.createIntent(context, scene.sceneCode))
            .build()
    }
}
