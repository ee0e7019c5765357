package app.member

import kotlinx.coroutines.flow.collect

// Renews the membership purchase, refreshes the user detail and posts the purchase result
class ReNewBuyCoroutine(private val viewModel: MemberViewModel, private val productId: String, private val payType: String) {
    
    suspend fun invokeSuspend() {
        // Perform the purchase and get the boolean result
        val boolean: Boolean = viewModel.localRepository.reNewBuy(productId, payType)
        // Result assignment
        val isSuccess: Boolean = boolean
        
        // Refresh the user detail
        val updateResult = viewModel.remoteRepository.getUserDetail()
        // Collecting drains the flow, so the user detail refresh finishes before the purchase
        // result is posted below.
        updateResult.collect()
        
        // Post the result boolean to result data
        viewModel.resultData.postValue(isSuccess)
    }
}
