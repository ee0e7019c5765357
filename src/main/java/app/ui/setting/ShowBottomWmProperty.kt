/*
 * Property reference that reads isShowBottomWm from a BottomWmModel receiver; other receivers
 * throw.
 */
package app.ui.setting

import kotlin.jvm.internal.PropertyReference1Impl
import bottom.model.BottomWmModel

object ShowBottomWmProperty :
    PropertyReference1Impl(BottomWmModel::class, "isShowBottomWm", "isShowBottomWm()Z") {
    override fun get(receiver: Any?): Any? = (receiver as BottomWmModel).isShowBottomWm
}
