/*
 * Shows a popup anchored to another view, with a province list and a city list side by side. Each
 * adapter gets a lambda that returns the current province or city property, so it sees later
 * reassignments of those vars rather than a copy of the starting value. onCreate finds the two
 * lists, attaches the adapters, and gives the click handlers this popup; then it starts the
 * initial data load on the view model's scope. refreshAdapters redraws both lists and closes the
 * popup.
 */
package com.syderia.location.ui.change.dialog

import address.AddressChangeViewModel
import address.model.AddressItem
import address.dialog.AddressInitLoader
import address.dialog.AddressQueryHandler
import address.dialog.AddressSelectHandler
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.AttachPopupView
import com.tjdgyh.camera.pangu.R
import app.util.SpacingItemDecoration
import kotlinx.coroutines.launch
import app.picker.CityAdapter
import app.picker.ProvinceAdapter

/**
 * 地址更改弹窗主类
 * 负责地址选择弹窗的初始化、视图管理和数据加载
 */
@SuppressLint("ViewConstructor")
class AddressChangePopup(
    context: Context,
    var province: String,  // 省份名称
    var city: String,      // 城市名称
    val viewModel: AddressChangeViewModel, // 地址更改视图模型
    val onItemSelected: (AddressItem) -> Unit,  // 地址选择回调函数
) : AttachPopupView(context) {

    // 城市RecyclerView
    lateinit var rvCity: RecyclerView

    // 省份RecyclerView
    lateinit var rvProvince: RecyclerView

    // 省份适配器（延迟初始化）
    val provinceAdapter by lazy { ProvinceAdapter { province } }

    // 城市适配器（延迟初始化）
    val cityAdapter by lazy { CityAdapter { city } }

    override fun getImplLayoutId(): Int = R.layout.popup_address_change

    override fun onCreate() {
        // 初始化RecyclerView组件
        rvCity = findViewById(R.id.rv_city)
        rvProvince = findViewById(R.id.rv_province)

        // 设置城市列表适配器和点击处理
        rvCity.adapter = cityAdapter
        // The handler is handed the whole popup, so it can reach the lists, adapters, selection
        // vars and refreshAdapters.
        cityAdapter.onCityClick = AddressSelectHandler(this)

        // 设置省份列表适配器和点击处理
        rvProvince.adapter = provinceAdapter
        provinceAdapter.onProvinceSelected = AddressQueryHandler(this)

        // 加载地址数据
        viewModel.viewModelScope.launch {
            // The load runs on the view model's scope, so its lifetime follows the view model
            // being cleared, not this popup being dismissed.
            AddressInitLoader(this@AddressChangePopup).load()
        }

        // 添加列表项装饰器
        val decoration = SpacingItemDecoration(context, 15f, 23f)
        // Only the city list gets the 15f/23f spacing decoration; the province list keeps its
        // default spacing.
        decoration.includeHorizontalEdges=true
        rvCity.addItemDecoration(decoration)

        // With no item animators, the full-list refreshes below redraw rows without change
        // animations.
        rvCity.itemAnimator = null
        rvProvince.itemAnimator = null
    }

    /**
     * After a city is chosen: redraw both lists and close.
     */
    fun refreshAdapters() {
        // This rebinds every row in both lists, then dismisses, so both lists are redrawn with the
        // new selection as the popup closes.
        provinceAdapter.notifyDataSetChanged()
        cityAdapter.notifyDataSetChanged()
        dismiss()
    }
}
