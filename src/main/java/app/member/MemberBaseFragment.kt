/*
 * Gives member sub-pages a lazily fetched MemberViewModel from ViewModelStoreHolder, so subclasses
 * resolve one shared instance.
 */
package app.member

import androidx.lifecycle.ViewModelProvider
import app.base.ui.BaseFragment

/**
 * 会员子页面基类，懒加载共享 ViewModelStore 中的 MemberViewModel。
 */
open class MemberBaseFragment : BaseFragment() {

    protected val memberModel: MemberViewModel by lazy {
        ViewModelProvider(ViewModelStoreHolder).get(MemberViewModel::class.java)
    }

}
