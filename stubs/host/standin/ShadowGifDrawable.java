package standin;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Host part for runs and tests, not app code: the GIF library decodes in a native library that
 * has no build for this host. Under Robolectric its factory answers as it does for a resource it
 * cannot read (null), so the screens that show an animated hint run without it.
 */
@Implements(GifDrawable.class)
public class ShadowGifDrawable {

    /**
     * Always null, even for a GIF resource that could be read.
     */
    @Implementation
    protected static GifDrawable createFromResource(Resources res, int resourceId) {
        return null;
    }
}
