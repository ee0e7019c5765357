/*
 * Calls UserCenterRepository.getUserDetail and collects the flow to completion without using its
 * values; startHelperInit launches that on a fresh MainScope and keeps no handle for cancelling
 * it.
 */
package app.member

import app.repository.UserCenterRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MemberHelperInit {
    /**
     * Requests the user detail and drains it.
     */
    suspend operator fun invoke() {
        UserCenterRepository.getUserDetail().collect()
    }

    companion object {
        fun startHelperInit() {
            MainScope().launch { MemberHelperInit()() }
        }
    }
}
