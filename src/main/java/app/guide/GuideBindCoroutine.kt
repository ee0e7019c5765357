/*
 * Collects the view model's guide page lists and rebuilds the pager from each one: swiping is
 * turned off, a new adapter is set, page changes are tracked and the next button gets a fresh
 * listener. bind suspends while the flow is being collected, so it has to run in a coroutine tied
 * to the activity.
 */
package app.guide

import app.common.util.ViewUtils2
import com.syderia.cam.ui.guide.GuideActivity
import com.syderia.cam.ui.guide.GuideActivity.GuideAdapter
import com.syderia.cam.ui.guide.model.GuideModel
import kotlinx.coroutines.flow.FlowCollector

class GuideBindCoroutine(private val activity: GuideActivity) {
    suspend fun bind() {
        activity.viewModel.guideModelsFlow.collect(GuidePagesCollector(activity))
    }

    class GuidePagesCollector(private val activity: GuideActivity) : FlowCollector<List<GuideModel>> {
        override suspend fun emit(value: List<GuideModel>) {
            //不能手动滑动
            activity.binding.viewPager.isUserInputEnabled = false
            // Keeps every page's fragment alive off screen; for example, 4 pages give a limit of
            // 4.
            activity.binding.viewPager.offscreenPageLimit = value.size
            val guideAdapter = GuideAdapter(activity.supportFragmentManager, activity.lifecycle, value)
            activity.binding.viewPager.adapter = guideAdapter
            activity.binding.viewPager.registerOnPageChangeCallback(GuidePageChangeListener(activity))
            ViewUtils2.resetClickTime(activity.binding.tvNext)
            activity.binding.tvNext.setOnClickListener(GuideNextClickListener(activity.binding.tvNext, activity, guideAdapter))
        }

    }

}
