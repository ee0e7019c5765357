/*
 * Shows a paged onboarding guide. onCreate loads the guide models from the view model's repository
 * into viewModel.guideModels and then launches the binding coroutine. GuideAdapter builds one
 * GuideFragment per model, passing that model as a parcelable argument. Back navigation is ignored
 * on every page except the last.
 */
package com.syderia.cam.ui.guide

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.guide.GuideBindCoroutine
import app.guide.GuideFragment
import app.guide.GuideViewModel
import app.member.PayResultActivity
import com.didi.drouter.annotation.Router
import com.syderia.cam.ui.guide.model.GuideModel
import databinding.GuideBinding
import kotlinx.coroutines.launch
import statusbar.setStatusBar

/**
 * 引导页
 */
@Router(path = "/activity/guide")
class GuideActivity : PayResultActivity() {
    val binding by lazy { GuideBinding.inflate(layoutInflater) }

    val viewModel: GuideViewModel by viewModels()

    /**
     * onBackPressed compares this against the last page index, and nothing in this class changes
     * it from its start value.
     */
    var currentPage: Int = initialPage

    override fun onBackPressed() {
        val size = viewModel.guideModels.value?.size ?: 0
        // With 3 pages, back works only when currentPage is 2. With no models, size is 0 and the
        // last index is -1, so back is never honoured.
        if (currentPage == size - 1) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBar(true, false)
        viewModel.guideModels.value = viewModel.repository.getGuideData()
        // Binds the pager, its page callback and the next button to the guide pages.
        lifecycleScope.launch {
            GuideBindCoroutine(this@GuideActivity).bind()
        }
    }

    companion object {
        const val initialPage = 0
    }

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
            // Each fragment receives its own page model under the key guide_data, so the model
            // type must be Parcelable.
            fragment.arguments = Bundle().apply { putParcelable("guide_data", guideModels[position]) }
            return fragment
        }
    }
}
