/*
 * Stateless helpers, chiefly computeFitScale, which fits an image's aspect ratio into a view.
 */
package watermark.clean;

import com.baidu.platform.comjni.map.basemap.NABaseMap;
import com.syderia.model.state.WatermarkUiState;
import com.syderia.ui.edit.model.WatermarkItemInfo;

import app.watermark.helper.WatermarkUtils;

public final class ImageScaleUtils {

    /**
     * Swaps width and height for 90 or 270 degrees. It then returns {x, y}, where one factor is 1
     * and the other is the larger aspect ratio divided by the smaller, so it is at least 1.
     * Example: a 1920×1080 image at 90 degrees has ratio 0.5625, and a square view then gets y = 1
     * / 0.5625 ≈ 1.78. A zero height gives Infinity or NaN rather than an exception.
     */
    public static float[] computeFitScale(int rotation, int width, int height, int viewWidth, int viewHeight)
    {
            float[] fArr = new float[]{1.0f, 1.0f};

            if (rotation == 90 || rotation == 270) {
                    int k = width;
                    width = height;
                    height = k;
            }

            final float imageRatio = ((float) width) / height;
            final float viewRatio = ((float) viewWidth) / viewHeight;

            if (imageRatio > viewRatio) {
                    float k = (imageRatio * viewHeight) / viewWidth;
                    fArr[0] = k;
                    fArr[1] = 1.0f;
            } else {
                    float k = ((float) viewWidth) / imageRatio / viewHeight;
                    fArr[0] = 1.0f;
                    fArr[1] = k;
            }

            return fArr;
    }

    public static WatermarkItemInfo currentWatermarkItem(WatermarkUiState watermarkState) {
            return WatermarkUtils.createMapItem(watermarkState.getMap().getSwitchType());
    }

    public static String appendIntChar(StringBuilder stringBuilder, int value, char c) {
            stringBuilder.append(value);
            stringBuilder.append(c);
            return stringBuilder.toString();
    }

    public static void unlockMapReadLock(NABaseMap naBaseMap) {
            // The caller must already hold this read lock.
            NABaseMap.a(naBaseMap).readLock().unlock();
    }

    public static float mapRange(float f, float f2, float d, float d2) {
            // For example, mapRange(5, 2, 3, 1) = (5 − 2) × 3 + 1 = 10.
            return ((f - f2) * d) + d2;
    }

    public static String scaleTypeName(int type) {
            // Any value other than 1, 2 or 3 gives the string "null".
            return type != 1 ? type != 2 ? type != 3 ? "null" : "CUSTOM" : "PRESERVE_ASPECT_CROP" : "PRESERVE_ASPECT_FIT";
    }
}
