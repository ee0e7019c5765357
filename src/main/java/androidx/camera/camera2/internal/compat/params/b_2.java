/*
 * Static helpers that each forward to one Android framework call: reading an output
 * configuration's surfaces, registering a broadcast receiver with a flags argument, asking a GNSS
 * status whether a satellite reports a carrier frequency, and reading a color's first component.
 */
package androidx.camera.camera2.internal.compat.params;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.camera2.params.OutputConfiguration;
import android.location.GnssStatus;

import com.baidu.mshield.x6.recv.MyReceiver;

import java.util.List;

public final class b_2 {
    public static List h(OutputConfiguration outputConfiguration) {
        return outputConfiguration.getSurfaces();
    }

    public static void i(Context context, MyReceiver broadcastReceiver, IntentFilter intentFilter) {
        // 4 is Context.RECEIVER_NOT_EXPORTED
        context.registerReceiver(broadcastReceiver, intentFilter, 4);
    }

    public static boolean m(GnssStatus gnssStatus, int i) {
        // i is the satellite index within this status, from 0 to getSatelliteCount() minus one.
        return gnssStatus.hasCarrierFrequencyHz(i);
    }

    public static float a(Color color) {
        // Index 0 is the first component of the color's color space, which is red in an RGB space.
        return color.getComponent(0);
    }
}
