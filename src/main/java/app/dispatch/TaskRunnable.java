/*
 * Defers one of nine single-target actions as a Runnable, with the type code choosing which cast
 * and call run() makes. Codes 0 to 6 call a method or static helper on camera, preview, surface,
 * encoder, progress-bar or audio-player objects. Code 7 re-initialises a result fragment's
 * watermark from the saved watermark text. Any other code scrolls a time-format dialog's list to
 * its selected entry.
 */
package app.dispatch;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PicturePlayAudioActivity;
import com.syderia.cam.ui.main.delegator.WatermarkDelegator;
import com.syderia.ui.time.state.TimeFormatItem;
import com.syderia.ui.time.state.TimeFormatUiState;

import java.util.Iterator;

import app.picture.result.PictureResultFragment;

import app.common.check.j;

import prefs.CameraPrefs;

import timeformat.TimeFormatDialog;

import app.binding.DialogTimeFormatBinding;

public final class TaskRunnable implements Runnable {
    // selects which action run() performs
    public final int type;
    public final Object target;

    public TaskRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object target = this.target;
        // Each case casts the one target to its own class, so target must match the code it was
        // created with.
        switch (type) {
            case 0:
                Camera2CameraControl.b((Camera2CameraControl) target);
                return;
            case 1:
                ((Preview) target).notifyReset();
                return;
            case 2:
                SurfaceRequest.e((SurfaceRequest) target);
                return;
            case 3:
                ((DeferrableSurface) target).close();
                return;
            case 4:
                EncoderImpl.k((EncoderImpl) target);
                return;
            case 5:
                ContentLoadingProgressBar.a((ContentLoadingProgressBar) target);
                return;
            case 6:
                PicturePlayAudioActivity.e((PicturePlayAudioActivity) target);
                return;
            case 7:
                PictureResultFragment pictureResultFragment = (PictureResultFragment) target;
                int defaultFlags = PictureResultFragment.NO_FLAGS;
                j.e(pictureResultFragment, "this$0");
                WatermarkDelegator delegator = pictureResultFragment.getWatermarkDelegator();
                CameraPrefs cameraPrefs = CameraPrefs.INSTANCE;
                s9.j<Object>[] properties = CameraPrefs.PROPERTIES;
                // The saved watermark text is read from preference property index 14 and passed
                // straight to initWatermark on the fragment's delegator.
                delegator.initWatermark((String) CameraPrefs.watermarkText.getValue(cameraPrefs, properties[14]));
                return;
            default:
                TimeFormatDialog timeFormatDialog = (TimeFormatDialog) target;
                int defaultIndex = TimeFormatDialog.DEFAULT_INDEX;
                j.e(timeFormatDialog, "this$0");
                RecyclerView.LayoutManager layoutManager = ((DialogTimeFormatBinding) timeFormatDialog.getBinding()).recycler.getLayoutManager();
                // If the recycler has no layout manager yet, the branch returns without scrolling.
                if (layoutManager != null) {
                    // Walks the current UI state's data list and counts the items before the first
                    // selected one; the loop stops at the first match, so later selected items are
                    // ignored.
                    Iterator<TimeFormatItem> iterator = ((TimeFormatUiState) timeFormatDialog.getViewModel().uiState.getValue()).getDataList().iterator();
                    int position = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            // Running out of items means nothing is selected, and position becomes
                            // -1; for example, [false, true, false] stops at 1, while [false,
                            // false] ends at -1.
                            position = -1;
                            break;
                        } else if (iterator.next().getSelected()) {
                            break;
                        } else {
                            position++;
                        }
                    }
                    // Scrolls to the index found above, which is -1 when no item is selected.
                    layoutManager.scrollToPosition(position);
                    return;
                }
                return;
        }
    }
}
