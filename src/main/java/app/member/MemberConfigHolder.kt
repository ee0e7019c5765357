/*
 * Holds one process-wide, mutable MemberConfigBean, null until something assigns it.
 */
package app.member

import android.annotation.SuppressLint
import com.syderia.member.MemberConfigBean

@SuppressLint("StaticFieldLeak")
object MemberConfigHolder {
    var config: MemberConfigBean? = null
}
