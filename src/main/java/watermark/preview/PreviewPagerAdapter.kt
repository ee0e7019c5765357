/*
 * Serves a fixed, pre-built list of preview fragments to a ViewPager2, one page per entry, and
 * sizes the pager's inner RecyclerView cache to the page count.
 */
package watermark.preview

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

class PreviewPagerAdapter(
    manager: FragmentManager,
    lifecycle: Lifecycle,
    private val fragments: ArrayList<WatermarkPreviewFragment>,
) : FragmentStateAdapter(manager, lifecycle) {

    /**
     * Returns the existing instance from the list; position ranges over 0 until fragments.size.
     */
    override fun createFragment(position: Int) = fragments[position]

    override fun getItemCount(): Int = fragments.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Caching as many item views as there are pages keeps visited pages' views around instead
        // of recycling them.
        recyclerView.setItemViewCacheSize(itemCount)
    }
}
