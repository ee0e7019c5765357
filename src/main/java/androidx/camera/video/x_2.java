/*
 * A Consumer of a Uri whose kind picks the handler: kind 0 passes a captured ParcelFileDescriptor
 * with the Uri to RecordingRecord, and any other kind passes a captured Recorder with the Uri to
 * Recorder.
 */
package androidx.camera.video;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.core.util.Consumer;

public final class x_2 implements Consumer {

    public final int a;
    public final Object b;

    public x_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void accept(Object arg) {
        switch (a) {
            case 0 -> Recorder.RecordingRecord.c((ParcelFileDescriptor) b, (Uri) arg);
            default -> Recorder.e((Recorder) b, (Uri) arg);
        }
    }
}
