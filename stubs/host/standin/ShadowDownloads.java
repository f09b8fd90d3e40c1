package standin;

import android.app.DownloadManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host part for runs and tests, not app code: Robolectric's DownloadManager keeps the requests but
 * its result cursor has no media type column, so getMimeTypeForDownloadedFile fails there. This
 * answers it with the type the request was enqueued with, as the system's download provider does.
 */
@Implements(DownloadManager.class)
public class ShadowDownloads extends ShadowDownloadManager {

    /**
     * Gives only the type set on the request; Android's provider can take it from the server's
     * reply instead.
     */
    @Implementation
    protected String getMimeTypeForDownloadedFile(long id) {
        DownloadManager.Request request = getRequest(id);
        CharSequence type = request == null ? null : shadowOf(request).getMimeType();
        return type == null ? null : type.toString();
    }
}
