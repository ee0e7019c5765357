/*
 * Static fallbacks that each take a VideoCapabilities first and read none of their arguments. The
 * size-to-quality lookup yields Quality.NONE, both encoder-profile lookups yield null, and the
 * boolean query yields false, so no supported quality or profile is ever reported.
 */
package androidx.camera.video;

import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.camera.core.DynamicRange;
import androidx.camera.video.internal.VideoValidatedEncoderProfilesProxy;

/**
 * Utility class for {@link VideoCapabilities}
 */
public final class a0_2 {

    /**
     * 默认实现：不匹配任何视频质量，始终返回 Quality.NONE。
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NonNull
    public static Quality b(VideoCapabilities videoCapabilities,
            @NonNull Size size, @NonNull DynamicRange dynamicRange) {
        // The size and dynamic range are ignored, so even a size that matches a known quality
        // still maps to NONE; callers must treat NONE as no match.
        return Quality.NONE;
    }

    /**
     * 默认实现：指定质量没有可用的编码配置，始终返回 null。
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Nullable
    public static VideoValidatedEncoderProfilesProxy c(
            VideoCapabilities videoCapabilities, @NonNull Quality quality,
            @NonNull DynamicRange dynamicRange) {
        // Callers must null-check the result, as @Nullable declares, before reading any profile
        // from it.
        return null;
    }

    /**
     * 默认实现：指定分辨率没有可用的编码配置，始终返回 null。
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Nullable
    public static VideoValidatedEncoderProfilesProxy a(
            VideoCapabilities videoCapabilities, @NonNull Size size,
            @NonNull DynamicRange dynamicRange) {
        return null;
    }

    /**
     * 默认实现：始终返回 false。
     */
    public static boolean d(VideoCapabilities videoCapabilities) {
        return false;
    }
}
