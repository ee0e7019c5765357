/*
 * Keeps one process-wide SKU list that a preload fills and later screens read. Both cacheSkus and
 * getCachedSkus copy() every bean and Sku into a new list, so callers never share the list object
 * itself. preloadLatch lets a reader wait for the first preload attempt to end.
 */
package member.preload

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import com.tools.pay.Sku
import app.member.MemberDetailBean
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * 预加载
 */
@SuppressLint("StaticFieldLeak")
object MemberPreloader {

    // 缓存会员列表配置
    @Volatile
    var cachedSkus: List<Pair<MemberDetailBean, Sku>>? = null
    @Volatile
    var cacheReady: Boolean = false

    private val mainHandler = Handler(Looper.getMainLooper())
    val preloadLatch = CountDownLatch(1)

    fun getCachedSkus(): ArrayList<Pair<MemberDetailBean, Sku>>? {
        return cachedSkus?.let {
            ArrayList<Pair<MemberDetailBean, Sku>>(it.size).apply {
                for ((memberDetailBean, sku) in it) {
                    add(memberDetailBean.copy() to sku.copy())
                }
            }
        }
    }

    fun cacheSkus(skus: List<Pair<MemberDetailBean, Sku>>?) {
        // Clearing pending callbacks restarts the expiry, so only the newest store's five-minute
        // timer empties the cache.
        mainHandler.removeCallbacksAndMessages(null)
        cachedSkus = skus?.let {
            ArrayList<Pair<MemberDetailBean, Sku>>(it.size).apply {
                for ((memberDetailBean, sku) in it) {
                    add(memberDetailBean.copy() to sku.copy())
                }
            }
        }
        // 5分钟后清空缓存
        mainHandler.postDelayed({
            cachedSkus = null
        }, TimeUnit.MINUTES.toMillis(5))
    }
}
