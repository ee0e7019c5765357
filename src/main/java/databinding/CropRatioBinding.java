/*
 * Binds the crop ratio RadioGroup and its seven preset buttons. bind casts the given view to
 * RadioGroup and resolves each button through ImageCropBinding.find in declaration order; the
 * private constructor then stores them. There is no inflate, so the group comes from a tree
 * inflated elsewhere.
 */
package databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tjdgyh.camera.pangu.R;

/**
 * Views of layout_crop_ratio: the ratio presets of the crop screen.
 */
public final class CropRatioBinding implements ViewBinding {
    /**
     * This is also the search root for the button lookups in bind.
     */
    @NonNull
    public final RadioGroup root;
    @NonNull
    public final RadioButton rbOriginal;
    @NonNull
    public final RadioButton rbScreen;
    @NonNull
    public final RadioButton rbSquare;
    @NonNull
    public final RadioButton rbThreeFour;
    @NonNull
    public final RadioButton rbFourThree;
    @NonNull
    public final RadioButton rbNineSixteen;
    @NonNull
    public final RadioButton rbSixteenNine;

    private CropRatioBinding(@NonNull RadioGroup root, @NonNull RadioButton rbOriginal, @NonNull RadioButton rbScreen,
            @NonNull RadioButton rbSquare, @NonNull RadioButton rbThreeFour, @NonNull RadioButton rbFourThree,
            @NonNull RadioButton rbNineSixteen, @NonNull RadioButton rbSixteenNine) {
        this.root = root;
        this.rbOriginal = rbOriginal;
        this.rbScreen = rbScreen;
        this.rbSquare = rbSquare;
        this.rbThreeFour = rbThreeFour;
        this.rbFourThree = rbFourThree;
        this.rbNineSixteen = rbNineSixteen;
        this.rbSixteenNine = rbSixteenNine;
    }

    @NonNull
    public static CropRatioBinding bind(@NonNull View view) {
        // The view passed in must itself be the RadioGroup, not a parent of it, because it is cast
        // directly and used as the search root.
        return new CropRatioBinding((RadioGroup) view,
                ImageCropBinding.find(view, R.id.rb_original), ImageCropBinding.find(view, R.id.rb_screen),
                ImageCropBinding.find(view, R.id.rb_square), ImageCropBinding.find(view, R.id.rb_three_four),
                ImageCropBinding.find(view, R.id.rb_four_three), ImageCropBinding.find(view, R.id.rb_nine_sixteen),
                ImageCropBinding.find(view, R.id.rb_sixteen_nine));
    }

    /**
     * Returns the same RadioGroup that was passed to bind.
     */
    @Override
    @NonNull
    public RadioGroup getRoot() {
        return root;
    }
}
