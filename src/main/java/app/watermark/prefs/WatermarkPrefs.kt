/*
 * Keeps watermark settings in the MMKV instance with ID watermark_pref: the current watermark type
 * and the bottom-bar model are delegated properties over stores created with a key and a default.
 * refreshSecurityCode reads the bottom model once and writes back a copy with only securityCode
 * replaced.
 */
package app.watermark.prefs

import app.common.util.create
import bottom.model.BottomWmModel
import com.tencent.mmkv.MMKV
import com.syderia.config.model.WatermarkTypeInfo
import java.security.SecureRandom

object WatermarkPrefs {

    private val mmkv by lazy { MMKV.mmkvWithID("watermark_pref") }

    /**
     * 水印类型
     */
    private val curWatermarkTypeStore =
        mmkv.create("cur_watermark_type", WatermarkTypeInfo())
    var curWatermarkType: WatermarkTypeInfo by curWatermarkTypeStore

    //bottom
    private val bottomWmInfoStore =
        mmkv.create("bottom_wm_info", BottomWmModel())
    var bottomWmInfo: BottomWmModel by bottomWmInfoStore

    fun refreshSecurityCode() {
        val model = bottomWmInfo
        val length = 14
        val charPool = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890"
        val random = SecureRandom()

        // Each of the 14 positions is drawn independently from 62 letters and digits, so there are
        // 62^14 possible codes.
        val newSecurityCode = (1..length)
            .map { charPool[random.nextInt(charPool.length)] }
            .joinToString("")
        bottomWmInfo=model.copy(securityCode = newSecurityCode)
    }
}
