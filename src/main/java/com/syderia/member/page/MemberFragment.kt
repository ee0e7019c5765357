/*
 * Shows a membership purchase screen with a banner carousel, reviews read from a bundled JSON
 * asset, a list of purchasable SKUs and a pay button that pulses in scale. The SKU list is filled
 * only when a sticky ConfigLoadedEvent arrives. That handler waits up to one second for
 * AppConfig.userFlag, then takes the "page1" or "page2" SKU set from Pay.skuListsByPage. Both the
 * SKU click listener and the config handler set selectedSku and then call updatePriceText, which
 * rebuilds the checkbox agreement text with clickable links and the trial price line.
 * updatePriceText returns early until onCreateView has set binding.
 */
package com.syderia.member.page

import adapter.BannerAdapter
import adapter.CommentAdapter
import adapter.SkuAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.pgwmo_2
import com.tjdgyh.camera.pangu.R
import com.tools.pay.Pay
import com.tools.pay.Sku
import com.syderia.biz.export.app.ConfigLoadedEvent
import com.syderia.common.ext.BreathAttachListener
import com.syderia.common.ext.BreathUpdateListener
import app.common.util.GsonProvider
import app.common.util.hide
import app.common.util.show
import com.syderia.common.util.LinkStyle
import com.syderia.common.util.SpanBuilder
import com.youth.banner.indicator.CircleIndicator
import config.AppConfig
import appcontext.AppContext
import databinding.MemberBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.suspendCancellableCoroutine
import listener.OnItemClickListener
import meta.PageTag
import model.CommentItem
import navigation.Navigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import price.PriceFormat
import app.service.ServiceCreator
import tracking.Tracker
import java.io.InputStreamReader
import kotlin.coroutines.resume
import kotlin.io.readText

@PageTag
class MemberFragment : BaseFragment() {

    /**
     * Built when the fragment is constructed, so the listener can hold both this adapter and the
     * fragment before any view exists.
     */
    val skuAdapter = SkuAdapter().apply {
        itemClickListener = SkuItemClickListener(this, this@MemberFragment)
    }
    /**
     * Null until the config handler or a click picks a SKU; updatePriceText treats null as
     * non-renewal and no trial.
     */
    var selectedSku: Sku? = null

    /**
     * Because the subscription is sticky, an event posted before registration is still delivered,
     * and it arrives on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onConfigLoaded(event: ConfigLoadedEvent) {
        // Launched in lifecycleScope, so the work is cancelled when the fragment's lifecycle ends.
        lifecycleScope.launch {
            // Wait at most one second for the user flag to become known
            withTimeout(1000L) {
                // Resumes at once if the flag is already known, otherwise hands onFlag to
                // awaitFlag. If neither resumes within 1000 ms, withTimeout throws, which ends
                // this coroutine before any of the UI work below.
                suspendCancellableCoroutine<Boolean> { continuation ->
                    val onFlag: (Boolean) -> Unit = { continuation.resume(it) }
                    val flag = AppConfig.userFlag
                    if (flag != null) {
                        onFlag(flag)
                    } else {
                        AppConfig.awaitFlag(onFlag)
                    }
                }
            }
            (activity as? MemberActivity)?.run {
                // Comparing with false sends a null flag to the else branch, the same as true.
                if (AppConfig.userFlag == false) {
                    binding.closeIcon.setImageResource(R.drawable.ic_close_alpha)
                } else {
                    binding.closeIcon.setImageResource(R.drawable.ic_guide_close)
                }
            }
            skuAdapter.items.clear()
            skuAdapter.notifyDataSetChanged()
            // A false flag selects "page2", while true or null selects "page1"; a page with no
            // entry gives an empty list.
            val page = if (AppConfig.userFlag == false) "page2" else "page1"
            val result = Pay.skuListsByPage[page].orEmpty()
            Pay.logger?.invoke("Pay: getSkuList page=$page skus=$result")
            skuAdapter.items.clear()
            skuAdapter.items.addAll(result)
            skuAdapter.notifyDataSetChanged()
            // Skipped while binding is null, for example before onCreateView.
            binding?.recyclerView?.let {
                val flexLayoutManager = FlexboxLayoutManager(context)
                flexLayoutManager.pgwms(0)

                // With three or more SKUs the value is 2, with fewer it is 5; for example, two
                // SKUs give 5. It is written to pgwmc only when it differs.
                val spanCount = if (skuAdapter.itemCount >= 3) {
                    2
                } else {
                    5
                }
                if (flexLayoutManager.pgwmc != spanCount) {
                    flexLayoutManager.pgwmc = spanCount
                    flexLayoutManager.requestLayout()
                }
                // A new layout manager replaces the old one each time the event is handled.
                it.layoutManager = flexLayoutManager
            }
            // The first SKU becomes the selection, or null when the list is empty.
            selectedSku = skuAdapter.items.getOrNull(0)
            updatePriceText()

            binding?.payBadge?.show()
            binding?.payBadge?.setText(R.string.limited_new_user_offer)

            // Only an explicit false flag pre-checks the checkbox and sends the "ck" event.
            if (AppConfig.userFlag == false) {
                binding?.checkbox?.isChecked = true
                Tracker.track("ck", null)
            }
        }
    }

    var binding: MemberBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_member, container, false)
        // Kept in a nullable field so the other methods can return early when no view exists.
        binding = MemberBinding.bind(root)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The local copy shadows the field so it stays non-null for the rest of the method.
        val binding = binding ?: return

        binding.top.setAdapter(BannerAdapter(listOf(R.drawable.vip_banner_0,
            R.drawable.vip_banner_1,
            R.drawable.vip_banner_2)))
            .setIndicator(CircleIndicator(activity))

        val commentLayoutManager = LinearLayoutManager(context)
        binding.commentRecycler.layoutManager = commentLayoutManager
        val commentAdapter = CommentAdapter()
        // Reads and parses on the IO dispatcher. runCatching turns any failure, such as a missing
        // asset, a null activity or bad JSON, into an empty list.
        lifecycleScope.launch(Dispatchers.IO) {
            val result = runCatching {
                val jsonText = InputStreamReader(activity?.assets?.open("comment.json")).use { it.readText() }
                GsonProvider.gson.fromJson<List<CommentItem>>(
                    jsonText, object : TypeToken<List<CommentItem>>() {}.type
                )
            }.getOrNull().orEmpty()
            // Adapter items are changed only on the main thread.
            withContext(Dispatchers.Main) {
                commentAdapter.items.clear()
                commentAdapter.items.addAll(result)
                commentAdapter.notifyDataSetChanged()
            }
        }
        // Attached right away while still empty; the coroutine above fills it later.
        binding.commentRecycler.adapter = commentAdapter

        binding.recyclerView.adapter = skuAdapter

        binding.payBtn.setOnClickListener(PayButtonClickListener(this))
        binding.payBtn.apply {
            // Cancels any animator kept in this view's tag, so that calling this again does not
            // leave two running.
            val oldAnim = getTag(R.id.tag_view_breath_animator) as? ValueAnimator
            if (oldAnim != null) {
                oldAnim.cancel()
            }
            // Scales from 1 to 1.1 and back over 1200 ms, repeating forever; the attach listener
            // receives the animator.
            val animator = ValueAnimator.ofFloat(1f, 1.1f, 1f)
            animator.duration = 1200L
            animator.addUpdateListener(BreathUpdateListener(this))
            addOnAttachStateChangeListener(BreathAttachListener(animator))
            animator.repeatCount = ValueAnimator.INFINITE
            animator.start()
            setTag(R.id.tag_view_breath_animator, animator)
        }
        // The first call usually has no SKU yet, so it shows the non-renewal text and hides
        // priceDesc.
        updatePriceText()
    }

    class SkuItemClickListener(
        private val skuAdapter: SkuAdapter,
        private val fragment: MemberFragment
    ) : OnItemClickListener {
        override fun onItemClick(
            adapter: RecyclerView.Adapter<*>,
            view: View,
            position: Int
        ) {
            // Stores the tapped position, then refreshes every row so the old and new selections
            // redraw.
            skuAdapter.selectedIndex = position
            skuAdapter.notifyDataSetChanged()
            fragment.selectedSku = skuAdapter.items.getOrNull(position)
            fragment.updatePriceText()
        }
    }

    fun updatePriceText() {
        val binding = binding ?: return
        val selectedSku = selectedSku
        val checkbox = binding.checkbox
        val navigator = ServiceCreator(Navigator::class.java).create()
        // Only a priceType of 2 takes the renewal path, and a null SKU never does.
        val isRenewal = selectedSku?.priceType == 2

        // The builder fills this spannable, which ends up on both target and checkbox.
        val spannable = SpanBuilder.SpannableText()
        SpanBuilder().apply {
            builder = spannable
            pendingText = ""
            pendingType = -1
            reset()
            target = checkbox
            append(getString(R.string.vip_check_tip_part1))
            append(getString(R.string.member_ruler))

            val rulesColor = ContextCompat.getColor(AppContext.application, R.color.colorPrimary)
            val ruleSpan = pgwmo_2(1, this@MemberFragment, navigator)
            val ruleTarget = target
            // Clickable spans only respond to taps when a LinkMovementMethod is present, so one is
            // installed if none is set.
            if (ruleTarget != null && ruleTarget.movementMethod == null) {
                ruleTarget.movementMethod = LinkMovementMethod.getInstance()
            }
            clickStyle = LinkStyle(rulesColor, ruleSpan)

            append(getString(R.string.vip_check_tip_part2))
            append(
                if (isRenewal) {
                    getString(R.string.member_renewal_ruler)
                } else {
                    getString(R.string.user_agreement_text)
                }
            )
            val color = ContextCompat.getColor(AppContext.application, R.color.colorPrimary)
            val agreementSpan = AgreementClickableSpan(isRenewal, this@MemberFragment, navigator)
            val agreementTarget = target
            if (agreementTarget != null && agreementTarget.movementMethod == null) {
                agreementTarget.movementMethod = LinkMovementMethod.getInstance()
            }
            clickStyle = LinkStyle(color, agreementSpan)

            // selectedSku!! cannot fail here, because isRenewal is true only for a non-null SKU.
            if (isRenewal) {
                append(getString(R.string.vip_check_tip_part3))
                append(getString(R.string.vip_check_tip_part4))
                append(PriceFormat.format(selectedSku!!.subPrice))
                append(getString(R.string.vip_check_tip_part5))
                append(selectedSku.periodName)
                append(getString(R.string.vip_check_tip_part6))
            }

            applyPending()
            target?.text = spannable
            isCreated = true
        }
        checkbox.text = spannable

        val priceDesc = binding.priceDesc
        // Shows the trial line, filled with the formatted price and the days, only when canTrial
        // is true. For any other SKU or a null one it is hidden and cleared.
        if (selectedSku?.canTrial == true) {
            priceDesc.show()
            priceDesc.text = getString(
                R.string.pay_price_trial_desc,
                PriceFormat.format(selectedSku.price),
                selectedSku.days
            )
        } else {
            priceDesc.hide()
            priceDesc.text = ""
        }
        // The button label is the same for every SKU.
        val subTip = getString(R.string.pay_btn)
        binding.payBtn.text = subTip
    }
}
