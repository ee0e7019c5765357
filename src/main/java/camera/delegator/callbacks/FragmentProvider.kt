package camera.delegator.callbacks

import androidx.fragment.app.Fragment

/**
 * 提供 Fragment 实例的提供者。
 *
 * <p>用于在需要 Fragment 时获取持有的实例。</p>
 *
 * @property fragment 要提供的 Fragment 实例。
 */
internal class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {

    /**
     * 返回持有的 Fragment 实例。
     *
     * @return 绑定的 Fragment 实例。
     */
    override fun invoke(): Fragment = fragment
}
