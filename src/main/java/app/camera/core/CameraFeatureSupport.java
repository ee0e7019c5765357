/*
 * Records what a camera can do: zoom and exposure ranges, a few flags, and public sets of allowed
 * option values. isSupported answers for any Option by matching its exact class. For some classes,
 * every enum constant counts as supported. For the others, the option must be present in one of
 * the sets, which start empty, so those checks return false until values are added.
 */
package app.camera.core;

import androidx.annotation.NonNull;

import options.AudioMode;
import options.AudioOption;
import options.BaseWatermarkView;
import options.FacingOption;
import camera.FlashMode;
import options.GridOption;
import options.HdrOption;
import options.Option;
import options.PictureFormatOption;
import options.PreviewOption;
import options.SessionOption;
import options.VideoUiState;
import options.WatermarkViewModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class CameraFeatureSupport {
  /**
   * These scalar capabilities are plain public fields. isSupported does not read them.
   */
  public boolean exposureLocked;
  public boolean autoFocusEnabled;
  public float minZoom;
  public float maxZoom;
  public boolean snapshotEnabled;
  public float minExposure;
  public float maxExposure;
  /**
   * Each set starts empty. The numbers are only initial capacities, not limits.
   */
  public HashSet modeValues = new HashSet<>(5);
  public HashSet flashValues = new HashSet<>(2);
  public HashSet whiteBalanceValues = new HashSet<>(4);
  public HashSet hdrValues = new HashSet<>(2);
  public HashSet sessionValues = new HashSet<>(15);
  public HashSet gridValues = new HashSet<>(5);
  public HashSet facingValues = new HashSet<>(4);
  public HashSet audioValues = new HashSet<>(3);
  public HashSet zoomValues = new HashSet<>(2);
  public HashSet pictureFormatValues = new HashSet<>(2);

  public final boolean isSupported(@NonNull final Option option) {
    // Matching uses getClass().equals, not instanceof. A subclass of a listed class, including an
    // enum constant with its own body, matches no branch and falls through to false.
    final Class<? extends Option> klass = option.getClass();
    final List<? extends Option> all;
    final Set<? extends Option> some;
    if (klass.equals(AudioMode.class)) {
      // Branches that check against values() accept every constant of the class, so they return
      // true for any instance that reaches them.
      all = Arrays.asList(AudioMode.values());
      return all.contains(option);
    }
    if (klass.equals(VideoUiState.class)) {
      // A VideoUiState is supported only if it is in flashValues. The unmodifiable wrapper gives a
      // read-only view of the live set without copying it.
      some = Collections.unmodifiableSet(flashValues);
      return some.contains(option);
    }
    if (klass.equals(FlashMode.class)) {
      // FlashMode options are looked up in whiteBalanceValues.
      some = Collections.unmodifiableSet(whiteBalanceValues);
      return some.contains(option);
    }
    if (klass.equals(PreviewOption.class)) {
      all = Arrays.asList(PreviewOption.values());
      return all.contains(option);
    }
    if (klass.equals(HdrOption.class)) {
      // An HdrOption must have been added to hdrValues. Otherwise the result is false.
      some = Collections.unmodifiableSet(hdrValues);
      return some.contains(option);
    }
    if (klass.equals(SessionOption.class)) {
      all = Arrays.asList(SessionOption.values());
      return all.contains(option);
    }
    if (klass.equals(GridOption.class)) {
      all = Arrays.asList(GridOption.values());
      return all.contains(option);
    }
    if (klass.equals(FacingOption.class)) {
      all = Arrays.asList(FacingOption.values());
      return all.contains(option);
    }
    if (klass.equals(WatermarkViewModel.class)) {
      // WatermarkViewModel options are looked up in modeValues.
      some = Collections.unmodifiableSet(modeValues);
      return some.contains(option);
    }
    if (klass.equals(AudioOption.class)) {
      all = Arrays.asList(AudioOption.values());
      return all.contains(option);
    }
    if (klass.equals(BaseWatermarkView.class)) {
      all = Arrays.asList(BaseWatermarkView.values());
      return all.contains(option);
    }
    if (klass.equals(PictureFormatOption.class)) {
      // PictureFormatOption options are looked up in zoomValues.
      some = Collections.unmodifiableSet(zoomValues);
      return some.contains(option);
    }
    // Any class not listed above ends here. An empty list contains nothing, so the result is
    // always false.
    return Collections.emptyList().contains(option);
  }

}
