/*
 * Maps codec slots 1 to 5 to a MIME type and a software flag, and both lookups throw
 * NullPointerException for any other number. It also holds a surface-combination builder and two
 * helpers that turn location data into strings.
 */
package watermark.clean;

import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;

import com.syderia.model.state.WatermarkUiState;

import java.util.ArrayList;

/**
 * 视频编码相关的辅助方法。
 */
public final class VideoCodecUtils {

        /**
         * Adds the two configs to surfaceCombination in order, appends surfaceCombination2 to
         * arrayList and returns a new, empty SurfaceCombination.
         */
        public static SurfaceCombination addSurfaceConfigPair(SurfaceConfig.ConfigType inputtype, SurfaceConfig.ConfigSize previewSize, SurfaceCombination surfaceCombination, SurfaceConfig.ConfigType configType, SurfaceConfig.ConfigSize configSize, ArrayList<SurfaceCombination> arrayList, SurfaceCombination surfaceCombination2) {
                surfaceCombination.addSurfaceConfig(SurfaceConfig.create(inputtype, previewSize));
                surfaceCombination.addSurfaceConfig(SurfaceConfig.create(configType, configSize));
                arrayList.add(surfaceCombination2);
                return new SurfaceCombination();
        }

        public static String formatLocation(WatermarkUiState watermarkState) {
                return com.google.gson.internal.b_2.f(watermarkState.getLocation().getData());
        }

        public static String formatLocationAlt(WatermarkUiState watermarkState) {
                return com.google.gson.internal.b_2.e(watermarkState.getLocation().getData());
        }

        /**
         * Slots 1 to 3 (hevc, avc, mp4v-es in mimeTypeForCodec) return false. Slots 4 and 5 (3gpp
         * and the empty string) return true.
         */
        public static boolean isSoftwareCodec(int n) {
                if (n == 1) return false;
                if (n == 2) return false;
                if (n == 3) return false;
                if (n == 4) return true;
                if (n == 5) return true;
                throw null;
        }

        public static String mimeTypeForCodec(int n) {
                if (n == 1) return "video/hevc";
                if (n == 2) return "video/avc";
                if (n == 3) return "video/mp4v-es";
                if (n == 4) return "video/3gpp";
                // Slot 5 has no MIME type and returns an empty string.
                if (n == 5) return "";

                throw null;
        }
}
