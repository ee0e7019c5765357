/*
 * A Runnable dispatches by kind to one of three static callbacks: a Recorder with a record, a
 * RecordingRecord with an event, or a VideoCapture$2 with a SessionConfig.Builder.
 */
package androidx.camera.video;

import androidx.camera.core.impl.SessionConfig;

public final class g implements Runnable {

    public final int a;
    public final Object c;
    public final Object b;

    public g(int kind, Object target, Object payload) {
        this.a = kind;
        this.c = target;
        this.b = payload;
    }

    /**
     * Unlike the three-argument constructor, this one puts the record into b and the event into c,
     * which matches how run reads them for kind 1.
     */
    public g(Recorder.RecordingRecord recordingToStart, VideoRecordEvent event) {
        a = 1;
        b = recordingToStart;
        c = event;
    }

    /**
     * 按 a 的取值分派到对应的回调
     */
    @Override
    public final void run() {
        switch (a) {
            case 0 -> Recorder.p((Recorder) c, (Recorder.RecordingRecord) b);
            case 1 -> Recorder.RecordingRecord.f((Recorder.RecordingRecord) b, (VideoRecordEvent) c);
            default -> VideoCapture$2.a((VideoCapture$2) c, (SessionConfig.Builder) b);
        }
    }
}
