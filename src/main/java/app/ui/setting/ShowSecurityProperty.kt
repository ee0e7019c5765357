/*
 * Property reference that reads isShowSecurity from a BottomWmModel receiver; other receivers
 * throw.
 */
package app.ui.setting

import kotlin.jvm.internal.PropertyReference1Impl
import bottom.model.BottomWmModel

object ShowSecurityProperty :
    PropertyReference1Impl(BottomWmModel::class, "isShowSecurity", "isShowSecurity()Z") {
    override fun get(receiver: Any?): Any? = (receiver as BottomWmModel).isShowSecurity
}
