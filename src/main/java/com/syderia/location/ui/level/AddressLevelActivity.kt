/*
 * Lets the user choose how detailed the shown address should be. onCreate fills the view model's
 * uiState once from the location passed in the intent and the stored level setting. It then
 * attaches the adapter with a click handler and a toggle listener, and collects viewModel.state
 * while the activity is at least STARTED. Only values that differ from the last one go to the
 * state handler.
 */
package com.syderia.location.ui.level

import app.addresslevel.AddressLevelItemClickHandler
import app.addresslevel.AddressLevelStateHandler
import app.addresslevel.AddressLevelToggleListener
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base.ui.BaseActivity
import app.watermark.helper.WatermarkUtils
import com.didi.drouter.annotation.Router
import com.syderia.location.model.LocationModel
import com.syderia.location.ui.level.model.AddressLevelItemInfo
import databinding.AddressLevelBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import ui.addresslevel.AddressLevelAdapter
import address.level.AddressLevelViewModel
import app.location.settings.LocationLevelSettings
import statusbar.setStatusBar

/**
 * 地址优先级设置界面Activity
 * 负责管理地址显示优先级的设置和用户交互处理
 */
@Router(path = "/activity/address/level")
class AddressLevelActivity : BaseActivity() {

    // 视图绑定
    val mBinding by lazy { AddressLevelBinding.inflate(layoutInflater) }

    // 地址信息数据模型
    private val location by lazy {
        // A missing "location_info" extra falls back to an empty LocationModel, so the address
        // lines below may all come out empty.
        intent.getParcelableExtra<LocationModel>("location_info") ?: LocationModel()
    }

    // 地址优先级设置适配器
    val adapter by lazy {
        AddressLevelAdapter()
    }

    // 视图模型
    val viewModel by viewModels<AddressLevelViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated lazily, on first access here.
        setContentView(mBinding.root)
        setStatusBar(true, false)

        // 初始化ViewModel数据
        viewModel.uiState.update { state ->
            // 是否显示优先级
            val showLevel = LocationLevelSettings.locationLevelType != -1
            // 地址信息列表，去掉标题为空的级别
            val items = listOf(0, 1, 2, 3, 4, 5).map { level ->
                AddressLevelItemInfo(
                    WatermarkUtils.formatAddress(location, level),
                    LocationLevelSettings.locationLevelType == level,
                    level
                )
            }.filter { it.title.isNotEmpty() }
            // Copy sets the first two constructor fields in order. For example, with the stored
            // level at 2 and an empty address at level 5, the list has five items and only level 2
            // is marked; with the stored level at -1, showLevel is false and no item is marked.
            // MutableStateFlow.update may run its lambda more than once under contention.
            state.copy(items, showLevel)
        }

        // 设置RecyclerView
        mBinding.recyclerView.adapter = adapter.apply {
            // 设置点击监听器
            clickListener = AddressLevelItemClickHandler(this@AddressLevelActivity)
        }

        // 设置开关按钮点击监听
        mBinding.ivToggle.setOnClickListener(AddressLevelToggleListener(mBinding.ivToggle,this))

        // 收集UI状态变化
        viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).distinctUntilChanged()
            .onEach(AddressLevelStateHandler(this)::invoke)
            .launchIn(lifecycleScope)
    }

    companion object {
        // 默认索引值
        private const val defaultIndex = 0
    }
}
