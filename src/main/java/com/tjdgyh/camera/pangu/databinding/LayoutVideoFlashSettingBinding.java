/*
 * Binds the two rows of the video flash popup, one for closing the flash and one for the
 * flashlight, under a LinearLayout root. inflate always goes through bind, which throws on the
 * first row it cannot find.
 */
package com.tjdgyh.camera.pangu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of layout_video_flash_setting: the two rows of the video flash popup.
 */
public final class LayoutVideoFlashSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llCloseFlash;

    @NonNull
    public final LinearLayout llFlashlight;

    private LayoutVideoFlashSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCloseFlash, @NonNull LinearLayout llFlashlight) {
        this.rootView = rootView;
        this.llCloseFlash = llCloseFlash;
        this.llFlashlight = llFlashlight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVideoFlashSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so inflate returns the layout root rather than parent.
        View root = inflater.inflate(R.layout.layout_video_flash_setting, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVideoFlashSettingBinding bind(@NonNull View rootView) {
        // Checked first, so if both rows are missing the message names ll_close_flash.
        LinearLayout llCloseFlash = rootView.findViewById(R.id.ll_close_flash);
        if (llCloseFlash == null) {
            throw new NullPointerException("Missing required view with ID: ll_close_flash");
        }
        LinearLayout llFlashlight = rootView.findViewById(R.id.ll_flashlight);
        if (llFlashlight == null) {
            throw new NullPointerException("Missing required view with ID: ll_flashlight");
        }
        // The layout root must be a LinearLayout, or this cast throws.
        return new LayoutVideoFlashSettingBinding((LinearLayout) rootView, llCloseFlash, llFlashlight);
    }
}
