package camera.delegator.callbacks

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 提供 ViewModelStore 的生命宿主代理。
 *
 * <p>用于从 [FragmentProvider] 获取持有的 [ViewModelStoreOwner] 并提供对应的 ViewModelStore。</p>
 *
 * @property ownerProducer Fragment 提供者，用于获取 ViewModelStoreOwner。
 */
internal class ViewModelStoreProvider(
    private val ownerProducer: FragmentProvider
) : () -> ViewModelStore {

    /**
     * 获取对应宿主的最新 ViewModelStore。
     *
     * @return 当前宿主关联的 ViewModelStore 实例。
     */
    override fun invoke(): ViewModelStore {
        // The cast cannot fail because androidx Fragment implements ViewModelStoreOwner. The store
        // is read on every call and not cached. A detached fragment throws here.
        val owner = ownerProducer() as ViewModelStoreOwner
        return owner.viewModelStore
    }
}
