/*
 * Gson-mapped settings for the bottom watermark; by default it is shown, uses type 2 and shows a
 * security code, which is freshly generated whenever the constructor gets none.
 */
package bottom.model

import com.google.gson.annotations.SerializedName
import java.util.Random

data class BottomWmModel(
    @SerializedName("isShowBottomWm")
    val isShowBottomWm: Boolean = true,
    @SerializedName("type")
    val type: Int = 2,
    @SerializedName("content1")
    val content1: String = "",
    @SerializedName("content2")
    val content2: String = "",
    @SerializedName("isShowSecurity")
    val isShowSecurity: Boolean = true,
    @SerializedName("securityCode")
    val securityCode: String = randomCode(), // 防伪码，默认随机生成一个14位的字母和数字组合
)

/**
 * Each of the 14 characters is drawn independently from 62 letters and digits.
 */
private fun randomCode(): String {
    val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890"
    val count = 14
    val random = Random()
    return CharArray(count) { chars[random.nextInt(chars.length)] }.concatToString()
}
