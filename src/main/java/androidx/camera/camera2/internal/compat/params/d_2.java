/*
 * Static helpers that return an output configuration's maximum shared surface count and the reason
 * code for a disabled shortcut.
 */
package androidx.camera.camera2.internal.compat.params;

import android.content.pm.ShortcutInfo;
import android.hardware.camera2.params.OutputConfiguration;

public final class d_2 {
    public static int b(OutputConfiguration outputConfiguration) {
        return outputConfiguration.getMaxSharedSurfaceCount();
    }

    public static int a(ShortcutInfo shortcutInfo) {
        return shortcutInfo.getDisabledReason();
    }
}
