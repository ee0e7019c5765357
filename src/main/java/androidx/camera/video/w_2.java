/*
 * A Consumer that receives a Uri and hands it, together with the MediaStoreOutputOptions and
 * Context captured at construction, to a static RecordingRecord helper.
 */
package androidx.camera.video;

import android.content.Context;
import android.net.Uri;

import androidx.core.util.Consumer;

public final class w_2 implements Consumer {

    public final MediaStoreOutputOptions a;
    public final Context b;

    public w_2(Context context, MediaStoreOutputOptions options) {
        this.a = options;
        this.b = context;
    }

    @Override
    public final void accept(Object uri) {
        Recorder.RecordingRecord.b(a, b, (Uri) uri);
    }
}
