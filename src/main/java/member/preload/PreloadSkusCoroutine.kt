/*
 * Fetches the SKU list into MemberPreloader and logs failures only when DEBUG is set. The latch is
 * counted down after either outcome, which releases waiting readers.
 */
package member.preload

import app.common.util.DEBUG
import util.log.Logger
import app.repository.LocalVipRepository

suspend fun preloadSkusCoroutine() {
    try {
        // 1. 获取会员列表
        val skus = LocalVipRepository().fetchSkus()
        // 2. 缓存到本地
        MemberPreloader.cacheSkus(skus)
    } catch (t: Exception) {
        if (DEBUG) {
            Logger.rootTree.logError(t, "[MemberPreloader] preloadMemberSkus error")
        }
    }
    MemberPreloader.preloadLatch.countDown()
}
