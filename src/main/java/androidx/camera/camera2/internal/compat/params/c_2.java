/*
 * Static helpers that each wrap one framework call: a color's second component, a view's autofill
 * importance, adding a surface to an output configuration, and a content query whose arguments
 * come in a Bundle.
 */
package androidx.camera.camera2.internal.compat.params;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.camera2.params.OutputConfiguration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;

public final class c_2 {
    public static float a(Color color) {
        // Index 1 is the second color-space component, which is green in an RGB space.
        return color.getComponent(1);
    }

    public static void k(int i, View view) {
        view.setImportantForAutofill(i);
    }

    public static void l(OutputConfiguration outputConfiguration, Surface surface) {
        outputConfiguration.addSurface(surface);
    }

    public static Cursor g(ContentResolver contentResolver, Uri uri, String[] strArr, Bundle bundle) {
        // The trailing null means the query runs without a cancellation signal.
        return contentResolver.query(uri, strArr, bundle, null);
    }
}
