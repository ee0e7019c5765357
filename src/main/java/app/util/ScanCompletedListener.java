package app.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.common.util.MediaUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import util.log.Logger;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * Notifies when a scan is completed.
     *
     * @param path The path to the file that has been scanned.
     * @param uri  The Uri for the file if the scanning operation succeeded
     *             and the file was added to the media database, or null if scanning failed.
     */
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // The path must be non-null; the uri is null when the scan failed, which is only logged.
        Intrinsics.checkNotNullParameter(path, "path");

        // Verbose log under the "FileUtils" tag, written only when DEBUG is set.
        if (MediaUtilsKt.DEBUG) {
            String message = "saveImgToAlbum: " + path + " " + uri;
            Logger.INSTANCE.getRootTree().logVerbose("[FileUtils] " + message);
        }
    }
}
