/*
 * Loads the membership SKU list into a detail LiveData and buys one of them, publishing progress
 * and outcome through separate LiveData fields. getVipDetail marks the detail Empty, then on the
 * IO dispatcher reads or fetches and caches the SKUs and posts Success or Error. onPurchaseClick
 * relies on that list and triggers the load itself when it is missing.
 */
package app.member

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.LocalVipRepository
import app.repository.UserCenterRepository
import com.syderia.member.model.VipDetailModel
import com.syderia.member.model.VipStatus
import com.tools.pay.Sku
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import member.preload.MemberPreloader
import member.preload.preloadSkusCoroutine

class MemberViewModel : ViewModel() {
    val localRepository by lazy {
        LocalVipRepository()
    }
    val remoteRepository by lazy {
        UserCenterRepository
    }
    private val vipDetail by lazy {
        MutableLiveData(VipDetailModel())
    }
    /**
     * 获取VipDetailLiveData。
     */
    fun getVipDetailLiveData(): MutableLiveData<VipDetailModel> {
        return vipDetail
    }
    /**
     * 处理刷新Vip详情相关逻辑。
     */
    fun getVipDetail() {
        // Uses value rather than postValue, so it must be called on the main thread; observers see
        // Empty before the background load starts.
        getVipDetailLiveData().value = getVipDetailLiveData().value?.copy(
            status = VipStatus.Empty
        )
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var modifySkus = MemberPreloader.getCachedSkus()
                if (modifySkus.isNullOrEmpty()) {
                    modifySkus = localRepository.fetchSkus()
                    MemberPreloader.cacheSkus(modifySkus)
                } else {
                    // The background refresh starts only while cacheReady is false, and the flag
                    // is set first; it runs in a fresh MainScope, so clearing this view model does
                    // not cancel it.
                    if (!MemberPreloader.cacheReady
                    ) {
                        MemberPreloader.cacheReady = true
                        MainScope().launch(
                            Dispatchers.IO,
                            block = { preloadSkusCoroutine() },
                        )
                    }

                }
                // An empty list after loading is reported as Error.
                getVipDetailLiveData().postValue(
                    getVipDetailLiveData().value?.copy(
                        if (modifySkus.isNullOrEmpty()) VipStatus.Error else VipStatus.Success,
                        modifySkus
                    )
                )
            } catch (e: Exception) {
                // Any exception is swallowed: the status becomes Error and the previous SKU list
                // stays.
                e.printStackTrace()
                getVipDetailLiveData().postValue(
                    getVipDetailLiveData().value?.copy(
                        status = VipStatus.Error
                    )
                )
            }
        }
    }
    val resultData by lazy {
        MutableLiveData<Boolean>()
    }
    private val pendingData by lazy {
        MutableLiveData<Boolean>()
    }
    /**
     * Receives the current time on each failed purchase.
     */
    val detailData by lazy {
        MutableLiveData<Long>()
    }
    val accountData by lazy {
        MutableLiveData<Boolean>()
    }
    private val tipData by lazy {
        MutableLiveData<String>()
    }
    private val eventData = MutableLiveData<Boolean>()
    val codeData by lazy {
        MutableLiveData<Sku?>()
    }

    /**
     * Buys the selected SKU through the billing: the loading flag shows meanwhile, and an unpaid
     * answer shows the error toast. With no SKUs loaded (the error layout's retry) it loads them again.
     */
    fun onPurchaseClick() {
        val skus = getVipDetailLiveData().value?.data
        if (skus.isNullOrEmpty()) {
            getVipDetail()
            return
        }
        // With pairs A and B where only B is selected, B's Sku is bought; with none selected, A's.
        val sku = (skus.firstOrNull { it.first.isSelect } ?: skus.first()).second
        accountData.value = true
        // viewModelScope runs on the main dispatcher, which allows the direct value assignments
        // after the suspending purchase.
        viewModelScope.launch {
            val paid = localRepository.purchase(sku)
            accountData.value = false
            resultData.value = paid
            if (!paid) detailData.value = System.currentTimeMillis()
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

}
