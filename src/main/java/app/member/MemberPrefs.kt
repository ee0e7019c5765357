/*
 * Member settings exposed as delegated properties over an MMKV store named member_pref. Each
 * delegate is built when the object initializes, which reads mmkv and so opens the store at that
 * point.
 */
package app.member

import app.common.util.create
import com.tencent.mmkv.MMKV

object MemberPrefs {

    private val mmkvHolder = lazy {
        MMKV.mmkvWithID("member_pref")
    }

    private val mmkv: MMKV
        get() = mmkvHolder.value


    val isShowWechatBindDialog by mmkv.create(
        "member_isShowWechatBindDialog",
        false
    )

    // bean
    val user by mmkv.create(
        "member_user",
        UserBean()
    )

    var reportUserIbu by mmkv.create(
        "member_is_report_user_ibu",
        false
    )

    /**
     * The default of 864,000,000 ms equals 10 days.
     */
    val couponCountdownMs by mmkv.create(
        "member_couponCountdownMs",
        864_000_000L
    )

    val agreeButton by mmkv.create(
        "member_agreeButton",
        false
    )

    val trailCount by mmkv.create(
        "trial_count",
        0
    )
}
