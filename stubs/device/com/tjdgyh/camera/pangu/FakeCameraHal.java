// Stand-in for the camera device (there is none on these machines): Robolectric shadows below the real CameraX that
// answer capture sessions with plain grey frames, so previews stream and ImageCapture.takePicture delivers a JPEG.
package com.tjdgyh.camera.pangu;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession.CaptureCallback;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.hardware.camera2.impl.CameraMetadataNative;
import android.hardware.camera2.impl.PhysicalCaptureResultInfo;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import androidx.exifinterface.media.ExifInterface;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowSurface;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A camera below CameraX for Robolectric tests. Robolectric's CameraManager/CameraDevice shadows open a
 * camera and configure sessions, but their session never answers a request. These shadows answer as a
 * camera device would, so the real CameraX (core, camera2, lifecycle, view) runs unchanged on top:
 * <ul>
 *   <li>{@link Session}: every request gets onCaptureStarted/onCaptureCompleted (its settings echoed, 3A
 *       converged, AF locked after a trigger) and one frame into each ImageReader it targets; a repeating
 *       request yields a frame every 33 ms until it is replaced, stopped or the session closes.
 *   <li>{@link Frame}: an image of Robolectric's ImageReader carries its frame's timestamp and a plain
 *       picture of the reader's size (JPEG bytes for a JPEG reader, planes for YUV).
 *   <li>{@link Texture}, {@link Holder}: PreviewView's TextureView / SurfaceView gets its surface, as a
 *       window would give it.
 * </ul>
 * Use: {@code @Config(shadows = {FakeCameraHal.Session.class, FakeCameraHal.Frame.class,
 * FakeCameraHal.Texture.class, FakeCameraHal.Holder.class})} and {@link #addCamera} before CameraX starts.
 */
public final class FakeCameraHal {
  /** ARGB colour of every frame. */
  public static volatile int color = 0xFF808080;

  private FakeCameraHal() {}

  /** A camera of the given lens facing (CameraCharacteristics.LENS_FACING_*) with these output sizes. */
  public static void addCamera(Context context, String id, int lensFacing, Size... sizes) {
    CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
    ShadowCameraCharacteristics s = Shadow.extract(cc);
    StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
    Size max = sizes[0];
    for (Size size : sizes) { // the builder takes HAL formats: BLOB (JPEG), YCbCr_420_888, IMPLEMENTATION_DEFINED
      for (int halFormat : new int[] {0x21, 0x23, 0x22}) map.addOutputSize(halFormat, size);
      if (size.getWidth() * size.getHeight() > max.getWidth() * max.getHeight()) max = size;
    }
    s.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
    s.set(CameraCharacteristics.LENS_FACING, lensFacing);
    s.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
    s.set(CameraCharacteristics.SENSOR_ORIENTATION, lensFacing == CameraCharacteristics.LENS_FACING_FRONT ? 270 : 90);
    s.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
        new int[] {CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
    s.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, max.getWidth(), max.getHeight()));
    s.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, lensFacing == CameraCharacteristics.LENS_FACING_BACK);
    s.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
    s.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[] {CameraCharacteristics.CONTROL_AF_MODE_OFF,
        CameraCharacteristics.CONTROL_AF_MODE_AUTO, CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE});
    s.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, new int[] {CameraCharacteristics.CONTROL_AE_MODE_ON,
        CameraCharacteristics.CONTROL_AE_MODE_ON_AUTO_FLASH, CameraCharacteristics.CONTROL_AE_MODE_ON_ALWAYS_FLASH});
    s.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1);
    s.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1);
    Shadows.shadowOf(context.getSystemService(CameraManager.class)).addCamera(id, cc);
  }

  /** The capture session: answers requests with results and frames. */
  @Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
  public static class Session extends ShadowCameraCaptureSessionImpl {
    private static final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
      Thread t = new Thread(r, "fake-camera-frames");
      t.setDaemon(true);
      return t;
    });
    private static final Set<Session> repeatingSessions = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger sequences = new AtomicInteger();
    private static final AtomicLong frames = new AtomicLong();

    @RealObject private CameraCaptureSessionImpl real;
    private Repeating repeating;
    private volatile int af = CaptureResult.CONTROL_AF_STATE_INACTIVE, scanFrames;

    private static final class Repeating {
      final int sequence = sequences.incrementAndGet();
      volatile long lastFrame = -1;
      volatile boolean stopped;
      Executor executor;
      CaptureCallback callback;
      ScheduledFuture<?> tick;
    }

    @Implementation protected int capture(CaptureRequest r, CaptureCallback cb, Handler h) { return once(List.of(r), exec(h), cb); }
    @Implementation protected int captureSingleRequest(CaptureRequest r, Executor e, CaptureCallback cb) { return once(List.of(r), e, cb); }
    @Implementation protected int captureBurst(List<CaptureRequest> rs, CaptureCallback cb, Handler h) { return once(rs, exec(h), cb); }
    @Implementation protected int captureBurstRequests(List<CaptureRequest> rs, Executor e, CaptureCallback cb) { return once(rs, e, cb); }
    @Implementation protected int setRepeatingRequest(CaptureRequest r, CaptureCallback cb, Handler h) { return repeat(List.of(r), exec(h), cb); }
    @Implementation protected int setSingleRepeatingRequest(CaptureRequest r, Executor e, CaptureCallback cb) { return repeat(List.of(r), e, cb); }
    @Implementation protected int setRepeatingBurst(List<CaptureRequest> rs, CaptureCallback cb, Handler h) { return repeat(rs, exec(h), cb); }
    @Implementation protected int setRepeatingBurstRequests(List<CaptureRequest> rs, Executor e, CaptureCallback cb) { return repeat(rs, e, cb); }
    @Implementation protected void stopRepeating() { stop(); }
    /**
     * Empty here. The real abortCaptures discards pending and in-progress captures and clears any
     * repeating request; in this shadow a repeating stream keeps sending frames.
     */
    @Implementation protected void abortCaptures() {}

    @Implementation @Override
    protected void close() {
      stop();
      super.close();
    }

    /** Stops every repeating stream; returns how many ran (0 after CameraX's shutdownAsync in @After). */
    public static int reset() {
      int n = repeatingSessions.size();
      for (Session s : repeatingSessions) s.stop();
      return n;
    }

    /**
     * A null handler runs the callbacks inline on the calling thread. The platform instead posts
     * them to the calling thread's looper.
     */
    private static Executor exec(Handler h) { return h == null ? Runnable::run : h::post; }

    private int once(List<CaptureRequest> requests, Executor executor, CaptureCallback cb) {
      int sequence = sequences.incrementAndGet();
      executor.execute(() -> {
        long last = -1;
        for (CaptureRequest r : requests) last = answer(r, cb);
        cb.onCaptureSequenceCompleted(real, sequence, last);
      });
      return sequence;
    }

    private synchronized int repeat(List<CaptureRequest> requests, Executor executor, CaptureCallback cb) {
      stop();
      Repeating rep = new Repeating();
      rep.executor = executor;
      rep.callback = cb;
      // Frames come every 33 ms, whatever frame duration or AE target FPS range the request asks
      // for, unlike a device.
      rep.tick = ticker.scheduleAtFixedRate(() -> executor.execute(() -> {
        for (CaptureRequest r : requests) if (!rep.stopped) rep.lastFrame = answer(r, cb);
      }), 0, 33, TimeUnit.MILLISECONDS);
      repeating = rep;
      repeatingSessions.add(this);
      return rep.sequence;
    }

    private synchronized void stop() {
      Repeating rep = repeating;
      repeating = null;
      repeatingSessions.remove(this);
      if (rep == null) return;
      rep.stopped = true;
      rep.tick.cancel(false);
      rep.executor.execute(() -> {
        if (rep.lastFrame < 0) rep.callback.onCaptureSequenceAborted(real, rep.sequence);
        else rep.callback.onCaptureSequenceCompleted(real, rep.sequence, rep.lastFrame);
      });
    }

    private long answer(CaptureRequest r, CaptureCallback cb) {
      long frame = frames.incrementAndGet();
      // Timestamps are the frame count across all sessions times 33,333,333 ns, not a clock
      // reading as on a device. The fifth frame since the class loaded gets 166,666,665.
      long timestamp = frame * 33_333_333L;
      for (Surface s : r.getTargets()) Frame.post(s, timestamp, r.get(CaptureRequest.JPEG_ORIENTATION));
      cb.onCaptureStarted(real, r, timestamp, frame);
      cb.onCaptureCompleted(real, r, result(r, timestamp, frame));
      return frame;
    }

    @SuppressWarnings("unchecked")
    private TotalCaptureResult result(CaptureRequest r, long timestamp, long frame) {
      String cameraId = ReflectionHelpers.getField(ReflectionHelpers.getField(real, "mDeviceImpl"), "mCameraId");
      TotalCaptureResult result = new TotalCaptureResult(cameraId, new CameraMetadataNative(), r, 0, frame,
          Collections.emptyList(), 0, new PhysicalCaptureResultInfo[0]);
      CameraMetadataNative md = ReflectionHelpers.getField(result, "mResults");
      // The result echoes every request setting unchanged, where a device reports the values it
      // applied.
      for (CaptureRequest.Key<?> k : r.getKeys()) md.set((CaptureRequest.Key<Object>) k, r.get(k));
      Integer trigger = r.get(CaptureRequest.CONTROL_AF_TRIGGER); // AF: trigger -> 3 frames scanning -> locked
      // After a start trigger, AF reports ACTIVE_SCAN and becomes FOCUSED_LOCKED on the third
      // following frame without a trigger. It never reports NOT_FOCUSED_LOCKED, which a device
      // gives when focus fails. af is kept per session, across all of that session's requests.
      if (trigger != null && trigger == CaptureRequest.CONTROL_AF_TRIGGER_START) { af = CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN; scanFrames = 3; }
      else if (trigger != null && trigger == CaptureRequest.CONTROL_AF_TRIGGER_CANCEL) af = CaptureResult.CONTROL_AF_STATE_INACTIVE;
      else if (af == CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN && --scanFrames <= 0) af = CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED;
      Integer afMode = r.get(CaptureRequest.CONTROL_AF_MODE);
      boolean continuous = afMode != null && (afMode == CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
          || afMode == CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
      md.set(CaptureResult.CONTROL_AF_STATE, af != CaptureResult.CONTROL_AF_STATE_INACTIVE ? af
          : continuous ? CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED : CaptureResult.CONTROL_AF_STATE_INACTIVE);
      // AE and AWB are CONVERGED from the first frame; a device passes through searching and
      // precapture states.
      md.set(CaptureResult.CONTROL_AE_STATE, CaptureResult.CONTROL_AE_STATE_CONVERGED);
      md.set(CaptureResult.CONTROL_AWB_STATE, CaptureResult.CONTROL_AWB_STATE_CONVERGED);
      Integer flash = r.get(CaptureRequest.FLASH_MODE);
      // Any flash mode other than OFF reports FIRED on every frame.
      md.set(CaptureResult.FLASH_STATE, flash != null && flash != CaptureRequest.FLASH_MODE_OFF
          ? CaptureResult.FLASH_STATE_FIRED : CaptureResult.FLASH_STATE_READY);
      md.set(CaptureResult.SENSOR_TIMESTAMP, timestamp);
      return result;
    }
  }

  /** An image of Robolectric's ImageReader: its frame's timestamp and a plain picture of the reader's size. */
  @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
  public static class Frame extends ShadowImageReader.ShadowSurfaceImage {
    private static final Map<ImageReader, Queue<long[]>> pending = Collections.synchronizedMap(new WeakHashMap<>());
    @RealObject private Image image;
    private Image.Plane[] planes;
    private int orientation;

    static void post(Surface s, long timestamp, Integer jpegOrientation) {
      if (!s.getClass().getName().equals("org.robolectric.shadows.ShadowImageReader$FakeSurface")) {
        Object shadow = Shadow.extract(s); // a Surface(SurfaceTexture), e.g. the preview's: frame available
        SurfaceTexture texture = shadow instanceof ShadowSurface ? ((ShadowSurface) shadow).getSurfaceTexture() : null;
        if (texture != null) ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
            ReflectionHelpers.ClassParameter.from(WeakReference.class, new WeakReference<>(texture)));
        return;
      }
      ImageReader reader = ReflectionHelpers.getField(ReflectionHelpers.getField(s, "this$0"), "imageReader");
      pending.computeIfAbsent(reader, k -> new ConcurrentLinkedQueue<>())
          .add(new long[] {timestamp, jpegOrientation == null ? 0 : jpegOrientation});
      s.unlockCanvasAndPost(s.lockCanvas(null)); // ShadowImageReader: one more image, listener called
    }

    /** ShadowImageReader calls this as the image is acquired, with its own counter. */
    @Override
    public void setTimeStamp(long counter) {
      Queue<long[]> q = pending.get((ImageReader) ReflectionHelpers.getField(image, "this$0"));
      long[] frame = q == null ? null : q.poll();
      if (frame != null) orientation = (int) frame[1];
      super.setTimeStamp(frame != null ? frame[0] : counter);
    }

    @Implementation
    protected Image.Plane[] getPlanes() {
      // Every image is one flat colour taken from color, with no scene in it.
      if (planes == null) planes = draw(image.getFormat(), image.getWidth(), image.getHeight(), orientation);
      return planes.clone();
    }

    private static Image.Plane[] draw(int format, int w, int h, int orientation) {
      if (format == android.graphics.ImageFormat.JPEG) { // like a HAL: JPEG_ORIENTATION goes to the Exif
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try {
          File file = File.createTempFile("frame", ".jpg");
          try (FileOutputStream out = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out); }
          ExifInterface exif = new ExifInterface(file.getPath());
          exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation == 90 ? ExifInterface.ORIENTATION_ROTATE_90
              : orientation == 180 ? ExifInterface.ORIENTATION_ROTATE_180 : orientation == 270 ? ExifInterface.ORIENTATION_ROTATE_270
              : ExifInterface.ORIENTATION_NORMAL));
          exif.saveAttributes();
          byte[] jpeg = Files.readAllBytes(file.toPath());
          file.delete();
          return new Image.Plane[] {plane(ByteBuffer.wrap(jpeg), 0, 0)};
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      }
      if (format == android.graphics.ImageFormat.YUV_420_888) {
        int r = (color >> 16) & 0xff, g = (color >> 8) & 0xff, b = color & 0xff;
        byte y = (byte) (0.299 * r + 0.587 * g + 0.114 * b);
        byte u = (byte) (128 - 0.169 * r - 0.331 * g + 0.5 * b);
        byte v = (byte) (128 + 0.5 * r - 0.419 * g - 0.081 * b);
        return new Image.Plane[] {plane(filled(w * h, y), w, 1),
            plane(filled(w * h / 4, u), w / 2, 1), plane(filled(w * h / 4, v), w / 2, 1)};
      }
      // Formats other than JPEG and YUV_420_888 get no planes; a real Image returns an empty array
      // only for PRIVATE.
      return new Image.Plane[0];
    }

    private static ByteBuffer filled(int n, byte value) {
      byte[] a = new byte[n];
      Arrays.fill(a, value);
      return ByteBuffer.allocateDirect(n).put(a).rewind();
    }

    private static Image.Plane plane(ByteBuffer buffer, int rowStride, int pixelStride) {
      return new Image.Plane() {
        @Override public int getRowStride() { return rowStride; }
        @Override public int getPixelStride() { return pixelStride; }
        @Override public ByteBuffer getBuffer() { return buffer; }
      };
    }
  }

  /** TextureView (PreviewView COMPATIBLE mode): its SurfaceTexture becomes available once attached. */
  @Implements(TextureView.class)
  public static class Texture extends ShadowTextureView {
    @RealObject private TextureView view;

    @Implementation
    protected void onAttachedToWindow() {
      reflector(TextureViewReflector.class, view).onAttachedToWindow();
      new Handler(Looper.getMainLooper()).post(() -> {
        TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
        // The texture is made on a main-looper post after attach. The platform TextureView makes
        // it on its first hardware-accelerated draw.
        if (listener == null || !view.isAttachedToWindow() || view.getSurfaceTexture() != null) return;
        SurfaceTexture texture = new SurfaceTexture(false);
        ReflectionHelpers.setField(view, "mSurface", texture);
        texture.setOnFrameAvailableListener(st -> { // a camera frame arrived: TextureView would redraw
          TextureView.SurfaceTextureListener l = view.getSurfaceTextureListener();
          if (l != null) l.onSurfaceTextureUpdated(st);
        }, new Handler(Looper.getMainLooper()));
        listener.onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
      });
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
      @Direct void onAttachedToWindow();
    }
  }

  /** SurfaceView (PreviewView PERFORMANCE mode): its holder gets a surface of the size asked for. */
  @Implements(SurfaceView.class)
  public static class Holder extends ShadowSurfaceView {
    private final WindowHolder holder = new WindowHolder();

    @Implementation @Override
    protected SurfaceHolder getHolder() { return holder; }

    static class WindowHolder extends ShadowSurfaceView.FakeSurfaceHolder {
      private Surface surface;

      @Override public Surface getSurface() { return surface; }

      @Override
      public void setFixedSize(int width, int height) {
        // The surface appears only after setFixedSize, on the next main-looper turn, rather than
        // when the view becomes visible in a window.
        new Handler(Looper.getMainLooper()).post(() -> {
          if (surface == null) {
            surface = new Surface(new SurfaceTexture(false));
            for (Callback cb : getCallbacks().toArray(new Callback[0])) cb.surfaceCreated(this);
          }
          for (Callback cb : getCallbacks().toArray(new Callback[0])) cb.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
        });
      }
    }
  }
}
