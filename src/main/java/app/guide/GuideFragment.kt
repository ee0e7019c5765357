/*
 * Shows one guide page by reading a GuideModel from the "guide_data" argument and putting its two
 * top images, bottom image and description into the layout. The model is read lazily, on first use
 * in onViewCreated, which runs after onCreateView has set mBinding.
 */
package app.guide

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.ui.BaseFragment
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.guide.model.GuideModel
import app.guide.databinding.GuideFragmentBinding

class GuideFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var mBinding: GuideFragmentBinding

    private val model by lazy {
        // API 33 and later use the typed getParcelable overload, and older versions use the
        // deprecated one.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("guide_data", GuideModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<GuideModel>("guide_data")
        }
        // Missing arguments or missing data give a default GuideModel rather than null.
        data ?: GuideModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = GuideFragmentBinding.bind(inflater.inflate(R.layout.fragment_guide_function, container, false))
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.ivGuideTop1.setImageResource(model.top1GuideResId)
        mBinding.ivGuideTop2.setImageResource(model.top2GuideResId)
        mBinding.ivWatermarkType.setImageResource(model.bottomGuideResId)
        mBinding.tvWatermarkDesc.text = model.bottomDesc
    }

}
