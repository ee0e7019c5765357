package app.member

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.LocalVipRepository
import app.repository.UserCenterRepository
import app.watermark.helper.WatermarkUtils
import com.syderia.member.model.VipDetailModel
import com.syderia.member.model.VipStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import member.preload.MemberPreloader
import member.preload.PreloadSkusCoroutine

class MemberViewModel : ViewModel() {
    private val localRepository by lazy {
        LocalVipRepository()
    }
    private val remoteRepository by lazy {
        UserCenterRepository()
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
        // This sets the status synchronously, so it has to be called on the main thread before the
        // background load starts.
        getVipDetailLiveData().value = getVipDetailLiveData().value?.copy(
            vipStatus = VipStatus.Empty
        )
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Cached SKUs win. The repository is hit only when the cache is null or empty, and
                // its result is then cached.
                var modifySkus = MemberPreloader.getCachedSkus()
                if (modifySkus.isNullOrEmpty()) {
                    modifySkus = localRepository.fetchSkus()
                    MemberPreloader.cacheSkus(modifySkus)
                } else {
                    // The flag is set before launching, so later calls that find a cache skip the
                    // background preload.
                    if (!MemberPreloader.cacheReady
                    ) {
                        MemberPreloader.cacheReady = true
                        // This scope is not the ViewModel's, so the preload keeps running after
                        // the ViewModel is cleared.
                        WatermarkUtils.createDefaultScope().launch(
                            Dispatchers.IO,
                            block = PreloadSkusCoroutine(null),
                        )
                    }

                }
                getVipDetailLiveData().postValue(
                    getVipDetailLiveData().value?.copy(
                        if (modifySkus.isNullOrEmpty()) VipStatus.Loading else VipStatus.Error,
                        modifySkus
                    )
                )
            } catch (e: Exception) {
                // Any exception is swallowed: the status becomes Loading and the previous SKU list
                // stays.
                e.printStackTrace()
                getVipDetailLiveData().postValue(
                    getVipDetailLiveData().value?.copy(
                        vipStatus = VipStatus.Loading
                    )
                )
            }
        }
    }
    /**
     * MemberRenewalDialog observes this value: true means the renewal succeeded and false means it
     * failed.
     */
    val resultData by lazy {
        MutableLiveData<Boolean>()
    }
    private val pendingData by lazy {
        MutableLiveData<Boolean>()
    }
    private val detailData by lazy {
        MutableLiveData<NobilityDetail>()
    }
    private val accountData by lazy {
        MutableLiveData<String>()
    }
    private val tipData by lazy {
        MutableLiveData<String>()
    }
    private val eventData = MutableLiveData<Boolean>()
    private val codeData by lazy {
        MutableLiveData<String>()
    }

    override fun onCleared() {
        super.onCleared()
    }

}
