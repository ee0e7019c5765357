/*
 * Stores an image path returned by an activity result as the logo URL, next to static helpers that
 * build SurfaceCombination lists and turn weather data into a string. The callback reads the
 * "param_image_path" extra. It leaves the logo unchanged when the Intent or the extra is missing,
 * or when the path is empty.
 */
package watermark.clean;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;

import com.syderia.model.state.WatermarkUiState;

import app.logo.state.LogoState;
import ui.logo.LogoEditDialog;

import java.util.ArrayList;

public final class ImagePickResultCallback implements ActivityResultCallback {

        /**
         * Adds one config to surfaceCombination, appends surfaceCombination2 to arrayList and
         * returns a new, empty SurfaceCombination.
         */
        public static SurfaceCombination addSurfaceCombination(SurfaceConfig.ConfigType inputType, SurfaceConfig.ConfigSize previewSize, SurfaceCombination surfaceCombination, ArrayList<SurfaceCombination> arrayList, SurfaceCombination surfaceCombination2) {
                surfaceCombination.addSurfaceConfig(SurfaceConfig.create(inputType, previewSize));
                arrayList.add(surfaceCombination2);
                return new SurfaceCombination();
        }

        public static String weatherJson(WatermarkUiState watermarkState) {
                return com.google.gson.internal.b_2.h(watermarkState.getWeather().getData());
        }

        /**
         * 从返回结果中读取图片路径，非空时保存为 Logo 地址。
         */
        @Override
        public void onActivityResult(Object obj) {
                // The cast throws ClassCastException unless the result comes from a contract that
                // yields ActivityResult.
                ActivityResult activityResult = (ActivityResult) obj;
                int requestCode = LogoEditDialog.requestCode;
                Intent data = activityResult.getData();
                String str = null;
                if (data != null) {
                        str = data.getStringExtra("param_image_path");
                }
                if (str == null || str.length() == 0) {
                } else {
                        LogoState.setLogoUrl(str);
                }
        }
}
