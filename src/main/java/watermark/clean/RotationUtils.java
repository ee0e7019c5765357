/*
 * Converts between rotation slots 1 to 4 and the degrees 0, 90, 180 and 270. It also names the
 * slots and holds a few string-building helpers.
 */
package watermark.clean;

import androidx.recyclerview.widget.RecyclerView;

import com.syderia.model.state.WatermarkUiState;

/**
 * 旋转角度相关的辅助方法。
 */
public final class RotationUtils {

        /**
         * 将角度值映射为对应的标准旋转槽位（0/90/180/270）。
         * 大于 360 时先减去 360，没有匹配时返回 1。
         */
        public static int degreesToRotationIndex(int degrees) {
                int d = degrees;
                // Only one 360 is subtracted. So 450 becomes 90 and matches slot 2, while 720
                // becomes 360 and falls through to 1. A negative value also falls through to 1.
                if (d > 360) d -= 360;
                for (int i : com.bumptech.glide.i.b(4)) {
                        // Any candidate outside 1 to 4 makes rotationToDegrees throw.
                        if (d == rotationToDegrees(i)) return i;
                }
                return 1;
        }

        public static String appendExceptionLabel(RecyclerView view, StringBuilder stringBuilder) {
                stringBuilder.append(view.exceptionLabel());
                return stringBuilder.toString();
        }

        public static String locationJson(WatermarkUiState watermarkState) {
                return com.google.gson.internal.b_2.d(watermarkState.getLocation().getData());
        }

        public static String concatStringInt(String str, int value) {
                return str + value;
        }

        public static String concatStrings(String str, String str2) {
                return str + str2;
        }

        /**
         * 标准槽位值转真实角度。
         */
        public static int rotationToDegrees(int n) {
                if (n == 1) return 0;
                if (n == 2) return 90;
                if (n == 3) return 180;
                if (n == 4) return 270;
                // throw null raises a NullPointerException for any slot outside 1 to 4.
                throw null;
        }

        public static String rotationName(int n) {
                // Unknown slots give the string "null" instead of throwing.
                return n == 1 ? "NORMAL" : n == 2 ? "ROTATION_90" : n == 3 ? "ROTATION_180" : n == 4 ? "ROTATION_270" : "null";
        }
}
