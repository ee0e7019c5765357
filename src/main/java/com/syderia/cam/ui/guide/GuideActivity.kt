package com.syderia.cam.ui.guide

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.guide.GuideFragment
import app.guide2.GuideViewModel
import app.member.PayResultActivity
import com.didi.drouter.annotation.Router
import com.syderia.cam.ui.guide.model.GuideModel
import databinding.GuideBinding
import kotlinx.coroutines.launch
import statusbar.setStatusBarStyle

/**
 * 引导页
 */
@Router(path = "/activity/guide")
class GuideActivity : PayResultActivity() {
    private val binding by lazy { GuideBinding.inflate(layoutInflater) }

    private val viewModel: GuideViewModel by viewModels()

    var currentPage: Int = initialPage

    override fun onBackPressed() {
        val size = viewModel.guideModels.value?.size ?: 0
        // Back is honoured only on the last page. With no models the size is 0, the target is -1,
        // so back is always ignored.
        if (currentPage == size - 1) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBarStyle(true, false)
        viewModel.guideModels.value = viewModel.repository.getGuideData()
        // The adapter is set only when guide data is non-null, so a null result leaves the pager
        // empty.
        lifecycleScope.launch {
            viewModel.guideModels.value?.let { models ->
                binding.viewPager.adapter = GuideAdapter(supportFragmentManager, lifecycle, models)
            }
        }
    }

    companion object {
        const val initialPage = 0
    }

    /**
     * Fragments follow the activity lifecycle and are recreated by position from guideModels.
     */
    class GuideAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        val guideModels: List<GuideModel>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int {
            return guideModels.size
        }

        override fun createFragment(position: Int): Fragment {
            val fragment = GuideFragment()
            // Each fragment gets its model under "guide_data", so GuideModel must be Parcelable.
            fragment.arguments = Bundle().apply { putParcelable("guide_data", guideModels[position]) }
            return fragment
        }
    }
}
